package com.velvalix.zzy.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.activity.BreedingZoneActivity;
import com.velvalix.zzy.activity.BussinessActivity;
import com.velvalix.zzy.activity.FreeListActivity;
import com.velvalix.zzy.activity.GYHomeLessonActivity;
import com.velvalix.zzy.activity.JHomeLessonActivity;
import com.velvalix.zzy.activity.JXHomeLessonActivity;
import com.velvalix.zzy.activity.LessonBrifActivity;
import com.velvalix.zzy.activity.LessonListActivity;
import com.velvalix.zzy.activity.ManageCourseActivity;
import com.velvalix.zzy.activity.MessageActivity;
import com.velvalix.zzy.activity.PlayActivity;
import com.velvalix.zzy.activity.SearchActivity;
import com.velvalix.zzy.activity.TuiGuangWebViewActivity;
import com.velvalix.zzy.activity.XYAWebViewActivity;
import com.velvalix.zzy.activity.XYBWebViewActivity;
import com.velvalix.zzy.activity.ZHomeLessonActivity;
import com.velvalix.zzy.adapter.HomeFreeAdapter;
import com.velvalix.zzy.adapter.HomefirstAdapter;
import com.velvalix.zzy.adapter.HomesecondAdapter;
import com.velvalix.zzy.base.BaseFragment;
import com.velvalix.zzy.dialog.NewEegDialog;
import com.velvalix.zzy.dialog.XieYIDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.FoundBean;
import com.velvalix.zzy.model.GroupEntity;
import com.velvalix.zzy.model.LeftModel;
import com.velvalix.zzy.model.PopUpBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemRemindBean;
import com.velvalix.zzy.model.UserBean;
import com.velvalix.zzy.model.UserStudyBean;
import com.velvalix.zzy.util.AnimationUtil;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;
import com.velvalix.zzy.util.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener, View.OnClickListener {


    private ImageView roundRectImageView_business, image_letter;
    public NewEegDialog newEegDialog;
    public static Gson gson;
    private UserBean user;
    private UserStudyBean studybean;
    private FinalBitmap fb;
    private int imageHeight;
    private LinearLayout bar, bussiness;
    private ObservableScrollView scrollview;
    private RelativeLayout search1, search2;
    private LoadingLayout mLoadingLayout;
    private LinearLayout go_free, go_all1, go_all2;
    private RelativeLayout message_layout;
    private TextView message_text;
    private LinearLayout one, two, three, foure;
    private ImageView che, yang, manage;
    private EListView listView, listView2, listView3, listView4;
    private LinearLayout search_button, search_button2;
    private Context mContext;
    private Banner banner;
    private List<ResourcePoolBean> specialList, loopList, riseList;
    private List<CourseBean> freeList;
    private List<FoundBean> list;
    private GroupEntity groupList;
    private ArrayList<String> list_path;
    private List<SystemRemindBean> listm;
    private List<PopUpBean> listp;
    private LeftModel leftModel;
    private HomeFreeAdapter homeFreeAdapter;
    private HomefirstAdapter leftfirstAdapter;
    private HomesecondAdapter leftsecondAdapter;
    private MainTabActivity main;
    //下拉刷新
    RefreshLayout refreshLayout;
    private boolean isDialogShow;
    private XieYIDialog xieyiDialog;



    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity().getApplicationContext();
        fb = FinalBitmap.create(mContext);

        newEegDialog = new NewEegDialog(getContext(), resource.getIdentifier("MyDialoga", "style", pkgName));
        xieyiDialog = new XieYIDialog(getContext(), resource.getIdentifier("MyDialoga", "style", pkgName));
        xieyiDialog.setCanceledOnTouchOutside(false);
        if (spImp.getIs_xieyi().equals(false)) {
            xieyiDialog.show();
            xieyiDialog.getChancl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jump_To(XYAWebViewActivity.class, bundle);
                }
            });
            xieyiDialog.getChanc2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jump_To(XYBWebViewActivity.class, bundle);
                }
            });
            xieyiDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    xieyiDialog.dismiss();
                    spImp.setIs_xieyi(true);
                    internetTuiGuang();
                }
            });
        }
        main = ((MainTabActivity) getActivity());
        gson = new Gson();

        banner = (Banner) view.findViewById(R.id.banner);
        search_button = (LinearLayout) view.findViewById(R.id.search_button);
        search1 = (RelativeLayout) view.findViewById(R.id.search1);
        search2 = (RelativeLayout) view.findViewById(R.id.search2);

        bar = (LinearLayout) view.findViewById(R.id.bar);
        scrollview = (ObservableScrollView) view.findViewById(R.id.scrollview);
        listView = (EListView) view.findViewById(R.id.listView);
        listView2 = (EListView) view.findViewById(R.id.listView2);
        listView3 = (EListView) view.findViewById(R.id.listView3);
        listView4 = (EListView) view.findViewById(R.id.listView4);

        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        go_free = (LinearLayout) view.findViewById(R.id.go_free);
        go_all1 = (LinearLayout) view.findViewById(R.id.go_all1);
        go_all2 = (LinearLayout) view.findViewById(R.id.go_all2);

        one = (LinearLayout) view.findViewById(R.id.one);
        two = (LinearLayout) view.findViewById(R.id.two);
        three = (LinearLayout) view.findViewById(R.id.three);
        foure = (LinearLayout) view.findViewById(R.id.foure);

        che = (ImageView) view.findViewById(R.id.che);
        yang = (ImageView) view.findViewById(R.id.yang);
        manage = (ImageView) view.findViewById(R.id.manage);
        search_button2 = (LinearLayout) view.findViewById(R.id.search_button2);
        bussiness = (LinearLayout) view.findViewById(R.id.bussiness);

        image_letter = (ImageView) view.findViewById(R.id.image_letter);
        roundRectImageView_business = (ImageView) view.findViewById(R.id.roundRectImageView_business);

        message_layout = (RelativeLayout) view.findViewById(R.id.message_layout);

        message_text = (TextView) view.findViewById(R.id.message_text);

        intView();

        search_button.setOnClickListener(this);

        go_free.setOnClickListener(this);
        go_all1.setOnClickListener(this);
        go_all2.setOnClickListener(this);

        search_button2.setOnClickListener(this);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        foure.setOnClickListener(this);

        che.setOnClickListener(this);
        yang.setOnClickListener(this);
        manage.setOnClickListener(this);

        message_layout.setOnClickListener(this);
        roundRectImageView_business.setOnClickListener(this);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ResourcePoolBean bean = loopList.get(position);

                bundle.putSerializable("modelPoolBean", bean);

                if (bean != null) {
                    if (!StringUtils.isEmpty(bean.getResourceid())) {

                        Jump_To(LessonBrifActivity.class, bundle);
                    } else {
                        Jump_To(GYHomeLessonActivity.class, bundle);

                    }

                }
            }
        });

        leftModel = new LeftModel();

        StatusBarUtil.setPaddingSmart(getActivity(), bar);
        StatusBarUtil.darkMode(getActivity());

        initListeners();


    }

    public void intView() {
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);
        //刷新加载更多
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


    private void initListeners() {
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                imageHeight = banner.getHeight();


                scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollow, int x, int y, int oldx, int oldy) {
                        Loger.e("33", "y--->" + y);

                        if (y <= 0) {   //设置标题的背景颜色
                            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            search1.setVisibility(View.VISIBLE);
                            search2.setVisibility(View.GONE);
                            if (!main.getCClose() && !spImp.getPlayRemend().equals("")) {

                                main.getBottom().setAnimation(AnimationUtil.moveToViewLocation());
                                main.getBottom().setVisibility(View.VISIBLE);
                            }

                            image_letter.setImageResource(R.mipmap.letterbox_icon);
                        } else if (y > 0 && y <= imageHeight) { //滑动过程中渐变
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                            if (!main.getCClose()) {
                                main.getBottom().setAnimation(AnimationUtil.moveToViewBottom());
                                main.getBottom().setVisibility(View.GONE);
                            }
                        } else {    //滑动到banner下面设置普通颜色
                            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            search1.setVisibility(View.GONE);
                            search2.setVisibility(View.VISIBLE);
                            main.getBottom().setVisibility(View.GONE);
                            image_letter.setImageResource(R.mipmap.letterbox_gray);
                        }
                    }
                });


            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_button:
                Jump_To(SearchActivity.class, bundle);
                break;
            case R.id.search_button2:
                Jump_To(SearchActivity.class, bundle);
                break;

            case R.id.go_free:
                Jump_To(FreeListActivity.class, bundle);
                break;
            case R.id.go_all1:
                Jump_To(JHomeLessonActivity.class, bundle);
                break;
            case R.id.go_all2:
                Jump_To(ZHomeLessonActivity.class, bundle);
                break;
            case R.id.one:
                Jump_To(GYHomeLessonActivity.class, bundle);

                break;
            case R.id.two:
                Jump_To(JHomeLessonActivity.class, bundle);

                break;
            case R.id.three:
                Jump_To(FreeListActivity.class, bundle);
                break;
            case R.id.foure:
                Jump_To(JXHomeLessonActivity.class, bundle);
                break;
            case R.id.che:
                Jump_To(GYHomeLessonActivity.class, bundle);

                break;
            case R.id.yang:
                Jump_To(BreedingZoneActivity.class, bundle);
                break;
            case R.id.manage:
                Jump_To(ManageCourseActivity.class, bundle);
                break;
            case R.id.message_layout:
                JumpForResult(MessageActivity.class, 1, bundle);
                break;
            case R.id.roundRectImageView_business:
                Jump_To(BussinessActivity.class, bundle);

                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (main.getCClose()) {
            main.getBottom().setVisibility(View.GONE);
        }
        if (spImp.getIs_xieyi().equals(true)) {
            if (!isDialogShow) {
                internetTuiGuang();
            }
        }
        internet();
        internetUser();

    }

    private void JumpForResult(Class to, int requestCode, Bundle data) {
        Intent intent = new Intent(mContext, to);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, requestCode);

    }

    public void internetTuiGuang() {
        Loger.e("企业id", spImp.getGroupId());
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();

                Api.TuiGuang(mContext, map, handlerTui);

            }
        }).start();
    }

    public void internet() {
        Loger.e("企业id", spImp.getGroupId());
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("poolid", "");
                map.put("authToken", spImp.getAuthToken());

                map.put("userid", spImp.getUseId());
                map.put("groupid", spImp.getGroupId());

                Api.Home(mContext, map, handler);
            }
        }).start();
    }

    public void internetUser() {
        Loger.e("authToken1010010", spImp.getAuthToken());
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("authToken", spImp.getAuthToken());

                map.put("systemtype", "1");
                Api.User(mContext, map, handlerm);
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void Jump_To(Class to, Bundle data) {
        Intent intent = new Intent(mContext, to);
        intent.putExtras(data);
        startActivity(intent);
    }


    private void ToToast(String toastStr) {
        Toast toast = Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT);
        toast.show();
    }


    // 网络请求
    @SuppressLint("HandlerLeak")
    public Handler handlerTui = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String data = (String) msg.obj;
                    Loger.e("datapppp", "" + data);
                    SourceDataBean mSourceBean = gson.fromJson(data, SourceDataBean.class);
                    if (mSourceBean.getCode().equals("200")) {
                        try {
                            JSONObject o = new JSONObject(data);
                            String list = o.getString("list");
                            listp = gson.fromJson(list, new TypeToken<List<PopUpBean>>() {
                            }.getType());
                            // An empty list has no popup to show.
                            if (listp.size() == 0) {
                                break;
                            }

                            final PopUpBean popUpBean = listp.get(0);

                            if (!StringUtils.isEmpty(listp.get(0).getImgurl())) {

                                Glide.with(mContext).load(listp.get(0).getImgurl()) .asBitmap()
                                        .centerCrop()
                                        .transform(new GlideRoundTransform(mContext, 10))
                                        .into( newEegDialog.getSureBtn());


                                newEegDialog.setCanceledOnTouchOutside(false);
                                newEegDialog.show();
                                newEegDialog.getChancl().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        newEegDialog.dismiss();
                                        isDialogShow=true;

                                    }
                                });
                                newEegDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bundle.putSerializable("popUpBean", popUpBean);
                                        Jump_To(TuiGuangWebViewActivity.class, bundle);
                                        isDialogShow=true;
                                        newEegDialog.dismiss();

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", "" + error);
                    break;
            }

        }
    };

    // 网络请求
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String data = (String) msg.obj;
                    SourceDataBean mSourceBean = gson.fromJson(data, SourceDataBean.class);
                    Loger.e("data", data);
                    if (mSourceBean.getCode().equals("200")) {
                        try {
                            JSONObject o = new JSONObject(data);
                            String list = o.getString("list");
                            HomeFragment.this.list = gson.fromJson(list, new TypeToken<List<FoundBean>>() {
                            }.getType());

                            riseList = HomeFragment.this.list.get(0).getRiseList();
                            freeList = HomeFragment.this.list.get(0).getFreeList();
                            specialList = HomeFragment.this.list.get(0).getSpecialList();
                            loopList = HomeFragment.this.list.get(0).getLoopList();

                            groupList = HomeFragment.this.list.get(0).getGroup();

                            if (!"".equals(spImp.getGroupId())) {
                                Glide.with(mContext).load(groupList.getCoverimgurl())    .asBitmap()
                                        .centerCrop()
                                        .transform(new GlideRoundTransform(mContext, 10))
                                        .into(roundRectImageView_business);


                                bussiness.setVisibility(View.VISIBLE);
                                Loger.e("企业", groupList.getCoverimgurl());
                            } else {
                                bussiness.setVisibility(View.GONE);
                            }

                            //各种数据执行加载
                            list_path = new ArrayList<>();
                            for (int i = 0; i < loopList.size(); i++) {
                                list_path.add(loopList.get(i).getPromotionurl());
                            }

                            banner.setDelayTime(7000);

                            banner.setImages(list_path).setImageLoader(new MyLoader()).start();
                            homeFreeAdapter = new HomeFreeAdapter(mContext, handler, freeList);
                            listView.setAdapter(homeFreeAdapter);

                            leftfirstAdapter = new HomefirstAdapter(mContext, handler, riseList);
                            listView2.setAdapter(leftfirstAdapter);

                            leftsecondAdapter = new HomesecondAdapter(mContext, handler, specialList);
                            listView3.setAdapter(leftsecondAdapter);

                            mLoadingLayout.showContent();

                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);

                            if (riseList.size() == 0) {

                                go_all1.setVisibility(View.GONE);
                            } else {
                                go_all1.setVisibility(View.VISIBLE);
                            }

                            if (specialList.size() == 0) {

                                go_all2.setVisibility(View.GONE);
                            } else {
                                go_all2.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);


                        mLoadingLayout.showEmpty();
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", "" + error);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);

                    mLoadingLayout.showEmpty();
                    break;

                case 60:
                    CourseBean courseBean = (CourseBean) msg.obj;
                    Loger.e("data555", courseBean.getList().get(0).getCourseid() + "");
                    Bundle playBundle = new Bundle();
                    playBundle.putSerializable("modelBean", courseBean);
                    if (courseBean != null) {
                        Jump_To(PlayActivity.class, playBundle);
                    }


                    break;
                case 70:
                    ResourcePoolBean poolBean = (ResourcePoolBean) msg.obj;

                    Bundle briefBundle = new Bundle();
                    briefBundle.putSerializable("modelPoolBean", poolBean);

                    briefBundle.putSerializable("modelPool", poolBean);

                    if (poolBean != null) {

                        Jump_To(LessonBrifActivity.class, briefBundle);
                    }


                    break;

                case 80:
                    final ResourcePoolBean poolModelBean = (ResourcePoolBean) msg.obj;

                    Bundle poolBundle = new Bundle();
                    poolBundle.putSerializable("modelPoolBean", poolModelBean);

                    poolBundle.putSerializable("modelPool", poolModelBean);

                    if (poolModelBean != null) {

                        if (spImp.getAuthToken().equals("")) {

                            Jump_To(LessonBrifActivity.class, poolBundle);

                        } else {
                            if (poolModelBean.getPurchased().equals("1")) {


                                Jump_To(LessonListActivity.class, poolBundle);
                            } else {


                                Jump_To(LessonBrifActivity.class, poolBundle);
                            }
                        }


                    }


                    break;
                default:
                    break;
            }

        }
    };

    // 网络请求
    @SuppressLint("HandlerLeak")
    public Handler handlerm = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean mSourceBean = gson.fromJson(data, SourceDataBean.class);
                    String code = mSourceBean.getCode();
                    if (code.equals("200")) {
                        try {
                            JSONObject o = new JSONObject(data);
                            String list = o.getString("list");
                            listm = gson.fromJson(list, new TypeToken<List<SystemRemindBean>>() {
                            }.getType());

                            if (listm.get(0).getUnreadmsgcount() == 0) {
                                message_text.setVisibility(View.GONE);

                            } else {
                                message_text.setVisibility(View.VISIBLE);
                                message_text.setText(listm.get(0).getUnreadmsgcount() + "");
                            }

                            user = listm.get(0).getUser();

                            studybean = listm.get(0).getUserstudybean();

                            spImp.setProfileUrl(user.getProfileurl());
                            spImp.setUsername(user.getNickname());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        message_text.setVisibility(View.GONE);

                        if (code.equals("10005")) {

                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", "" + error);
                    break;
            }

        }
    };

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load((String) path).into(imageView);
        }
    }


}
