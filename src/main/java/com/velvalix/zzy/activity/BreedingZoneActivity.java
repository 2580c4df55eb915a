/*
 * Shows a pull-to-refresh list of resource-pool entries and opens a detail screen for a chosen
 * entry. findViewById binds the views, creates the shared Gson and fires the first request;
 * setListener shows the loading state and wires refresh so a pull waits two seconds and requests
 * again. Each request runs Api.All on a new thread with this activity's handler, which turns a
 * message-1 reply into a new BreedingZoneAdapter, shows the empty state on a non-200 code or on
 * message 2, and handles message 70 carrying a ResourcePoolBean by opening GYLessonBrifActivity.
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

public class BreedingZoneActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private LoadingLayout mLoadingLayout;
    RefreshLayout refreshLayout;
    private ObservableScrollView scrollview;
    private LinearLayout back, bar;
    private TextView title_name;
    /**
     * Static and declared here, so the handler's gson refers to this field and hides any inherited
     * one; it is assigned in findViewById before the first request starts, so it is set by the
     * time a reply is handled.
     */
    public static Gson gson;
    /**
     * Replaced wholesale on every successful reply; the adapter is rebuilt around the new list
     * rather than updated.
     */
    private List<ResourcePoolBean> list;
    private BreedingZoneAdapter breedingZoneAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_breeding_zone);
    }

    @Override
    public void findViewById() {
        mContext = this;
        listView = (ListView) findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        bar = (LinearLayout) findViewById(R.id.bar);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("会议论坛专区");
        gson = new Gson();
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // The first load starts here, so views and gson must already be bound above this call.
        internet();
    }

    @Override
    public void setListener() {
        // The loading view stays until a reply switches it to content or empty.
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 2000 ms before requesting again; the refresh indicator is stopped only by
                // the handler once the reply is processed.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        internet();

                    }
                }, 2000);
            }
        });
        Loger.e("creatview", "creatview");
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The entry is serialized into the bundle under "modelPoolBean"; a null model
                // opens nothing.
                case 70:
                    ResourcePoolBean model = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", model);
                    if (model != null) {
                        Jump_To(GYLessonBrifActivity.class, bundle);
                    }
                    break;
                case 1:
                    String reg = (String) msg.obj;
                    SourceDataBean dataBean = gson.fromJson(reg, SourceDataBean.class);
                    // A "200" code shows the parsed list; a JSON error leaves the previous adapter
                    // in place but switches to the empty view.
                    if (dataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(reg);
                            String data = jsonObject.getString("list");
                            list = gson.fromJson(data, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            breedingZoneAdapter = new BreedingZoneAdapter(mContext, handler, list);
                            listView.setAdapter(breedingZoneAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            mLoadingLayout.showEmpty();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        // Code 10005 also clears the stored login flag, auth token and group id,
                        // resetting the saved session.
                        if (dataBean.getCode().equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    break;
                // Message 2 carries an error: it is logged, refresh stops, the empty view shows
                // and a load-failure toast appears.
                case 2:
                    Loger.e("error", "" + msg.obj);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * pipelineType is fixed to "00007" and the stored user id is read on the worker thread;
     * Api.All gets handler for its replies.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> parmars = new HashMap<String, String>();
                parmars.put("pipelineType", "00007");
                parmars.put("userid", spImp.getUseId());
                Api.All(mContext, parmars, handler);
            }
        }).start();
    }

    /**
     * Builds an explicit Intent for cls with the bundle's extras, used by message 70 to pass the
     * chosen entry.
     */
    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

}
