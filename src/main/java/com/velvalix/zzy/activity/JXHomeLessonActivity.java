/*
 * Shows one featured lesson from the server in a list, with pull-to-refresh and a back button.
 * onCreate builds the views and calls internet(), which starts a worker thread that sends a
 * request through Api.All and passes it the handler. The handler runs on the main thread and
 * reacts to three message kinds. A what=1 reply is turned into the list's adapter; a failure code
 * or what=2 shows the empty view; what=70 opens LessonBrifActivity with a ResourcePoolBean. The
 * same handler is also given to HomefirstAdapter, and pulling to refresh repeats the request after
 * a two-second delay.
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
import com.velvalix.zzy.adapter.HomefirstAdapter;
import com.velvalix.zzy.adapter.RightAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JXHomeLessonActivity extends BaseActivity implements View.OnClickListener
{
    private ListView listView;
    private Context mContext;

    private HomefirstAdapter leftfirstAdapter;
    private RightAdapter rightAdapter;

    private TextView tx_title_left, tx_title_right;
    private TextView num_textview;
    private MainTabActivity main;
    private LinearLayout bar, back;
    private TextView title_name;

    /**
     * list holds the whole parsed reply and is replaced on each successful response, while list1
     * is the list actually bound to the adapter and holds at most one element.
     */
    private List<ResourcePoolBean> list;
    private List<ResourcePoolBean> list1 = new ArrayList<>();
    private List<ResourcePoolBean> riseList;
    /**
     * Static, and only created in onCreate; the handler reads it, so a reply must not be handled
     * before onCreate has run.
     */
    public static Gson gson;
    private LoadingLayout mLoadingLayout;
    private ObservableScrollView scrollview;
    private View cursor;
    private int cursor_move_offset;
    private int currentIndex = 0;
    private TextView test;
    RefreshLayout refreshLayout;
    private ViewPager fragment_view_pager;

    /**
     * These empty overrides satisfy BaseActivity; this activity does its layout, view lookups and
     * listeners in onCreate instead.
     */
    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle)
    {

    }

    @Override
    public void setContentView()
    {

    }

    @Override
    public void findViewById()
    {

    }

    @Override
    public void setListener()
    {

    }

    @Override
    public String getJSONObject() throws JSONException
    {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        // This int overload is the platform's, not the empty no-argument override above, so the
        // layout really is inflated here.
        setContentView(R.layout.activity_jj);
        listView = findViewById(R.id.listView);
        mLoadingLayout = findViewById(R.id.loading);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollview = findViewById(R.id.scrollview);
        bar = findViewById(R.id.bar);
        title_name = findViewById(R.id.title_name);
        title_name.setText("精选专题");
        gson = new Gson();
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, 0xFF000000, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // internet() starts before intView() shows the loading view. A reply that comes back
        // through handler is queued on the main thread, so it can only be handled after onCreate
        // returns, when showLoading has already run.
        internet();
        intView();

    }

    public void intView()
    {
        // The loading view stays until the handler swaps it for the content or the empty view.
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // The refresh is not finished here; finishRefresh is called by the handler when
                // the repeated request's reply arrives, about two seconds plus network time after
                // the pull.
                refreshLayout.getLayout().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        internet();
                    }
                }, 2000);

            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout)
            {
                // Load more fetches nothing; it only closes the footer after two seconds.
                refreshlayout.getLayout().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });


        Loger.e("creatview", "creatview");
    }


    /**
     * Each call starts a new thread, so overlapping calls send separate requests and each reply
     * rebuilds the list.
     */
    public void internet()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Request parameters are the fixed pipelineType value and the user id stored in
                // spImp.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pipelineType", "00009");
                map.put("userid", spImp.getUseId());
                Api.All(mContext, map, handler);
            }
        }).start();
    }

    /**
     * Created on the main thread with no Looper argument, so it is bound to the main looper and
     * every message runs on the UI thread, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler()

    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    String result = (String) msg.obj;
                    // The reply is parsed twice: first into SourceDataBean only to read the status
                    // code, then as a JSONObject to pull out the list field.
                    SourceDataBean sData = gson.fromJson(result, SourceDataBean.class);
                    if (sData.getCode().equals("200"))
                    {
                        try
                        {
                            JSONObject jb = new JSONObject(result);
                            // getString throws if "list" is absent. The catch then ends the
                            // refresh and shows the empty view.
                            String list2 = jb.getString("list");

                            list = gson.fromJson(list2, new TypeToken<List<ResourcePoolBean>>()
                            {
                            }.getType());

                            // Only the first element of the reply is kept, in place of the
                            // previous one.
                            list1.clear();
                            // An empty reply list leaves list1 empty, so the adapter has no rows,
                            // yet the content view is still shown below.
                            if (list.size() != 0)
                            {
                                list1.add(list.get(0));
                            }

                            // A new adapter is built on every reply and handed the handler so it
                            // can send messages back here.
                            leftfirstAdapter = new HomefirstAdapter(mContext, handler, list1);
                            listView.setAdapter(leftfirstAdapter);
                            mLoadingLayout.showContent();
                            refreshLayout.finishRefresh();
                            // Clears any no-more-data state so the footer can be used again.
                            refreshLayout.setNoMoreData(false);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            mLoadingLayout.showEmpty();
                        }
                    } else
                    {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                        // Code 10005 also wipes the stored login flag, auth token and group id;
                        // any other non-200 code only shows the empty view.
                        if (sData.getCode().equals("10005"))
                        {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    break;
                // what=2 is the request-failure path: it ends the refresh, shows the empty view
                // and shows a short toast.
                case 2:
                    Loger.e("error", "" + msg.obj);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 70:
                    ResourcePoolBean modelPoolBean = (ResourcePoolBean) msg.obj;
                    // The bundle is built even when the bean is null, but navigation happens only
                    // for a non-null bean, which travels as a Serializable under the key
                    // modelPoolBean.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", modelPoolBean);
                    if (modelPoolBean != null)
                        Jump_To(LessonBrifActivity.class, bundle);
                    break;
            }
        }

        ;
    };

    /**
     * Copies every extra from bundle into the intent before starting mclass.
     */
    private void Jump_To(Class mclass, Bundle bundle)
    {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onClick(View v)
    {
        // Only the back bar registers this listener, so any other id falls through with no effect.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }


}
