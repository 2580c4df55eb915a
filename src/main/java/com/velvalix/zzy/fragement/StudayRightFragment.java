/*
 * Shows a pull-to-refresh list of free courses and opens the play screen for a chosen course.
 * onViewCreated binds the views and the shared Gson. onActivityCreated then sets up the refresh
 * callbacks and fires the first request. The request runs on a new thread, and its outcome comes
 * back as a Message to handler on the main thread. handler parses the response, builds a
 * RightAdapter over the course list and moves the LoadingLayout from loading to content or empty.
 * A scroll listener shows or hides the host MainTabActivity's bottom view by scroll offset.
 */
package com.velvalix.zzy.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvalix.zzy.activity.PlayActivity;
import com.velvalix.zzy.adapter.RightAdapter;
import com.velvalix.zzy.base.BaseFragment;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.AnimationUtil;
import com.velvalix.zzy.util.ObservableScrollView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudayRightFragment extends BaseFragment{

    private Context mContext;
    private TextView tx_title_left, tx_title_right, test;
    private LoadingLayout mLoadingLayout;
    private ListView listView;
    private TextView num_textview;
    private View cursor;
    private int currentIndex;
    private int cursor_move_offset;
    private RightAdapter rightAdapter;

    private ViewPager fragment_view_pager;
    private ObservableScrollView scrollview;
    /**
     * Static, so every instance shares one Gson; it is reassigned in each onViewCreated and must
     * be set before handler parses a response.
     */
    public static Gson gson;
    RefreshLayout refreshLayout;
    /**
     * The scroll listener reads the host's close flag and bottom view, so the fragment only works
     * inside a MainTabActivity.
     */
    private MainTabActivity main;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_free, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main=(MainTabActivity)getActivity();
        listView = (ListView) view.findViewById(R.id.listView);
        num_textview = (TextView) view.findViewById(R.id.num_textview);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        scrollview=(ObservableScrollView)view.findViewById(R.id.scrollview);
        // Application context, reused for the request, the adapter and the failure Toast.
        mContext = getActivity().getApplicationContext();
        gson = new Gson();
        // Scroll offset y picks the bottom view's state. Example: y = 0 slides it in only if
        // getCClose() is false and getPlayRemend() is non-empty; y = 60 slides it out unless
        // getCClose() is true; y = 250 hides it at once, with no animation and no getCClose()
        // check.
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Loger.e("33","y--->"+y);
                //下滑监听
                if (y <= 0) {
                    if(!main.getCClose()&&!spImp.getPlayRemend().equals("")){
                        main.getBottom().setAnimation(AnimationUtil.moveToViewLocation());
                        main.getBottom().setVisibility(View.VISIBLE);
                    }
                } else if (y > 0 && y <= 100) {
                    if(!main.getCClose()){
                        main.getBottom().setAnimation(AnimationUtil.moveToViewBottom());
                        main.getBottom().setVisibility(View.GONE);
                    }
                }else{
                    main.getBottom().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // intView must run first so the loading view shows and the refresh listeners exist before
        // the first response can arrive.
        intView();
        internet();
    }


    public void intView() {
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // A pull waits 2000 ms, then re-requests; the refresh spinner stays until handler
                // calls finishRefresh on any outcome.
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
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Load-more fetches nothing: it only closes the indicator after 2000 ms, so the
                // list never grows beyond one response.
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


    //获取免费课体验
    public void internet() {
        // Each call starts a new thread for the request, and handler receives the outcome as a
        // Message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                //资源池id
                map.put("poolid", "");
                map.put("pooltype", "00004");
                map.put("userid", spImp.getUseId());
                Api.FreeLesson(mContext, map, handler);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the response JSON string, 2 an error string and 10 a CourseBean to
            // play.
            switch (msg.what) {
                case 1:// 请求数据成功
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    // Parsed once to read code, then again below as a JSONObject to pull out the
                    // list array.
                    SourceDataBean sdb = gson.fromJson(data, SourceDataBean.class);
                    String code = sdb.getCode();
                    // Only code "200" fills the list. Any other code ends the refresh and shows
                    // the empty view.
                    if (code.equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing list key throws JSONException; the catch sets an empty
                            // list, so the content view shows with no rows instead of the empty
                            // view.
                            String listJson = jsonObject.getString("list");
                            // The anonymous TypeToken keeps the List<CourseBean> element type that
                            // erasure would otherwise drop.
                            list = gson.fromJson(listJson,
                                    new TypeToken<List<CourseBean>>() {
                                    }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            list = new ArrayList<>();
                        }
                        // A fresh adapter per success replaces all rows; it gets this same
                        // handler, so any message it sends lands in this switch.
                        rightAdapter = new RightAdapter(
                                mContext, handler, list);
                        listView.setAdapter(rightAdapter);
                        mLoadingLayout.showContent();
                        refreshLayout.finishRefresh();
                        // Clearing the no-more-data state after each outcome keeps load-more
                        // enabled.
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                    }
                    break;
                case 2:// 请求数据失败
                    String data1 = (String) msg.obj;
                    Loger.e("error", "" + data1);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:// 点击某一项进入播放界面
                    CourseBean cbean = (CourseBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelBean", cbean);
                    // A null CourseBean skips navigation; the Bundle is built either way.
                    if (cbean != null)
                        Jump_To(PlayActivity.class, bundle);
                    break;

            }
        }

    };


    // Fragment跳转传送Bundle
    private void Jump_To(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Last parsed course list, replaced on each successful response and handed to the adapter.
     */
    List<CourseBean> list;
    @Override
    public void onResume() {
        super.onResume();
    }
}
