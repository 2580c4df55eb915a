/*
 * Shows the lesson list for one resource pool passed in through the intent, with a cover image, a
 * title bar that fades in as the page scrolls, a pull-to-refresh lesson list and a drop-down popup
 * of related pools. onResume starts two background requests. internet fills the lesson list
 * through handler, and internet3 builds the popup through handler3. Both handlers run on the main
 * thread and share modelPool, the adapters and the refresh and loading views. A tapped lesson
 * opens playback when it is free, a guide or already bought, and otherwise shows a buy dialog.
 * Picking a pool in the popup returns it to the calling screen as result code 1.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velvalix.zzy.adapter.PopAdapter;
import com.velvalix.zzy.adapter.RightAdapter;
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
 * Registers itself as the scroll listener so the title bar can react to scrolling, and as the
 * click listener for the header, tabs and popup toggle.
 */
public class LessonListActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    RefreshLayout refreshLayout;  //刷新布局

    private LoadingLayout mLoadingLayout;
    RelativeLayout bar;
    private Context mContext;
    private LinearLayout back;
    private ObservableScrollView scrollview;
    private ImageView brif_imageview;
    private EListView listView;
    private EListView listViewpop;
    private RelativeLayout directory, bref, bref2;
    private LinearLayout all;
    private LinearLayout bar2, share_layout;
    private TextView directory_textview, bref_textview, num_textview;
    private TextView title_name;
    private LinearLayout help;
    private LinearLayout in;
    private ImageView back_image, share_imageview_tittle, search_image;
    private View bref_view, directory_view, line, view1;
    /**
     * Height in pixels of the cover image, known after its first layout; the title bar fade and
     * the auto-scroll target are both measured against it.
     */
    private int imageHeight;
    private PopupWindow popupwindow;
    /**
     * True while the related-pool popup is shown; the popup's dismiss listener sets it back to
     * false.
     */
    private boolean isClick;
    /**
     * Becomes true once the automatic scroll past the cover has been posted and run, so it happens
     * only once per activity.
     */
    private boolean isFirst;
    private ImageView image_arow;
    private ResourcePoolBean modelPool;
    private RightAdapter rightAdapter;
    private PopAdapter leftsecondAdapter;
    /**
     * Lessons from the last successful list reply; it falls back to an empty list when the reply
     * has no readable "list" field.
     */
    List<CourseBean> list;
    /**
     * Static, and replaced with a new instance on every onCreate; both handlers use it to parse
     * replies.
     */
    public static Gson gson;
    private List<ResourcePoolBean> list3;
    /**
     * Raw "isDismiss" extra; only the exact string "true" turns on the auto-scroll past the cover.
     */
    private String isDismiss;


    /**
     * Left empty; the layout is set inside onCreate, after the intent has been read.
     */
    @Override
    public void setContentView() {
    }

    private BuyTipsDialog buyTipsDialog;

    /**
     * Builds and wires the buy dialog first, then reads the pool from the intent, inflates the
     * layout, binds the views and sets the initial tab colours and status bar. It calls intView
     * before initListeners, so the refresh callbacks exist before the scroll listener is attached.
     * The first data load is left to onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Looks the dialog style up by name at runtime; the dialog is then pinned to the bottom at
        // full width and wrap-content height.
        buyTipsDialog = new BuyTipsDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        Window dialogWindow = buyTipsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        buyTipsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyTipsDialog.dismiss();
            }
        });
        buyTipsDialog.getGo_buy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // A non-empty auth token counts as logged in and goes to purchase with the
                        // current pool, otherwise to login. Both reuse the shared bundle, so keys
                        // put into it earlier are still present.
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
        // Both the pool and the extras are read without a null check, so the caller must supply
        // "modelPoolBean" and an extras bundle.
        modelPool = (ResourcePoolBean) getIntent().getSerializableExtra("modelPoolBean");
        //为"true"时列表自动滚过封面图
        isDismiss = getIntent().getExtras().getString("isDismiss");
        Loger.e("modelPool333", modelPool.getResourceid() + "新的");
        setContentView(R.layout.activity_lessonlistb);
        bar = (RelativeLayout) findViewById(R.id.bar);
        bar2 = (LinearLayout) findViewById(R.id.bar2);
        line = findViewById(R.id.line);
        // The divider under the title bar starts hidden.
        line.setVisibility(View.GONE);
        back = (LinearLayout) findViewById(R.id.back);
        share_imageview_tittle = (ImageView) findViewById(R.id.share_imageview_tittle);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        back_image = (ImageView) findViewById(R.id.back_image);
        title_name = (TextView) findViewById(R.id.title_name);
        help = (LinearLayout) findViewById(R.id.help);

        title_name.setText("");
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        search_image = (ImageView) findViewById(R.id.search_image);
        title_name.setTextColor(0xffffffff);
        share_layout.setVisibility(View.VISIBLE);
        back_image.setImageResource(R.mipmap.reture_gray);
        share_imageview_tittle.setImageResource(R.mipmap.share_white);
        share_imageview_tittle.setVisibility(View.VISIBLE);
        search_image.setVisibility(View.GONE);
        back.setOnClickListener(this);

        brif_imageview = (ImageView) findViewById(R.id.brif_imageview);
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
        directory_textview.setTextColor(0xfff15103);
        bref_textview.setTextColor(0xff6f727c);
        directory_view.setVisibility(View.VISIBLE);
        bref_view.setVisibility(View.GONE);
        // Makes the status bar immersive, pads the title bar by the status bar height so it is not
        // covered, and switches to dark status icons.
        StatusBarUtil.immersive(this, 0xFF000000, 0f);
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
        intView();
        initListeners();
    }

    /**
     * Attaches the scroll listener only after the cover image has been laid out, so imageHeight
     * holds a measured height when the first scroll event arrives.
     */
    private void initListeners() {
        brif_imageview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                // Removes itself at once so the height is read and the listener is set only on the
                // first layout pass.
                brif_imageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //计算图片高度
                imageHeight = brif_imageview.getHeight();
                scrollview.setScrollViewListener(LessonListActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        Loger.e("y", y + "");

        if (y <= 0) {   //设置标题的背景颜色
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景透明度渐变
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            bar2.setVisibility(View.GONE);
        } else {    //滑动到banner下面设置普通颜色
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            bar2.setVisibility(View.VISIBLE);
        }
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
    }

    /**
     * Shows the loading state until the first reply arrives and sets up the refresh callbacks. A
     * pull re-runs internet after two seconds, and handler later ends the refresh. Load-more only
     * ends itself after two seconds and fetches nothing, because the whole list comes in one
     * reply.
     */
    public void intView() {
        mLoadingLayout.showLoading();
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能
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
        Loger.e("creatview", "creatview");
    }

    /**
     * Requests the lesson list on a new thread, keyed by the pool id and pipeline type. Without an
     * auth token it sends the user id through FreeLesson; with one it sends the token through
     * FreeLessonToken. The reply is handled by handler.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPool.getResourceid());
                map.put("pooltype", modelPool.getPipelinetype());
                // A null or empty token both take the anonymous path.
                if (spImp.getAuthToken() == null || spImp.getAuthToken().equals("")) {
                    map.put("userid", spImp.getUseId());
                    Api.FreeLesson(LessonListActivity.this, map, handler);
                    Loger.e("无", "1");
                } else {
                    map.put("authToken", spImp.getAuthToken());
                    Api.FreeLessonToken(LessonListActivity.this, map, handler);
                    Loger.e("有", "2");
                }

            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data4444", data + "");
                    SourceDataBean sourceDataBean;
                    // The code field is read from the parsed bean, while the lesson array is read
                    // separately from the raw JSON "list" field.
                    sourceDataBean = (SourceDataBean) gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String ss = jsonObject.getString("list");
                            list = gson.fromJson(ss, new TypeToken<List<CourseBean>>() {
                            }.getType());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            list = new ArrayList<>();
                        }
                        // A new adapter is built on each successful reply, replacing the list
                        // after every refresh or resume.
                        rightAdapter = new RightAdapter(mContext, handler, list);
                        listView.setAdapter(rightAdapter);
                        num_textview.setText("现更新" + list.size() + "讲");
                        mLoadingLayout.showContent();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    } else if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setUserid("");
                        spImp.setGroupId("");
                        internet2();
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        mLoadingLayout.showEmpty();
                    }
                    break;
                case 2:
                    Loger.e("error", msg.obj + "");
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    mLoadingLayout.showEmpty();
                    Toast.makeText(mContext, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    // The flags are compared as strings. A lesson opens in PlayActivity when any
                    // of trial, guide or purchased equals "1", and otherwise the buy dialog
                    // appears. The lesson and pool are both put into the shared bundle.
                    CourseBean modelBean = (CourseBean) msg.obj;
                    bundle.putSerializable("modelBean", modelBean);
                    bundle.putSerializable("modelPool", modelPool);
                    Loger.e("modelBean.getTrialflag()", modelBean.getTrialflag() + "132");
                    Loger.e("modelBean.getGuideflag()", modelBean.getGuideflag() + "");
                    if (modelBean != null) {
                        Loger.e("1", modelBean.getPurchased());
                        Loger.e("1", modelBean.getGuideflag());
                        Loger.e("1", modelBean.getTrialflag());
                        if (modelBean.getTrialflag().equals("1") || modelBean.getGuideflag().equals("1") || modelBean.getPurchased().equals("1")) {
                            Jump_To(PlayActivity.class, bundle);
                        } else {
                            buyTipsDialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, whatever its what value, until isFirst is set. Posting
            // waits until the view has laid out the new list, and scrolling to imageHeight + 1
            // lands just past the cover, so onScrollChanged takes its opaque branch.
            if (!isFirst) {
                if (isDismiss != null) {
                    if (isDismiss.equals("true")) {
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.smoothScrollTo(0, imageHeight + 1);//只自动滑到封面图下方一次
                                isFirst = true;
                            }
                        });

                    }
                }
            }
        }
    };

    /**
     * Anonymous re-request used after a rejected token: same pool id and type as internet, but no
     * user id, always through FreeLesson and back into handler.
     */
    public void internet2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPool.getResourceid());
                map.put("pooltype", modelPool.getPipelinetype());
                Api.FreeLesson(LessonListActivity.this, map, handler);

            }
        }).start();
    }

    /**
     * Left empty; navigation goes through Jump_To instead.
     */
    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Back and both bref tabs all close the activity. The share entry opens a share panel for the
     * pool's share link, title, cover and introduction. The all entry toggles the popup, and the
     * cover opens the pool brief only for a purchased pool.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_layout:
                UMWeb web = new UMWeb(modelPool.getShareUrl());
                web.setTitle(modelPool.getResourcename());//标题
                web.setThumb(new UMImage(this, modelPool.getCoverimgurl()));  //缩略图
                web.setDescription(modelPool.getIntroduction());//描述
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
            case R.id.bref:
                finish();
                break;
            case R.id.bref2:
                finish();
                break;
            case R.id.all:
                // The popup exists only after handler3 has parsed a successful reply, so taps
                // before then do nothing.
                if (popupwindow == null) {
                    break;
                }
                if (!isClick) {
                    image_arow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arow_up));
                    // Shown under view1 and pulled up 40 pixels to overlap it. The arrow turns
                    // back down in the dismiss listener, not here.
                    popupwindow.showAsDropDown(view1, 0, -40);
                    isClick = true;
                } else {
                    popupwindow.dismiss();
                    Loger.e("1", "2");
                }
                break;
            case R.id.brif_imageview:
                // Purchase is checked as the string "1"; for any other value the tap does nothing.
                if (modelPool.getPurchased().equals("1")) {
                    bundle.putSerializable("modelPoolBean", modelPool);
                    Jump_To(LessonBrifActivity.class, bundle);
                } else {
                    return;
                }
                break;
            case R.id.help:
                bundle.putSerializable("modelPoolBean", modelPool);
                Jump_To(LessonHelpActivity.class, bundle);
                break;

        }
    }

    /**
     * Both requests run on every resume, so the list and popup reload after returning from login,
     * purchase or playback and reflect the new login or purchase state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        internet();
        internet3();
    }


    /**
     * Copies the given bundle into a new intent and starts the target activity without expecting a
     * result.
     */
    private void Jump_To(Class target, Bundle bundle) {
        Intent intent = new Intent(mContext, target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Requests the pools related to this resource on a new thread; the reply goes to handler3,
     * which builds the popup from it.
     */
    public void internet3() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resourceid", modelPool.getResourceid());
                Api.AboutLesson(LessonListActivity.this, map, handler3);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public android.os.Handler handler3 = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", data);
                    SourceDataBean sourceDataBean;
                    sourceDataBean = (SourceDataBean) gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String ss = jsonObject.getString("list");
                            list3 = gson.fromJson(ss, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // Each successful reply builds a new popup with a new adapter,
                            // replacing the previous popup object.
                            initPopWindow();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                case 2:
                    Loger.e("error", msg.obj + "");
                    break;
                case 80:
                    ResourcePoolBean resourcePoolBean = (ResourcePoolBean) msg.obj;
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("modelPoolBean", resourcePoolBean);
                    if (resourcePoolBean != null) {
                        Jump_To(LessonBrifActivity.class, bundles);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the popup list and builds a full-width, wrap-height window. Its background is a
     * transparent ColorDrawable, which PopupWindow uses to close on outside touches. Taps in the
     * list go to handlerpop through PopAdapter. The dismiss listener is the only place that resets
     * isClick and the arrow, so every way of closing it keeps the toggle in step.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_popupwindow, null);
        listViewpop = (EListView) contentView.findViewById(R.id.listView_pop);
        popupwindow = new PopupWindow(findViewById(R.id.view1), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(contentView);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setClippingEnabled(true);
        leftsecondAdapter = new PopAdapter(mContext, handlerpop, list3);
        listViewpop.setAdapter(leftsecondAdapter);

        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClick = false;
                image_arow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arow_down));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public android.os.Handler handlerpop = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ResourcePoolBean resourcePoolBean = (ResourcePoolBean) msg.obj;
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("modelPoolBean", resourcePoolBean);
                    if (resourcePoolBean != null) {
                        Intent intent = new Intent();
                        intent.putExtras(bundles);
                        setResult(1, intent);
                        finish();
                    }
                    break;
            }
        }

    };

    /**
     * 友盟分享的回调接口
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Loger.e("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Passes every activity result to the share library so it can finish share flows that return
     * through onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the target for a result under the given request code; a null bundle starts it without
     * extras.
     */
    private void JumpForResult(Class target, int key, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, key);
    }


    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Closes the popup when the screen loses focus so it is not left attached to a paused window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
    }

}
