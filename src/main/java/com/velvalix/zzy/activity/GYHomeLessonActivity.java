/*
 * Shows a list of resource pools for a public-course section and opens a course brief when one is
 * chosen. onCreate binds the views, starts the first request through internet and then sets up the
 * refresh listeners in intView. Each request runs on a new thread that sends a pipeline type and
 * the user id through Api.All with the handler. The reply returns as message 1, holding the text,
 * or 2 on error. Message 70 carries a ResourcePoolBean and opens GYLessonBrifActivity. The list,
 * adapter, loading layout and refresh layout are shared by the request path and the UI.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.velvalix.zzy.adapter.GYHomefirstAdapter;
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

/**
 * 公益课程列表界面
 */

public class GYHomeLessonActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager fragment_view_pager;
    private TextView test;
    private int currentIndex;
    private View cursor;
    private int cursor_move_offset;
    private MainTabActivity main;
    private Context mContext;
    private TextView tx_title_left;
    private TextView tx_title_right;

    /**
     * Static and recreated in each onCreate; handleMessage depends on it being set before the
     * first reply is handled.
     */
    public static Gson gson;
    private LinearLayout bar;
    private LinearLayout back;
    private ObservableScrollView scrollview;
    private ListView listView;
    private LoadingLayout mLoadingLayout;
    private TextView num_textview;
    private TextView title_name;

    RefreshLayout refreshLayout;
    /**
     * Replaced as a whole by each successful reply and given to a new GYHomefirstAdapter.
     */
    private List<ResourcePoolBean> list;
    private List<ResourcePoolBean> riseList;
    private GYHomefirstAdapter leftfirstAdapter;
    private RightAdapter rightAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_breeding_zone);
        listView=findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        bar = (LinearLayout) findViewById(R.id.bar);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("公益课程");
        gson = new Gson();

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);


        StatusBarUtil.immersive(this, 0xff000000, 0);
        //添加Padding，高度为状态栏高度
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // Requests before intView runs, but replies are handled on the main looper after onCreate
        // returns, so showLoading always comes first.
        internet();
        intView();
    }

    /**
     * 初始化控件
     */
    public void intView() {
        // Loading state holds until handleMessage shows either the list or the empty view.
        mLoadingLayout.showLoading();

        refreshLayout.setEnableAutoLoadMore(true);
        // A pull-down waits 2000 ms and then requests again; only handleMessage ends the refresh,
        // through finishRefresh on every reply path.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internet();
                    }
                }, 2000);
            }
        });
        // No request is made on load-more; the indicator just stops after 2000 ms, so rows change
        // only by refresh.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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

    //网络
    public void internet() {
        // A new thread per call means overlapping refreshes can both reply; the reply handled last
        // sets the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // The pipeline type is fixed and the user id comes from the stored preferences.
                map.put("pipelineType", "00006");
                map.put("userid", spImp.getUseId());
                // Api.All is given the handler; handleMessage expects what 1 with the reply String
                // in obj and what 2 with an error in obj.
                Api.All(mContext, map, handler);

            }
        }).start();
    }

    /**
     * Created during field setup on the main thread, so its messages run on the main looper and
     * may change views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    //网络返回数据
                    SourceDataBean bean = gson.fromJson(s, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String listStr = object.getString("list");
                            // Adapter setup sits inside the try. If "list" is missing, the list
                            // stays as it was and the empty view is shown.
                            list = gson.fromJson(listStr, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // A fresh adapter per reply; it gets the handler so that choosing a
                            // row can post message 70 back here.
                            leftfirstAdapter = new GYHomefirstAdapter(mContext, handler, list);
                            listView.setAdapter(leftfirstAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            //*设置是否可以通过手势滑动审请加载更多
                            refreshLayout.setNoMoreData(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a missing list this path stops the spinner but does not call
                            // setNoMoreData, unlike the other reply paths.
                            refreshLayout.finishRefresh();
                            mLoadingLayout.showEmpty();
                        }

                    } else {
                        // Any other code ends the refresh and shows the empty view. Code 10005
                        // also clears the stored login data.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        if (bean.getCode().equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }

                    break;

                // Error path: ends the refresh, shows the empty view and a toast; any earlier
                // adapter is left as it was.
                case 2:
                    Loger.e("error", "" + msg.obj);
                    //停止加载数据
                    refreshLayout.finishRefresh();
                    //*设置是否可以通过手势滑动审请加载更多
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;

                    // A pool was chosen; the ResourcePoolBean goes to GYLessonBrifActivity under
                    // the key "modelPoolBean".
                    case 70:
                    ResourcePoolBean model = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", model);
                    if (model != null) {
                        Jump_To(GYLessonBrifActivity.class, bundle);
                    }
                    break;
            }
        }
    };


    // 页面跳转
    private void Jump_To(Class classx, Bundle bundle) {
        Intent mIntent = new Intent(this, classx);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * BaseActivity hooks left empty; all setup happens directly in onCreate.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Only the back view uses this listener; finish closes the screen.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        }
    }
}
