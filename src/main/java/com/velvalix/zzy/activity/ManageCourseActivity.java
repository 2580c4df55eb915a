/*
 * Shows the course list for the current user. findViewById binds the views, creates the shared
 * Gson and starts the first request. setListener shows the loading state and wires
 * pull-to-refresh, which asks again after a 2-second delay. Api.All posts the reply to handler on
 * the main thread: a "200" reply replaces the adapter with a freshly parsed list, other codes show
 * the empty state, and code "10005" also clears the stored login. A what-70 message carries a
 * ResourcePoolBean and opens its detail screen.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.BreedingZoneAdapter;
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

public class ManageCourseActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private LoadingLayout mLoadingLayout;
    private BreedingZoneAdapter breedingZoneAdapter;
    RefreshLayout refreshLayout;
    /**
     * Static, and replaced each time findViewById runs; handler parses every reply with it.
     */
    public static Gson gson;
    private LinearLayout back;
    private List<ResourcePoolBean> list;
    private ObservableScrollView scrollview;
    private LinearLayout bar;
    private TextView title_name;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manage_course);
    }

    /**
     * Binds the views and starts the first load; the order of steps matters for gson below.
     */
    @Override
    public void findViewById() {
        mContext = this;
        listView = (ListView) findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        bar = (LinearLayout) findViewById(R.id.bar);
        title_name = (TextView) findViewById(R.id.title_name);

        title_name.setText("管理课程专区");
        // Must come before internet() at the end of this method, because the reply handler parses
        // with gson.
        gson = new Gson();
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // First load; later loads come only from pull-to-refresh.
        internet();
    }

    @Override
    public void setListener() {
        // The loading view stays up until the handler switches to content or to empty.
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Posting on the layout delays the request by 2000 ms; the spinner stops only when
                // the handler calls finishRefresh.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internet();
                    }
                }, 2000);

            }
        });
        Loger.e("creatview", "creatview");
    }

    /**
     * Every what-1 and what-2 branch calls finishRefresh, so a refresh does not keep spinning
     * after a reply.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        private String obj;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    obj = (String) msg.obj;
                    SourceDataBean model = gson.fromJson(obj, SourceDataBean.class);
                    if (model.getCode().equals("200")) {//返回的数据，请求成功 的逻辑
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            String listArr = jsonObject.getString("list");
                            list = gson.fromJson(listArr, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());  //获取listview展示所需要的数据源
                            // A new adapter over the new list is set for each reply, so a refresh
                            // replaces the rows instead of adding to them; the adapter is also
                            // given this handler.
                            breedingZoneAdapter = new BreedingZoneAdapter(mContext,handler,list);
                            listView.setAdapter(breedingZoneAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            // A "200" reply whose "list" cannot be read shows the empty state.
                            mLoadingLayout.showEmpty();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        // Code "10005" clears the login flag, token and group id that
                        // LoginActivity stored; the stored user id is left unchanged.
                        if (model.getCode().equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");   //退出登录，消除缓存
                        }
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

                case 70: //跳转界面的监听
                    // what 70 carries the tapped ResourcePoolBean; a null object opens nothing.
                    ResourcePoolBean model_Course = (ResourcePoolBean) msg.obj;
                    // A fresh Bundle for each tap, with the item under "modelPoolBean" for
                    // GYLessonBrifActivity.
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("modelPoolBean", model_Course);
                    if (model_Course != null) {
                        Jump_To(GYLessonBrifActivity.class, bundle);
                    }
                    break;

            }
        }

    };

    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // A fixed pipelineType plus the stored user id select the list; the worker thread
                // keeps the call off the main thread.
                map.put("pipelineType", "00008");
                map.put("userid", spImp.getUseId());
                Api.All(mContext, map, handler);
            }
        }).start();
    }
    /**
     * Copies the bundle into the Intent extras and opens the target on top of this screen.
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
     * Left empty; navigation uses the private Jump_To.
     */
    @Override
    public void Jump_intent(Class<?> classname, Bundle bundle) {

    }


    @Override
    public String getJSONObject() throws JSONException {
        // Returns null; no JSON body is built here.
        return null;
    }
}
