/*
 * Lists the resource-pool items of one category handed over by the previous screen. onCreate reads
 * the PoolClassifyBean from the "poolClassifyBean" extra and shows its poolList through
 * HomesecondAdapter, with no network call. If the list is empty, it swaps in a background image.
 * intView wires pull-to-refresh to internet(), which fetches a list on a worker thread and
 * delivers it to handler. In the handler, case 1 replaces the adapter with the fetched list, case
 * 2 shows the empty layout, and case 80 opens the course summary for a tapped item.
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
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.HomesecondAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.PoolClassifyBean;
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
 *
 * @类名:   BussinessLessonActivity
 **/
public class BussinessLessonActivity extends BaseActivity implements View.OnClickListener {

    //第一次请求网络数据
    private List<ResourcePoolBean> list;//第一次请求接口返回集合
    /**
     * Shows either the passed-in poolList or, after a refresh, the fetched list.
     */
    private ListView listView;

    private TextView title_name;
    private LinearLayout content,back,bar;
    private HomesecondAdapter leftsecondAdapter;
    public static Gson gson;//json解析工具
    private Context mContext;
    /**
     * Required extra: onCreate calls getPoolList on it at once, so a missing extra fails there.
     */
    private PoolClassifyBean poolClassifyBean;
    private List<ResourcePoolBean> poolList;
    /**
     * Shows loading from intView, content once data is bound and empty after a failed request.
     */
    private LoadingLayout mLoadingLayout;
    /**
     * Package-private; the refresh callbacks end its pull and load-more animations.
     */
    RefreshLayout refreshLayout;
    private ObservableScrollView scrollview;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data",data);
                    // Only code "200" rebuilds the list, and "10005" clears the login. Any other
                    // code changes nothing.
                    SourceDataBean dataBean = gson.fromJson(data,SourceDataBean.class);

                    if(dataBean.getCode().equals("200")){
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String itemList = jsonObject.getString("list");
                            // The fetched list replaces the category's poolList entirely. A fresh
                            // adapter is built rather than updating the old one.
                            list = gson.fromJson(itemList,new TypeToken<List<ResourcePoolBean>>(){}.getType());
                            leftsecondAdapter = new HomesecondAdapter(mContext,handler,list);
                            listView.setAdapter(leftsecondAdapter);
                            // Ends the loading view and the pull animation. Setting no-more-data
                            // to false lets load-more trigger again.
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);

                            // An empty or null list shows the bgdk image. Resource 0 clears it
                            // again once there are items.
                            if (list==null||list.size()==0){//没有数据背景设置
                                content.setBackgroundResource(R.mipmap.bgdk);
                            }else {
                                content.setBackgroundResource(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Clears the stored login flag, the token and the group id. The list on
                        // screen is left as it was.
                        if(dataBean.getCode().equals("10005")){//10005状态码：清除登录信息
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }

                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", ""+error);
                    // 数据加载失败后，设置空布局
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext,"数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 80:
                    // Sent by HomesecondAdapter for a tapped item, which is passed to
                    // LessonBrifActivity under "modelPoolBean".
                    ResourcePoolBean model2 = (ResourcePoolBean) msg.obj;
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("modelPoolBean", model2);
                    if (model2 != null) {
                        Jump_To(LessonBrifActivity.class,bundle2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_jjddk);
        // The category's own items are shown right away, so the screen fills without waiting for a
        // request.
        poolClassifyBean = (PoolClassifyBean) getIntent().getSerializableExtra("poolClassifyBean");
        poolList = poolClassifyBean.getPoolList();

        listView = (ListView)findViewById(R.id.listView);
        mLoadingLayout = (LoadingLayout)findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);

        content = (LinearLayout)findViewById(R.id.content);
        bar = (LinearLayout)findViewById(R.id.bar);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(poolClassifyBean.getName());
        back =(LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(this);

        gson = new Gson();
        StatusBarUtil.immersive(this, Color.BLACK, 0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);

        // Same binding and empty-background rule as handler case 1, applied to the passed-in data.
        leftsecondAdapter = new HomesecondAdapter(mContext,handler,poolList);
        listView.setAdapter(leftsecondAdapter);
        mLoadingLayout.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);

        if (poolList==null||poolList.size()==0){//没有数据背景设置
            content.setBackgroundResource(R.mipmap.bgdk);
        }else {
            content.setBackgroundResource(0);
        }
    }

    /**
     * Sets up refresh: a pull waits 2000 ms and then calls internet(). Load-more only ends its
     * animation after 2000 ms without fetching anything, so no paging happens.
     */
    public void intView() {
        mLoadingLayout.showLoading();//网络等待框设置
        refreshLayout.setEnableAutoLoadMore(true);//启用自动加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//添加下拉刷新监听器
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // postDelayed on the layout's view runs internet() on the UI thread 2 seconds
                // after the pull; internet() then starts its own worker thread.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internet();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//添加上拉加载监听器
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The parameter is final so this Runnable can call finishLoadMore on it.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        Loger.e("creatview","creatview");
    }


    @Override
    public void Jump_intent(Class<?> clz, Bundle bundle) {

    }

    @Override
    public void setContentView() {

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
     * Sends pipelineType "00003" and the stored user id. Api.All is given the handler, whose case
     * 1 takes the reply and case 2 the error.
     */
    public void internet(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("pipelineType","00003");
                params.put("userid",spImp.getUseId());
                Api.All(mContext,params,handler);
            }
        }).start();

    }

    /**
     * Copies the bundle's extras into an explicit intent for clz and starts that activity.
     */
    private void Jump_To(Class clz,Bundle bundle) {
        Intent intent=new Intent(this,clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes this screen and returns to the previous one.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
