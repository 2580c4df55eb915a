/*
 * Shows the signed-in user's collected courses in a pull-to-refresh list and lets the user open
 * one or remove it. onCreate builds two bottom-anchored dialogs, binds the views, then calls
 * intView and internet. internet sends the authToken to Api.CollecList on a worker thread, and the
 * reply arrives as a Message on handler, which parses the "list" array into CourseBean objects and
 * installs a fresh CollectionAdapter. That adapter is given the same handler, which also takes
 * what 10 (open a course) and what 20 (confirm removal) messages carrying a CourseBean. A
 * confirmed removal goes through internetCollectChancle, and handlerCollect drops the item
 * locally. Each request shows customProDialog, and its handler closes it.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.CollectionAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.BuyTipsDialog;
import com.velvalix.zzy.dialog.SubmitDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as a Context for the adapter, Intents and Toasts; Jump_To must use
     * this.c because its parameter shadows the name.
     */
    private Context c;
    private TextView title_name,logout;
    private LinearLayout bar,back;
    private View line;
    private EListView listView;
    private CollectionAdapter collectionAdapter;
    /**
     * Pool picked in handlerP from the first entry of listP and passed on to BuyActivity.
     */
    private ResourcePoolBean modelPool;
    /**
     * modelBean is the course last opened through what 10, and internetPoll reads its poolid;
     * modelBean1 is the course awaiting removal, read later by the confirm click and by
     * handlerCollect, so it must stay set until that reply is handled.
     */
    private CourseBean modelBean,modelBean1;
    /**
     * Replaced wholesale on each successful fetch, never appended to.
     */
    List<CourseBean>list;
    List<ResourcePoolBean>listP;
    private BuyTipsDialog buyTipsDialog;
    private SubmitDialog submitDialog;
    private LoadingLayout mLoadingLayout;
    RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.activity_collection);

        // The theme is looked up by name at runtime; getIdentifier returns 0 when no style of that
        // name exists.
        submitDialog = new SubmitDialog(CollectionActivity.this, getResources().getIdentifier("transcutestyle","style",getPackageName()));
        // Anchors the dialog to the bottom edge, full screen width, with height wrapping its
        // content.
        Window windows = submitDialog.getWindow();
        windows.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = windows.getAttributes();
        param.width= WindowManager.LayoutParams.MATCH_PARENT;
        param.height= WindowManager.LayoutParams.WRAP_CONTENT;
        windows.setAttributes(param);

        // Same bottom, full-width layout as submitDialog.
        buyTipsDialog = new BuyTipsDialog(CollectionActivity.this, getResources().getIdentifier("transcutestyle","style",getPackageName()));
        Window window = buyTipsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        bar= (LinearLayout) findViewById(R.id.bar);
        line=findViewById(R.id.line);
        title_name= (TextView) findViewById(R.id.title_name);
        title_name.setText("我的收藏");
        back= (LinearLayout) findViewById(R.id.back);
        mLoadingLayout=findViewById(R.id.loading);
        refreshLayout=findViewById(R.id.refreshLayout);
        listView= (EListView) findViewById(R.id.listView);

        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK,0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);

        // intView switches the placeholder to its loading state before internet starts the first
        // request.
        intView();
        internet();
    }

    public void intView(){
        mLoadingLayout.showLoading();

        refreshLayout.setEnableAutoLoadMore(true);
        // A pull-down waits 2000 ms on the layout's queue, then re-requests; the spinner stays up
        // until handler calls finishRefresh on the reply.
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
        // Nothing further is fetched here, because one reply carries the whole list; after 2000 ms
        // the footer is simply closed.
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


        Loger.e("creatview","creatview");
    }
    @SuppressLint("HandlerLeak")
    public Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String data= (String) msg.obj;
                    Loger.e("data",data+"");
                    // The body is read twice: Gson for the status code, org.json to pull out the
                    // "list" array as raw text.
                    SourceDataBean badminResultBean=gson.fromJson(data, SourceDataBean.class);
                    if (badminResultBean.getCode().equals("200")){
                        try {
                            JSONObject jsonObject=new JSONObject(data);
                            // If "list" is missing, getString throws, the catch only logs, and
                            // list keeps its previous value, which is null on the first load.
                            String json=jsonObject.getString("list");
                            list=gson.fromJson(json,new TypeToken<List<CourseBean>>(){}.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter on every reply resets scroll position and any adapter
                        // state.
                        collectionAdapter=new CollectionAdapter(c,handler,list);
                        listView.setAdapter(collectionAdapter);
                        mLoadingLayout.showContent();
                        refreshLayout.finishRefresh();
                        // Re-enables the load-more footer after each refresh.
                        refreshLayout.setNoMoreData(false);
                        // Checked after showContent so that an empty reply ends on the empty view,
                        // e.g. "list":[] gives size 0 and showEmpty.
                        if (list.size()==0){
                            mLoadingLayout.showEmpty();
                        }
                    }else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        // Code 10005 clears the login flag, token and group id, so the next
                        // internet call sends an empty authToken.
                        if (badminResultBean.getCode().equals("10005")){
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    // Reached for both success and non-200 codes, so the progress dialog never
                    // stays open after a reply.
                    customProDialog.cancel();
                    break;
                case 2:
                    String backs= (String) msg.obj;
                    // On a failed request the old rows are hidden behind the empty view rather
                    // than left visible.
                    Loger.e("error",backs+"");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    customProDialog.cancel();
                    break;

                case 10:
                    modelBean= (CourseBean) msg.obj;
                    // The log reads the first chapter's courseid, so the bean's getList() must be
                    // non-empty before the null check below is reached.
                    Loger.e("data555",modelBean.getList().get(0).getCourseid()+"");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("modelBean", modelBean);
                    if (modelBean!=null){
                        Loger.e("试听",modelBean.getTrialflag());
                        Loger.e("导读",modelBean.getGuideflag());
                        Loger.e("资源池",modelBean.getPooltype());
                        Loger.e("购买",modelBean.getPurchased());

                        // PlayActivity receives the bean under the key "modelBean".
                        Jump_To(PlayActivity.class,bundle);
                    }
                    break;

                case 20:
                    modelBean1= (CourseBean) msg.obj;
                    Loger.e("data555",modelBean1.getList().get(0).getCourseid()+"");
                    // Listeners are re-set on each what 20, replacing the earlier ones, so the
                    // confirm button always acts on the latest modelBean1; getAlipay confirms
                    // removal, getSureBtn only closes.
                    submitDialog.show();
                    submitDialog.getAlipay().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            internetCollectChancle();
                            submitDialog.dismiss();
                        }
                    });
                    submitDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Called from onCreate, onResume and each pull-down; onResume follows onCreate, so a fresh
     * launch sends two list requests.
     */
    public void internet(){
        // The user cannot dismiss the progress dialog by tapping outside; it closes only from a
        // handler.
        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String>map=new HashMap<String,String>();
                map.put("authToken", spImp.getAuthToken());
                Api.CollecList(CollectionActivity.this,map,handler);
            }
        }).start();
    }
    /**
     * Looks up the resource pool for modelBean's poolid and delivers the reply to handlerP, so
     * modelBean must already be set by a what 10 message.
     */
    public void internetPoll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("resourceid", modelBean.getPoolid());
                Api.PoolById(CollectionActivity.this, map, handlerP);
            }
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public Handler handlerP =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String data= (String) msg.obj;
                    Loger.e("data",data+"");
                    SourceDataBean result=gson.fromJson(data, SourceDataBean.class);
                    if (result.getCode().equals("200")){
                        try {
                            JSONObject jsonObject=new JSONObject(data);
                            String json=jsonObject.getString("list");
                            listP=gson.fromJson(json,new TypeToken<List<ResourcePoolBean>>(){}.getType());
                            modelPool=listP.get(0);
                            if (!spImp.getAuthToken().equals("")){
                                bundle.putSerializable("modelPool", modelPool);
                                Jump_To(BuyActivity.class,bundle);
                            }else {
                                Jump_To(LoginActivity.class,bundle);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    String backs= (String) msg.obj;
                    break;
            }
        }
    };
    /**
     * Sends userid, poolid, courseid and pooltype in the body, with the token as a query string,
     * e.g. token "abc" gives "?authToken=abc".
     */
    public void internetCollectChancle(){
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("poolid", modelBean1.getPoolid());
                map.put("courseid", modelBean1.getCourseid());
                map.put("pooltype", modelBean1.getPooltype());
                Api.CollectionChancle(CollectionActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerCollect);
            }
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public Handler handlerCollect =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String data= (String) msg.obj;
                    Loger.e("data",data+"");
                    SourceDataBean result=gson.fromJson(data, SourceDataBean.class);
                    if (result.getCode().equals("200")){
                        collectionAdapter.itemclears(modelBean1.getCourseid());
                    }
                    customProDialog.dismiss();
                    ToToast(result.getMsg());
                    break;
                case 2:
                    String backs= (String) msg.obj;
                    Loger.e("error",backs+"");
                    // The raw error string is shown to the user as-is.
                    Toast.makeText(CollectionActivity.this,backs,Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * These BaseActivity hooks are left empty; all setup happens in onCreate.
     */
    @Override
    public void Jump_intent(Class<?> c, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setContentView() {

    }
    /**
     * Reloads the list every time the screen returns to the foreground, e.g. after coming back
     * from PlayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        internet();
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            finish();
        }
    }
    @Override
    public String getJSONObject() throws JSONException {
        // This screen builds no JSON body and returns null.
        return null;
    }
    /**
     * Copies every extra from the bundle into the Intent and starts the target activity from
     * this.c.
     */
    private void Jump_To(Class c,Bundle bundle){
        Intent intent=new Intent(this.c, c);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void ToToast(final String msg){
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
