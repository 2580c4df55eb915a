/*
 * Shows a refreshable list of ResourcePoolBean items titled "大咖专栏" and opens LessonBrifActivity
 * for a chosen item. onCreate finds the views and creates the shared Gson. It then calls
 * internet(), which fetches through Api.All on a background thread, and intView(), which sets the
 * loading state and the refresh listeners. Results come back as messages to the main-thread
 * handler: what 1 carries the JSON reply, 2 an error text and 80 a ResourcePoolBean to open. A
 * pull-to-refresh waits two seconds and fetches again.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.HomesecondAdapter;
import com.velvalix.zzy.adapter.RightAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public
class ZHomeLessonActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back,bar;
    private Context mContext;

    private LinearLayout content;

    /**
     * The handler is created during construction on the main thread, so every case below runs on
     * the UI thread only after onCreate returns. That is why showLoading in intView, called after
     * internet() starts, still comes before any result is shown.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 80:
                    ResourcePoolBean model5 = (ResourcePoolBean) msg.obj;
                    // The bundle is built before the null check, but the screen opens only when
                    // the message carried a model.
                    Bundle b1=new Bundle();
                    b1.putSerializable("modelPoolBean",model5);
                    if(model5!=null){
                        Jump_To(LessonBrifActivity.class, b1);
                    }
                    break;
                case 1:
                    String json = (String) msg.obj;
                    Loger.e("data", json);
                    // The reply is parsed twice: first into SourceDataBean just to read the code,
                    // then as a JSONObject whose "list" field is decoded with a TypeToken into the
                    // item list.
                    SourceDataBean registerbean = gson.fromJson(json, SourceDataBean.class);
                    if (registerbean.getCode().equals("200")) {

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String listJson = jsonObject.getString("list");
                            list = gson.fromJson(listJson, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());

                            // A new adapter replaces the old one on every successful fetch, so a
                            // refresh shows only the latest list rather than appending to it.
                            leftsecondAdapter = new HomesecondAdapter(mContext, handler, list);

                            listView.setAdapter(leftsecondAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // An empty or null list puts the bgdk image behind the list. A
                            // non-empty list removes the background through resource id 0.
                            if (list == null || list.size() == 0) {

                                content.setBackgroundResource(R.mipmap.bgdk);
                            } else {

                                content.setBackgroundResource(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A code-200 reply without a readable "list" field ends the refresh
                            // and shows the empty view instead of content.
                            refreshLayout.finishRefresh();
                            mLoadingLayout.showEmpty();
                        }
                    }else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        // Code 10005 also clears the stored login flag, data and group id.
                        if(registerbean.getCode().equals("10005")){
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    break;
                case 2:
                    // What 2 carries an error text. It is logged, the refresh ends, and the empty
                    // view plus a failure toast are shown.
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private int cursor_move_offset;

    private int currentIndex;

    private View cursor;

    private MainTabActivity main;

    private HomesecondAdapter leftsecondAdapter;

    private RightAdapter rightAdapter;

    private TextView test, num_textview,tx_title_left,tx_title_right;

    private TextView title_name;

    private LoadingLayout mLoadingLayout;

    RefreshLayout refreshLayout;

    private ViewPager fragment_view_pager;
    /**
     * 数据源
     */
    private List<ResourcePoolBean> list;

    private ObservableScrollView scrollview;

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_jjddk);
        listView=(ListView)findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView)findViewById(R.id.scrollview);
        content = (LinearLayout)findViewById(R.id.content);
        bar = (LinearLayout)findViewById(R.id.bar);
        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("大咖专栏");
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        // gson must be set before internet() starts, because the what 1 case parses with this
        // static field.
        gson = new Gson();
        StatusBarUtil.immersive(this, Color.BLACK,0);
        StatusBarUtil.setPaddingSmart(this,bar);
        StatusBarUtil.darkMode(this);

        internet();
        intView();
    }

    public void intView() {
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多
        // Pull-to-refresh waits two seconds on the layout before fetching again. The handler ends
        // the refresh when a reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        internet();
                    }
                }, 2000);
            }
        });

        // Load-more fetches nothing: after two seconds it only ends the load-more animation.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        Loger.e("creatview", "creatview");
    }



    /**
     * This field is static, so it is shared by every instance of this screen and reassigned by
     * each onCreate.
     */
    public static Gson gson;

    public void internet() {

        // Api.All runs on a new thread on each call and is given the handler that processes the
        // replies on the main thread.
        new Thread(
                new

                        Runnable() {
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                // The request carries a fixed pipelineType and the user id read
                                // from spImp.
                                params.put("pipelineType", "00003");
                                params.put("userid",spImp.getUseId());
                                Api.All(mContext, params, handler);
                            }
                        }

        ).

                start();

    }

    private void Jump_To(Class mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();

        }
    }

    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void setListener() {

    }
}
