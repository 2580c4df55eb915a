/*
 * Lists the vocational courses. onCreate shows a loading state and calls internet(), which runs
 * Api.All on a new thread with pipelineType 00002 and the user id, and the reply comes back
 * through handler. The handler fills the ListView with a HomefirstAdapter, switches the
 * LoadingLayout between content and empty, and ends any pull-to-refresh. A pull-to-refresh waits
 * two seconds, then calls internet() again. The same handler is given to the adapter, and a
 * message with what 70 carrying a ResourcePoolBean opens LessonBrifActivity for that course.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.velvalix.zzy.adapter.HomefirstAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的用途：职业课程（首页精品课程的全部）
 */
public class JHomeLessonActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private LinearLayout back;
    private LinearLayout bar;
    private TextView title_name;
    private LoadingLayout mLoadingLayout;
    private RefreshLayout refreshLayout;

    /**
     * Used by the what-70 case to open LessonBrifActivity with the chosen course in the extras.
     */
    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jj);
    }

    @Override
    public void findViewById() {
        listView = findViewById(R.id.listView);
        mLoadingLayout = findViewById(R.id.loading);
        refreshLayout = findViewById(R.id.refreshLayout);
        bar = findViewById(R.id.bar);
        title_name = findViewById(R.id.title_name);
        back = findViewById(R.id.back);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posted on the refresh layout's view, so the request starts two seconds after the
                // pull; finishRefresh in the handler is what ends the spinner.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internet();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // title_name and mLoadingLayout are used straight after this call, so the views must
        // already be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        mContext = this;
        title_name.setText("职业课程");
        StatusBarUtil.immersive(this, 0xFF000000, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // Stays up until the handler switches to content or empty.
        mLoadingLayout.showLoading();
        internet();
    }

    /**
     * Each call starts a new thread; the reply arrives through handler, which was created on the
     * main thread, so its code may touch the views.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pipelineType", "00002");
                map.put("userid", spImp.getUseId());
                Api.All(mContext, map, handler);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success path: the body is parsed twice, once as SourceDataBean for the code and
                // once through JSONObject to pull the raw list array, which Gson then maps to
                // ResourcePoolBean objects.
                case 1:
                    String result = (String) msg.obj;
                    SourceDataBean sData = gson.fromJson(result, SourceDataBean.class);
                    if (sData.getCode().equals("200")) {
                        try {
                            String list = new JSONObject(result).getString("list");
                            List<ResourcePoolBean> pools = gson.fromJson(list, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // A new adapter is set on each reply, so a refresh replaces the whole
                            // list rather than appending to it.
                            listView.setAdapter(new HomefirstAdapter(mContext, handler, pools));
                            if (pools.size() == 0) {
                                mLoadingLayout.showEmpty();
                            } else {
                                mLoadingLayout.showContent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingLayout.showEmpty();
                        }
                    } else {
                        mLoadingLayout.showEmpty();
                        // Code 10005 also clears the stored login flag, token and group id; the
                        // list still shows empty.
                        if (sData.getCode().equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    // Runs for every what-1 reply, so the refresh spinner ends whether or not the
                    // list loaded.
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    break;
                // Request failure: logs the error, stops refreshing, shows the empty state and a
                // toast.
                case 2:
                    Loger.e("error", "" + msg.obj);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 70:
                    ResourcePoolBean modelPoolBean = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", modelPoolBean);
                    // A null course is still put in the bundle, but no screen opens.
                    if (modelPoolBean != null) {
                        Jump_intent(LessonBrifActivity.class, bundle);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
