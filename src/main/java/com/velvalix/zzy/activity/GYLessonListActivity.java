/*
 * Shows one resource pool's lessons in a scroll view under a header image, with a title bar that
 * fades in as the image scrolls away and a drop-down popup of related pools. onResume starts two
 * worker-thread requests: internet() fills the lesson list through handler, and internet3() fills
 * the popup through handler3, which builds it with initPopWindow(). Both handlers are created on
 * the main thread, so their replies can update views directly; a reply code of 10005 clears the
 * stored login. Tapping a lesson comes back to handler as message 10 with a CourseBean, which
 * opens the player or the purchase dialog. Picking a pool in the popup returns it to the caller as
 * result 1 and closes this screen.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.GYRightAdapter;
import com.velvalix.zzy.adapter.PopAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.BuyTipsDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表的界面
 */
public class GYLessonListActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    /**
     * json解析
     */
    public static Gson gson;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 从上个界面传递过来的数据
     */
    private ResourcePoolBean modelPool;
    /**
     * 图片的高度
     */
    private int imageHeight;
    /**
     * 刷新用到了库
     */
    RefreshLayout refreshLayout;
    /**
     * listview的适配器
     */
    private GYRightAdapter rightAdapter;
    /**
     * 返回
     */
    private LinearLayout back;
    /**
     * 信息的实体类
     */
    List<CourseBean> list;
    /**
     * 顶部的bar
     */
    RelativeLayout bar;
    /**
     * 滑过图片后显示的bar
     */
    private LinearLayout bar2;
    /**
     * 底部的分隔线，默认隐藏
     */
    private View line;
    /**
     * 返回图片
     */
    private ImageView back_image;
    /**
     * titile的文字
     */
    private TextView title_name;
    /**
     * 搜索图片
     */
    private ImageView search_image;
    /**
     * 用来控制popwindow的显示与消失
     */
    private boolean isClick;
    /**
     * 显示课程数量
     */
    private TextView num_textview;
    /**
     * 加载状态布局
     */
    private LoadingLayout mLoadingLayout;
    /**
     * 联网
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Handles replies to internet() and internet2() (what 1 with the raw JSON, what 2 with an
        // error string) and lesson taps sent through the adapter (what 10 with a CourseBean).
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data4444", data + "");
                    // The whole reply is read as SourceDataBean only to check its code; the lesson
                    // array is then pulled separately from the "list" field.
                    SourceDataBean info = gson.fromJson(data, SourceDataBean.class);
                    if (info.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String coures_list = jsonObject.getString("list");
                            // The TypeToken keeps the generic element type, so Gson builds
                            // CourseBean objects rather than plain maps.
                            list = gson.fromJson(coures_list, new TypeToken<List<CourseBean>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or malformed "list" field gives an empty list, so the
                            // adapter and the count below still work and show zero lessons.
                            list = new ArrayList<>();
                        }
                        // A new adapter is built on each success and gets handler, so taps on its
                        // rows come back here as message 10.
                        rightAdapter = new GYRightAdapter(mContext, handler, list);
                        listView.setAdapter(rightAdapter);
                        // Shows the lesson count, e.g. 12 items give 现更新12讲.
                        num_textview.setText("现更新" + list.size()+"讲");
                        mLoadingLayout.showContent();
                        // Ends a pull-to-refresh started in intView(); setNoMoreData(false)
                        // re-enables load-more for the next pull.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);

                    }else if (info.getCode().equals("10005")) {
                        // Code 10005 sets the login flag to false and blanks the token, user id
                        // and group id through spImp. It then asks again through internet2(),
                        // which sends neither token nor user id.
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setUserid("");
                        spImp.setGroupId("");
                        internet2();
                    } else {
                        // Any other code ends the refresh and shows the empty state instead of the
                        // list.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                    }

                    break;
                case 2:
                    // A failed request also ends the refresh and shows the empty state, with a
                    // toast.
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    CourseBean modelBean = (CourseBean) msg.obj;
                    // Both beans go into the shared bundle, which is used by the jump below and
                    // later by the dialog's buy button, so the buy screen also receives the tapped
                    // lesson.
                    bundle.putSerializable("modelBean",modelBean);
                    bundle.putSerializable("modelPool",modelPool);
                    Loger.e("modelBean.getTrialflag()", modelBean.getTrialflag() + "132");
                    Loger.e("modelBean.getGuideflag()", modelBean.getGuideflag() + "");
                    //点击条目弹出购买提示框
                    if (modelBean != null) {
                        Loger.e("1", modelBean.getPurchased());
                        Loger.e("1", modelBean.getGuideflag());
                        Loger.e("1", modelBean.getTrialflag());

                        //判断子课程是否是免费，体验和已购
                        if (modelBean.getTrialflag().equals("1") || modelBean.getGuideflag().equals("1")|| modelBean.getPurchased().equals("1")) {
                            Jump_To(GYPlayActivity.class, bundle);
                        } else {
                            buyTipsDialog.show();
                        }

                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, whichever branch ran. While no automatic scroll has
            // happened yet and the caller passed isDismiss "true", the view scrolls once past the
            // header image.
            if (!isFirst) {
                if (isDismiss != null) {
                    if (isDismiss.equals("true")) {

                        //让scrollview滚动到顶部图片的下边
                        scrollview.post(new Runnable() {
                            public void run() {
                                // imageHeight + 1 puts y above imageHeight, so onScrollChanged
                                // takes its last branch: the bar becomes opaque and bar2 is shown.
                                // post() runs the scroll on a later pass of the main loop.
                                scrollview.smoothScrollTo(0, imageHeight + 1);
                                // isFirst is set only when the posted scroll actually runs, which
                                // keeps later messages from scrolling again.
                                isFirst = true;

                            }
                        });

                    }

                }

            }
        }
    };
    /**
     * 分享用到的监听器
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {


        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only failures are logged; start, success and cancel do nothing.
            Loger.e("失败", t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * popwindow显示的锚点
     */
    private View view1;
    /**
     * 上个界面传来的标记，为"true"时首次加载后滚动到图片下方
     */
    private String isDismiss;
    /**
     * 购买提示框
     */
    private BuyTipsDialog buyTipsDialog;
    /**
     * TAB textview
     */
    private TextView directory_textview;
    /**
     * Label of the brief tab, drawn grey while the directory tab is active.
     */
    private TextView bref_textview;
    /**
     * Row whose taps open and close the related-pool popup.
     */
    private LinearLayout all;
    /**
     * TAB view
     */
    private View directory_view;
    /**
     * Underline of the brief tab, hidden at start.
     */
    private View bref_view;
    /**
     * 是否已经自动滚动过，默认是否
     */
    private boolean isFirst;
    /**
     * 简介
     */
    private RelativeLayout bref;
    /**
     * 帮助信息
     */
    private LinearLayout help;
    /**
     * 简介（第二个入口）
     */
    private RelativeLayout bref2;
    /**
     * 分享图片
     */
    private ImageView share_imageview_tittle;
    /**
     * a popwindow
     */
    private PopupWindow popupwindow;
    /**
     * listview_pop
     */
    private EListView listViewpop;
    /**
     * popwindow  Listview的适配器
     */
    private PopAdapter leftsecondAdapter;
    /**
     * 分享
     */
    private LinearLayout share_layout;
    /**
     * 讲解的详情
     */
    private EListView listView;
    /**
     * 顶部的简介图片
     */
    private ImageView brif_imageview;
    /**
     * 目录
     */
    private RelativeLayout directory;
    /**
     * 下拉箭头图片
     */
    private ImageView image_arow;
    private LinearLayout in;
    /**
     * 信息的实体类
     */
    private List<ResourcePoolBean> list3;
    /**
     * 联网
     */
    @SuppressLint("HandlerLeak")
    public Handler handler3 = new Handler() {
        // Handles the related-pool reply from internet3(). On code 200 it parses the pools and
        // rebuilds the popup. On 10005 it clears the login state without asking again. On error it
        // only logs.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", data);
                    SourceDataBean info = gson.fromJson(data, SourceDataBean.class);
                    if (info.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String coures_list = jsonObject.getString("list");
                            list3 = gson.fromJson(coures_list, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // initPopWindow() runs only after list3 is set. Until the first
                            // success popupwindow stays null, which onClick, onScrollChanged and
                            // onPause check for.
                            initPopWindow();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (info.getCode().equals("10005")) {
                        // Unlike handler, this branch leaves the user id in place and makes no
                        // second request.
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");

                    break;
                case 80:
                    // Message 80 carries a pool and opens its introduction page with a fresh
                    // bundle rather than the shared one.
                    ResourcePoolBean modelPool = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", modelPool);
                    if (modelPool != null) {
                        Jump_To(LessonBrifActivity.class, bundle);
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
        // The dialog style is looked up by name at run time. The window is then pinned to the
        // bottom at full width and content height.
        buyTipsDialog = new BuyTipsDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        Window window = buyTipsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        buyTipsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog.
                buyTipsDialog.dismiss();
            }
        });
        buyTipsDialog.getGo_buy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // With a non-empty token the user goes to BuyActivity, otherwise to
                        // LoginActivity. Both use the shared bundle, which already holds the
                        // lesson and pool put in by message 10.
                        if (!spImp.getAuthToken().equals("")) {
                            bundle.putSerializable("modelPool", modelPool);
                            Jump_To(BuyActivity.class, bundle);
                        } else {
                            Jump_To(LoginActivity.class, bundle);
                        }
                        buyTipsDialog.dismiss();
            }
        });
        gson = new Gson();
        // Callers must pass a ResourcePoolBean under modelPoolBean in the intent extras, since it
        // is read right away and used by every request.
        modelPool = (ResourcePoolBean) getIntent().getSerializableExtra("modelPoolBean");
        Bundle bundle = getIntent().getExtras();
        // isDismiss stays null unless the caller set it; only "true" triggers the automatic scroll
        // in handler.
        isDismiss = bundle.getString("isDismiss");
        Loger.e("modelPool333", modelPool.getResourceid() + "新的");
        setContentView(R.layout.activity_lessonlistb);
        bar = (RelativeLayout) findViewById(R.id.bar);
        bar2 = (LinearLayout) findViewById(R.id.bar2);
        line = findViewById(R.id.line);
        // The bottom divider stays hidden on this screen.
        line.setVisibility(View.GONE);
        back = (LinearLayout) findViewById(R.id.back);
        share_imageview_tittle = (ImageView) findViewById(R.id.share_imageview_tittle);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        back_image = (ImageView) findViewById(R.id.back_image);
        title_name = (TextView) findViewById(R.id.title_name);
        help = (LinearLayout) findViewById(R.id.help);
        // The title is blank and white, so over the transparent bar only the back and share icons
        // show.
        title_name.setText("");
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        search_image = (ImageView) findViewById(R.id.search_image);
        title_name.setTextColor(Color.WHITE);
        share_layout.setVisibility(View.VISIBLE);
        back_image.setImageResource(R.mipmap.reture_gray);
        share_imageview_tittle.setImageResource(R.mipmap.share_white);
        share_imageview_tittle.setVisibility(View.VISIBLE);
        search_image.setVisibility(View.GONE);
        back.setOnClickListener(this);
        //顶部的简介图片
        brif_imageview = (ImageView) findViewById(R.id.brif_imageview);
        // Loads the pool's cover image into the header.
        fb.display(brif_imageview, modelPool.getCoverimgurl());
        directory = (RelativeLayout) findViewById(R.id.directory);
        bref = (RelativeLayout) findViewById(R.id.bref);
        bref2 = (RelativeLayout) findViewById(R.id.bref2);
        all = (LinearLayout) findViewById(R.id.all);
        image_arow = (ImageView) findViewById(R.id.image_arow);
        directory_textview = (TextView) findViewById(R.id.directory_textview);
        directory_view = findViewById(R.id.directory_view);
        bref_textview = (TextView) findViewById(R.id.bref_textview);
        bref_view = findViewById(R.id.bref_view);
        view1 = findViewById(R.id.view1);
        // The directory tab starts selected: its label is highlighted and its underline shown,
        // while the brief tab is greyed and its underline hidden.
        directory_textview.setTextColor(0xFFF15103);
        bref_textview.setTextColor(0xFF6F727C);
        directory_view.setVisibility(View.VISIBLE);
        bref_view.setVisibility(View.GONE);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        share_layout.setOnClickListener(this);
        brif_imageview.setOnClickListener(this);
        help.setOnClickListener(this);
        bref.setOnClickListener(this);
        bref2.setOnClickListener(this);
        all.setOnClickListener(this);
        listView = (EListView) findViewById(R.id.listView);
        num_textview = (TextView) findViewById(R.id.num_textview);

        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // intView() must follow the lookups above because it uses mLoadingLayout and
        // refreshLayout; the data itself is first loaded in onResume.
        intView();
        initListeners();
    }

    /**
     * 可监听滑动的ScrollView
     */
    private ObservableScrollView scrollview;

    /**
     * 设置监听
     */
    private void initListeners() {

        // The scroll listener is attached only after the first layout, when the header image has
        // its real height. Before that imageHeight is 0, and the fade in onScrollChanged would
        // have no range.
        brif_imageview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onGlobalLayout() {
                imageHeight = brif_imageview.getHeight();

                // Removing the listener keeps imageHeight at the first measured value and
                // registers the scroll listener only once.
                brif_imageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);//避免多次调用
                scrollview.setScrollViewListener(GYLessonListActivity.this);
            }
        });
    }

    /**
     * 滑动监听器
     * @param observableScrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy) {
        //当滑动大于最大高度时，就显示成最大透明度255
        Loger.e("y", y + "");
        // The bar's alpha follows the scroll: 0 at the top, rising linearly over the image height,
        // then 255 with bar2 shown.
        if (y <= 0) {
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if ((y > 0) && (y <= imageHeight)) {
            //当滑动小于最大高度大于0时，滑动渐显白色色

            float scrolerY = y;
            // For example, imageHeight 400 and y 100 give scale 0.25 and alpha 63.75, which is
            // cast to 63.
            float scale = (float) scrolerY / imageHeight;
            float alpha = (255 * scale);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            // bar2 is hidden while part of the image is still visible and shown only once y
            // exceeds imageHeight.
            bar2.setVisibility(View.GONE);
        } else {
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            bar2.setVisibility(View.VISIBLE);
        }
        // popwindow在数据返回前还没有创建
        if (popupwindow != null) {
            // Any scroll closes the popup; its dismiss listener then resets isClick and the arrow.
            popupwindow.dismiss();
        }

    }

    /**
     * Left empty, as are the next two overrides: onCreate sets the content, finds the views and
     * adds the listeners itself.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Shows the loading state and wires the refresh layout. A pull waits 2000 ms and then calls
     * internet(), and handler ends the refresh when the reply comes. Load-more fetches nothing and
     * just ends after 2000 ms.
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
     * Fetches the lesson list on a worker thread, and Api delivers the reply to handler. Without a
     * token (null or empty) it sends the user id to FreeLesson; otherwise it sends the token to
     * FreeLessonToken.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("poolid", modelPool.getResourceid());
                hashMap.put("pooltype", modelPool.getPipelinetype());
                if (spImp.getAuthToken() == null || spImp.getAuthToken().equals("")) {
                    hashMap.put("userid", spImp.getUseId());
                    Api.FreeLesson(GYLessonListActivity.this, hashMap, handler);
                    Loger.e("无", "1");
                } else {
                    hashMap.put("authToken", spImp.getAuthToken());
                    Api.FreeLessonToken(GYLessonListActivity.this, hashMap, handler);
                    Loger.e("有", "2");
                }
            }
        }).start();


    }
    /**
     * Same request as internet() but without a user id or token; handler calls it after code 10005
     * cleared the login.
     */
    public void internet2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("poolid", modelPool.getResourceid());
                hashMap.put("pooltype", modelPool.getPipelinetype());
                Api.FreeLesson(GYLessonListActivity.this, hashMap, handler);

            }
        }).start();


    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                // popwindow在数据返回前还没有创建
                if (popupwindow == null) {
                    break;
                }
                // isClick tracks whether the popup is showing. The first tap shows it under view1,
                // shifted 40 px up, and turns the arrow up. The next tap dismisses it, and the
                // dismiss listener clears isClick.
                if (!isClick) {

                    image_arow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arow_up));
                    popupwindow.showAsDropDown(view1, 0, -40);
                    isClick = true;
                } else {
                    popupwindow.dismiss();
                    Loger.e("1","2");
                }


                break;
            case R.id.back:
                finish();
                break;
            // Both brief entries close this screen, the same as back.
            case R.id.bref:
                finish();
                break;
            case R.id.bref2:
                finish();
                break;
            case R.id.share_layout:
                // Shares a web link built from the pool's share URL, name, cover image and
                // introduction. The share sheet offers the four listed targets, and shareListener
                // only logs errors.
                UMWeb web = new UMWeb(modelPool.getShareUrl());
                web.setTitle(modelPool.getResourcename());//标题
                UMImage thumb = new UMImage(this, modelPool.getCoverimgurl());
                web.setThumb(thumb);  //缩略图
                web.setDescription(modelPool.getIntroduction());//描述
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
                break;
            case R.id.help:

                // Opens the help page with the pool put into the shared bundle under
                // modelPoolBean.
                bundle.putSerializable("modelPoolBean", modelPool);
                Jump_To(LessonHelpActivity.class, bundle);


                break;
            case R.id.brif_imageview:
                // The header image opens the introduction page only when the pool's purchased
                // value is "1"; otherwise the tap does nothing.
                if (modelPool.getPurchased().equals("1")) {
                    bundle.putSerializable("modelPoolBean", modelPool);
                    Jump_To(LessonBrifActivity.class, bundle);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the list and the popup reload after returning from
        // the player, buy or login screens. Each success rebuilds its adapter or popup.
        internet();
        internet3();
    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    /**
     * Starts cls with the bundle as extras. Callers pass the shared bundle, so anything put into
     * it earlier also goes along.
     */
    private void Jump_To(Class cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    /**
     * 联网
     */

    public void internet3() {
        // Requests the pools related to this one by resource id; the reply goes to handler3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("resourceid", modelPool.getResourceid());
                Api.AboutLesson(GYLessonListActivity.this, hashMap, handler3);


            }
        }).start();


    }

    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        // Builds a new popup on each successful handler3 reply, replacing any earlier one; its
        // rows report taps to handlerpop.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_popupwindow, null);
        listViewpop = (EListView) view.findViewById(R.id.listView_pop);
        popupwindow = new PopupWindow(findViewById(R.id.view1), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(view);

        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setClippingEnabled(true);
        leftsecondAdapter = new PopAdapter(mContext, handlerpop, list3);

        listViewpop.setAdapter(leftsecondAdapter);


        // Dismissal by any path (a tap on all, a scroll or onPause) resets isClick and turns the
        // arrow back down, keeping the toggle in onClick in step.
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClick = false;
                //改变显示的图片
                image_arow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arow_down));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerpop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A pool picked in the popup goes back to the caller as result code 1 under
            // modelPoolBean, and this screen closes.
            switch (msg.what) {
                case 1:
                    ResourcePoolBean modelPool = (ResourcePoolBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", modelPool);
                    if (modelPool != null) {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        finish();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can complete share flows that return through activity
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 有返回的跳转
     *
     * @param cls
     * @param requestCode
     * @param bundle
     */
    private void JumpForResult(Class cls, int requestCode, Bundle bundle) {
        // Unlike Jump_To, this accepts a null bundle and starts cls for a result with requestCode.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup when the screen is left; before the first related-pool reply it is
        // still null.
        if (popupwindow != null) {
            popupwindow.dismiss();
        }

    }
}
