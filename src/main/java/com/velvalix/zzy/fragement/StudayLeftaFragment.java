/*
 * Shows the user's purchased lessons in two lists, split by pipeline type, inside a
 * pull-to-refresh layout with a loading and error overlay. internet() starts a background thread
 * that calls Api.PurchLesson with the stored auth token and this fragment's handler. Replies come
 * back as handler messages: what 1 carries the response JSON and what 2 an error string. The same
 * handler is given to both list adapters; a message with what 30 carries a ResourcePoolBean and
 * opens the lesson detail screen. Views are bound in onViewCreated, refresh is set up and the
 * first load started in onActivityCreated, and onResume loads again. Login state lives in spImp.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvalix.zzy.activity.LessonBrifActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.adapter.LeftfirstAdapter;
import com.velvalix.zzy.adapter.LeftsecondAdapter;
import com.velvalix.zzy.base.BaseFragment;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.AnimationUtil;
import com.velvalix.zzy.util.ObservableScrollView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudayLeftaFragment extends BaseFragment {

    private Context mContext;
    private ListView listView;
    private TextView count_textview, count_textview2;
    private LinearLayout gd_layout, zx_layout;
    /**
     * Static and assigned in onViewCreated. The handler parses with it, so it must be set before
     * any what-1 message arrives; internet() is only called later, from onActivityCreated and
     * onResume.
     */
    public static Gson gson;
    private LeftfirstAdapter leftfirstAdapter;
    private LeftsecondAdapter leftsecondAdapter;
    /**
     * Holds the lesson list parsed from the most recent successful response.
     */
    List<ResourcePoolBean> list;
    private ListView listView2;
    private ObservableScrollView scrollview;
    private LoadingLayout mLoadingLayout;

    RefreshLayout refreshLayout;
    private MainTabActivity main;


    /**
     * The handler is created on the thread that constructs the fragment, so messages posted from
     * the network thread are handled there and can touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", data + "");
                    // The reply is parsed once only to read its code. On "10005" the overlay shows
                    // an error with the retry label "登录". Clearing the token, login flag and group
                    // id makes the retry listener send the user to LoginActivity.
                    SourceDataBean baseData = gson.fromJson(data, SourceDataBean.class);
                    if (baseData.getCode().equals("10005")) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.setErrorText("您还没有购买任何课程");
                        mLoadingLayout.showError();
                        mLoadingLayout.setRetryText("登录");
                        spImp.setAuthToken("");
                        spImp.setIs_login(false);
                        spImp.setGroupId("");
                    } else {
                        try {
                            // Any other code re-reads the raw JSON for its "list" array. A
                            // JSONException, such as a missing key, falls back to an empty list so
                            // the size checks below still work.
                            JSONObject jobj = new JSONObject(data);
                            String strDate3 = jobj.getString("list");
                            list = gson.fromJson(strDate3, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            list = new ArrayList<>();
                        }
                        List<ResourcePoolBean> list3 = new ArrayList<>();
                        List<ResourcePoolBean> list2 = new ArrayList<>();

                        // Items whose pipeline type is "00002" go to list3, which feeds the first
                        // list and gd_layout; all others go to list2, which feeds the second list
                        // and zx_layout. For example, three items with types "00002", another
                        // value and "00002" give list3 two items and list2 one, so the labels read
                        // 共2个 and 共1个.
                        for (int i = 0; i < list.size(); i++) {

                            if (list.get(i).getPipelinetype().equals("00002") == true) {
                                list3.add(list.get(i));

                            } else {
                                list2.add(list.get(i));
                            }
                        }
                        // When lessons exist, both adapters are rebuilt from scratch on each
                        // response, and each section is hidden when its half is empty. When no
                        // lessons exist, the error shows with the retry label "发现". A logged-in
                        // user who taps it is switched to tab 0.
                        if (list.size() != 0) {
                            count_textview.setText("查看全部共" + list3.size() + "个");
                            leftfirstAdapter = new LeftfirstAdapter(mContext, handler, list3);
                            listView.setAdapter(leftfirstAdapter);
                            if (list3.size() != 0) {
                                gd_layout.setVisibility(View.VISIBLE);
                            } else {
                                gd_layout.setVisibility(View.GONE);
                            }
                            if (list2.size() != 0) {
                                zx_layout.setVisibility(View.VISIBLE);
                            } else {
                                zx_layout.setVisibility(View.GONE);
                            }
                            count_textview2.setText("查看全部共" + list2.size() + "个");
                            leftsecondAdapter = new LeftsecondAdapter(mContext, handler, list2);
                            listView2.setAdapter(leftsecondAdapter);
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.setErrorText("您还没有购买任何课程");
                            mLoadingLayout.showError();
                            mLoadingLayout.setRetryText("发现");
                        }
                        // The refresh spinner is stopped on every what-1 path, including the 10005
                        // branch above.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }

                    break;
                case 2:
                    // A failed request leaves the old list contents in place, shows the empty view
                    // with a retry label, and raises a toast.
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    mLoadingLayout.setRetryText("点我重试");
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    ResourcePoolBean poolBean = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", poolBean);
                    // A null bean is ignored instead of opening the detail screen with no lesson.
                    if (poolBean != null) Jump_To(LessonBrifActivity.class, bundle);
                    break;

            }

        }

    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studay_left, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main = (MainTabActivity) getActivity();
        listView = view.findViewById(R.id.listView);
        listView2 = view.findViewById(R.id.listView2);
        zx_layout = view.findViewById(R.id.zx_layout);
        gd_layout = view.findViewById(R.id.gd_layout);
        count_textview = view.findViewById(R.id.count_textview);
        count_textview2 = view.findViewById(R.id.count_textview2);
        scrollview = view.findViewById(R.id.scrollview);
        mLoadingLayout = view.findViewById(R.id.loading);
        // Retry does not reload data. A logged-in user is switched to the main tab host's first
        // tab; anyone else is sent to LoginActivity with the bundle field as extras.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.e("按下了", "02");
                if (spImp.getIs_login()==true){
                    main.getmTabHost().setCurrentTab(0);
                }else {
                    Jump_To(LoginActivity.class, bundle);
                }

            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The application context is what the toast, the adapters and the intents in Jump_To
        // receive. startActivity still goes through the fragment's host.
        mContext = getActivity().getApplicationContext();
        gson = new Gson();
        // At the top (y <= 0), the bottom bar slides in, but only if it is not closed and the
        // PlayRemend value is non-empty. From 1 to 100 px it slides out if it is not closed.
        // Beyond 100 px it is hidden with no animation and no check. For example, y = 50 animates
        // it down and hides it.
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Loger.e("33", "y--->" + y);
                if (y <= 0) {
                    if (!main.getCClose() && !spImp.getPlayRemend().equals("")) {
                        main.getBottom().setAnimation(AnimationUtil.moveToViewLocation());
                        main.getBottom().setVisibility(View.VISIBLE);
                    }
                } else if (y > 0 && y <= 100) {
                    if (!main.getCClose()) {
                        main.getBottom().setAnimation(AnimationUtil.moveToViewBottom());
                        main.getBottom().setVisibility(View.GONE);
                    }
                } else {
                    main.getBottom().setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // intView runs first, so the loading overlay and the refresh listeners are in place before
        // the first request is sent.
        intView();
        internet();
    }

    public void intView() {
        mLoadingLayout.showLoading();
        // Load-more is enabled, but its listener only finishes the gesture after 2 seconds; it
        // fetches nothing.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh waits 2000 ms before requesting. The spinner is stopped later by the
                // handler, not here.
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
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //todo 上拉加载更多
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);

            }
        });
        Loger.e("creatview", "creatview");
    }

    /**
     * Each call starts a new thread. On first display this runs twice, from onActivityCreated and
     * then from onResume.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("authToken", spImp.getAuthToken());
                Api.PurchLesson(mContext, map, handler);
            }
        }).start();
    }

    /**
     * Copies the given bundle into the intent extras before starting the target activity.
     */
    private void Jump_To(Class targetActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, targetActivity);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the lesson detail or login screen
        // refreshes the lists.
        internet();
    }

}
