/*
 * Lists the user's messages. onCreate binds the views, creates the shared Gson, starts the request
 * with the stored auth token and then wires the pull listeners. Api.GetMessegeList posts the reply
 * to handler on the main thread: a "200" reply is parsed into a new MessegeAdapter, while any
 * other code, a bad list or an error shows the empty state. The adapter is given the same handler,
 * and a what-10 message carries a SystemMessageUserRBean that opens its content screen.
 * Pull-to-refresh asks again after 2 seconds; load-more only closes its footer.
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
import com.velvalix.zzy.adapter.MessegeAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemMessageUserRBean;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private LoadingLayout mLoadingLayout;
    private MessegeAdapter messegeAdapter;
    RefreshLayout refreshLayout;
    /**
     * Static, and replaced in each onCreate; handler parses every reply with it.
     */
    public static Gson gson;
    private LinearLayout back;
    private List<SystemMessageUserRBean> list;
    private ObservableScrollView scrollview;
    private TextView title_name;
    /**
     * Holds the message taken from the latest what-10 message.
     */
    private SystemMessageUserRBean modelMess;
    private LinearLayout bar;
    private TextView num_textview;
    private MainTabActivity main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_message);
        listView = (ListView) findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        bar = (LinearLayout) findViewById(R.id.bar);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("消息");
        // Assigned before internet() below so that the handler has a parser when the reply comes.
        gson = new Gson();
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // The request starts before intView, yet showLoading still runs first: handler works on
        // this main thread and cannot take the reply until onCreate returns.
        internet();
        intView();

    }

    /**
     * Puts the list into its loading state and sets the refresh and load-more listeners.
     */
    public void intView() {
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internet();
                    }
                }, 2000);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // No request is made here; the footer just closes after 2000 ms, and the list
                // comes only from internet().
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        Loger.e("creatview", "creatview");
    }

    /**
     * Every what-1 and what-2 branch calls finishRefresh, so a pull-to-refresh spinner stops after
     * any reply.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        private String obj;
        // Kept as fields between messages, but each is only used within one what-1 reply.
        private JSONObject jsonObject;
        private String listArr;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    obj = (String) msg.obj;
                    Loger.e("data", obj);
                    SourceDataBean model = gson.fromJson(obj, SourceDataBean.class);
                    if (model.getCode().equals("200")) {//返回的数据，请求成功 的逻辑
                        try {
                            jsonObject = new JSONObject(obj);
                            listArr = jsonObject.getString("list");
                            // Gson needs the TypeToken to build SystemMessageUserRBean elements
                            // instead of untyped maps.
                            list = gson.fromJson(listArr, new TypeToken<List<SystemMessageUserRBean>>() {
                            }.getType());  //获取listview展示所需要的数据源
                            // A new adapter for each reply replaces the old rows; the handler
                            // passed in lets rows post the what-10 message.
                            messegeAdapter = new MessegeAdapter(mContext, handler, list);
                            listView.setAdapter(messegeAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            mLoadingLayout.showEmpty();
                        }
                    } else {
                        // Unlike the course screen, no stored login is cleared for a failure code
                        // here.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                    }
                    break;
                case 2:
                    obj = (String) msg.obj;
                    Loger.e("error", obj + "");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;

                case 10: //跳转界面的监听
                    // what 10 carries the tapped message; a null object opens nothing.
                    modelMess = (SystemMessageUserRBean) msg.obj;
                    Bundle bundle = new Bundle();
                    // Stored under "model" for MessageContentActivity.
                    bundle.putSerializable("model", modelMess);
                    if (modelMess != null) {
                        Jump_To(MessageContentActivity.class, bundle);
                    }
                    break;

            }
        }

    };

    /**
     * The call runs on a worker thread; the reply comes back to handler on the main thread.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // The token is the one LoginActivity stored through setAuthToken. If no login happened,
                // whatever value is stored is sent.
                map.put("authToken", spImp.getAuthToken());
                Api.GetMessegeList(mContext, map, handler);
            }
        }).start();
    }

    /**
     * Copies the bundle into the Intent extras and opens the target over this screen.
     */
    private void Jump_To(Class<?> classname, Bundle bundle) {//带参数的跳转
        Intent intent = new Intent(this, classname);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Setup happens in onCreate, so this hook and the three after it are left empty.
     */
    @Override
    public void Jump_intent(Class<?> classname, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setContentView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        // Returns null; no JSON body is built here.
        return null;
    }
}
