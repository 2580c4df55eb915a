/*
 * Shows the detail page of one course pool, which arrives as a ResourcePoolBean in the intent
 * extra "modelPoolBean". Each onResume starts three background requests, and their replies come
 * back on three main-thread handlers. handler sets the purchase state from the first returned
 * course, and handler2 fills the course list. handler3 fills a related-pool list; on message 80 it
 * swaps in another pool and refetches. A title bar fades in as the page scrolls past the cover
 * image. Clicks open the list, buy, login or share screens, and a result code of 1 replaces the
 * shown pool.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.BrifOneAdapter;
import com.velvalix.zzy.adapter.HomesecondAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own scroll listener and click listener, so onScrollChanged and onClick below
 * serve every view registered in onCreate and initListeners.
 */
public class GYLessonBrifActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    /**
     * Set to this in onCreate and passed to both list adapters as their context.
     */
    Context c;

    private ImageView search_image;
    private LinearLayout add_jump;
    private LinearLayout back;
    private TextView title_name;
    private ImageView brif_imageview;
    private TextView total_num;
    private TextView totalp_num;
    private TextView content_textview;
    private TextView checkall_textview;
    private TextView for_some;
    private TextView point;
    private Button test_button;
    private LinearLayout share_layout;
    private LinearLayout go_buy_button;
    private RelativeLayout bar;
    private LinearLayout bar2;
    private ImageView share_imageview_tittle;
    private ObservableScrollView scrollview;
    private TextView price;
    private ImageView price_image;
    private TextView chonger;
    private TextView goumai;
    private LinearLayout button_layout;

    //用于计算滑动渐变的标准高度
    private int imageHeight;
    /**
     * The pool being shown. It is set from the launching intent, then replaced by handler3 message
     * 80 or by a result with code 1. Each request thread reads it again when it runs.
     */
    private ResourcePoolBean modelPoolBean;
    private RelativeLayout directory;
    private ImageView back_image;
    private RelativeLayout bref;
    private TextView directory_textview;
    private View directory_view;
    private TextView bref_textview;
    private View bref_view;
    private EListView listView;
    private EListView listView2;
    private View line;
    /**
     * Courses from handler's reply; only the first entry is read, and only for its purchased flag.
     */
    List<CourseBean> list;
    /**
     * Courses from handler2's reply, shown in listView through BrifOneAdapter.
     */
    List<CourseBean> list2;
    private BrifOneAdapter brifOneAdapter;
    /**
     * Related pools from handler3's reply, shown in listView2 through HomesecondAdapter.
     */
    private List<ResourcePoolBean> list3;
    private HomesecondAdapter leftsecondAdapter;

    //分享授权
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only a failure is logged; start, result and cancel callbacks do nothing.
            Loger.e("失败", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.activity_gylesson_brief);
        // The header and buy-row fill block below runs only when this extra is present.
        modelPoolBean = (ResourcePoolBean) getIntent().getSerializableExtra("modelPoolBean");
        bar = (RelativeLayout) findViewById(R.id.bar);
        bar2 = (LinearLayout) findViewById(R.id.bar2);
        brif_imageview = (ImageView) findViewById(R.id.brif_imageview);
        total_num = (TextView) findViewById(R.id.total_num);
        totalp_num = (TextView) findViewById(R.id.totalp_num);
        content_textview = (TextView) findViewById(R.id.content_textview);
        checkall_textview = (TextView) findViewById(R.id.checkall_textview);
        for_some = (TextView) findViewById(R.id.for_some);
        point = (TextView) findViewById(R.id.point);
        test_button = (Button) findViewById(R.id.test_button);
        go_buy_button = (LinearLayout) findViewById(R.id.go_buy_button);
        share_imageview_tittle = (ImageView) findViewById(R.id.share_imageview_tittle);
        back_image = (ImageView) findViewById(R.id.back_image);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        title_name = (TextView) findViewById(R.id.title_name);
        search_image = (ImageView) findViewById(R.id.search_image);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        price = (TextView) findViewById(R.id.price);
        chonger = (TextView) findViewById(R.id.chonger);
        price_image = (ImageView) findViewById(R.id.price_image);
        goumai = (TextView) findViewById(R.id.goumai);
        button_layout = (LinearLayout) findViewById(R.id.button_layout);
        add_jump = (LinearLayout) findViewById(R.id.add_jump);
        back = (LinearLayout) findViewById(R.id.back);
        line = findViewById(R.id.line);
        directory = (RelativeLayout) findViewById(R.id.directory);
        bref = (RelativeLayout) findViewById(R.id.bref);
        directory_textview = (TextView) findViewById(R.id.directory_textview);
        directory_view = findViewById(R.id.directory_view);
        bref_textview = (TextView) findViewById(R.id.bref_textview);
        bref_view = findViewById(R.id.bref_view);
        listView = (EListView) findViewById(R.id.listView);
        listView2 = (EListView) findViewById(R.id.listView2);
        // The shared top bar is reused with its line, title and search icon hidden and its share
        // button shown.
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        search_image.setVisibility(View.GONE);
        share_layout.setVisibility(View.VISIBLE);
        back_image.setImageResource(R.mipmap.reture_gray);
        share_imageview_tittle.setImageResource(R.mipmap.share_white);
        // Every registered view routes to onClick, which switches on the view id.
        back.setOnClickListener(this);
        test_button.setOnClickListener(this);
        go_buy_button.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        add_jump.setOnClickListener(this);
        directory.setOnClickListener(this);
        bref.setOnClickListener(this);
        checkall_textview.setOnClickListener(this);
        if (modelPoolBean != null) {
            fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
            // Joins the course number and subscriptions with a slash and appends 讲; values 3 and
            // 12 give "3/12讲".
            total_num.setText(modelPoolBean.getCoursenumber() + "/" + modelPoolBean.getSubscriptions() + "讲");
            totalp_num.setText(modelPoolBean.getNumberpurchased() + "人");
            content_textview.setText(modelPoolBean.getIntroduction());
            point.setText(modelPoolBean.getHighlight());
            for_some.setText(modelPoolBean.getApplicablepopulation());
            // A purchased value of exactly "1" shows the bought state: the price text is replaced,
            // the chonger and goumai texts are cleared, the price icon is hidden and the buy row
            // stops taking clicks. Any other value shows the real price and re-enables the row.
            // The same block appears in handler3 and onActivityResult, and in a variant in
            // handler, so these copies should be kept matching.
            if (modelPoolBean.getPurchased().equals("1")) {
                price.setText("已购买");
                chonger.setText("");
                goumai.setText("");
                price_image.setVisibility(View.INVISIBLE);
                go_buy_button.setClickable(false);
            } else {
                price.setText(modelPoolBean.getRealprice());
                price_image.setVisibility(View.VISIBLE);
                chonger.setText("虫儿");
                goumai.setText("购买:");
                go_buy_button.setClickable(true);//可以点击
            }
        }
        Loger.e("sigou", modelPoolBean.getPurchased());
        StatusBarUtil.immersive(this, Color.BLACK, 0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // The scroll listener is not attached here; initListeners attaches it only after the cover
        // image has been measured.
        initListeners();
    }

    /**
     * Waits for the cover image's first layout pass and records its height as imageHeight. Only
     * then does it attach the scroll listener, so onScrollChanged never runs before imageHeight
     * has been read.
     */
    private void initListeners() {

        brif_imageview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first callback, so the height is read and the scroll
                // listener attached once rather than on every later layout.
                brif_imageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);//改变视图树的监听
                imageHeight = brif_imageview.getHeight();//获得顶部图片的高度
                scrollview.setScrollViewListener(GYLessonBrifActivity.this);//监听ScrollView滑动状态变化
            }
        });

    }

    /**
     * Fades bar from transparent to opaque white as the offset y goes from 0 to imageHeight. Past
     * that point it shows bar2 and makes add_jump unclickable.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top the bar background is fully transparent and add_jump takes clicks.
        if (y <= 0) {   //设置标题的背景颜色
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            add_jump.setClickable(true);
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于等于图标高度
            // Alpha grows linearly with y: with imageHeight 400 and y 100, scale is 0.25 and alpha
            // is 63.75, which the cast turns into 63.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            bar2.setVisibility(View.GONE);
            add_jump.setClickable(true);
        } else {    //滑动到banner下面设置普通颜色
            // Beyond the image the bar is opaque white, bar2 appears, and add_jump takes no clicks
            // until the page scrolls back into the image range.
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            bar2.setVisibility(View.VISIBLE);

            add_jump.setClickable(false);
        }
    }

    /**
     * Empty; onCreate sets the layout itself.
     */
    @Override
    public void setContentView() {

    }

    /**
     * Empty; views are found directly in onCreate.
     */
    @Override
    public void findViewById() {

    }

    /**
     * Empty; listeners are set in onCreate and initListeners.
     */
    @Override
    public void setListener() {


    }

    /**
     * Receives the reply of internet(): what 1 carries the body string and what 2 an error that is
     * only logged. It is created in a field initializer while the activity is built on the main
     * thread, so its messages run there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String body = (String) msg.obj;
                    Loger.e("data222", "" + body);
                    // The body is parsed twice: once into SourceDataBean for its code, then as a
                    // JSONObject to pull out the "list" text for a typed Gson parse into
                    // CourseBean objects.
                    SourceDataBean bean = gson.fromJson(body, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            // getString throws JSONException if "list" is absent; the catch only
                            // prints it, and the buy row keeps its current state.
                            String listJson = jsonObject.getString("list");
                            list = gson.fromJson(listJson, new TypeToken<List<CourseBean>>() {
                            }.getType());
                            // An empty list changes nothing. Otherwise only the first course's
                            // purchased flag decides the buy row, while the price shown in the
                            // unbought case still comes from modelPoolBean.
                            if (list.size() != 0) {
                                CourseBean courseBean = list.get(0);
                                if (courseBean != null) {
                                    if (courseBean.getPurchased().equals("1")) {
                                        price.setText("已购买");
                                        chonger.setText("");
                                        goumai.setText("");
                                        price_image.setVisibility(View.INVISIBLE);
                                        go_buy_button.setClickable(false);
                                    } else {
                                        price_image.setVisibility(View.VISIBLE);
                                        chonger.setText("虫儿");
                                        goumai.setText("购买:");
                                        price.setText(modelPoolBean.getRealprice());
                                        go_buy_button.setClickable(true);//可以点击
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (bean.getCode().equals("10005")) {
                        // With code "10005", the stored login flag is set false and the token,
                        // user id and group id are emptied. The buy row texts are then reset to
                        // the unbought form.
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setUserid("");
                        spImp.setGroupId("");
                        chonger.setText("虫儿");
                        goumai.setText("购买:");
                        price.setText(modelPoolBean.getRealprice());
                        go_buy_button.setClickable(true);//可以点击
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
            }
        }
    };

    /**
     * Receives internet2()'s reply. On code "200" with a non-empty list, it builds a new
     * BrifOneAdapter over list2 and sets it on listView. The adapter is handed handler, not
     * handler2. Other codes are ignored, and what 2 is only logged.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String body = (String) msg.obj;
                    Loger.e("data222", "" + body);
                    SourceDataBean bean = gson.fromJson(body, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            String listJson = jsonObject.getString("list");
                            list2 = gson.fromJson(listJson, new TypeToken<List<CourseBean>>() {
                            }.getType());

                            // An empty list leaves whatever adapter listView already had.
                            if (list2.size() != 0) {
                                CourseBean courseBean = list2.get(0);
                                brifOneAdapter = new BrifOneAdapter(c, handler, list2);
                                listView.setAdapter(brifOneAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
            }
        }
    };

    /**
     * Serves two sources. what 1 and 2 carry internet3()'s reply, and what 80 carries a
     * ResourcePoolBean in obj. This is also the handler given to HomesecondAdapter below.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 80:
                    // Replaces the shown pool, refills the header and buy row, then reruns all
                    // three requests. A null obj leaves the screen and the pool field null without
                    // refetching.
                    modelPoolBean = (ResourcePoolBean) msg.obj;
                    Loger.e("error", "7");
                    if (modelPoolBean != null) {
                        fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
                        total_num.setText(modelPoolBean.getCoursenumber() + "/" + modelPoolBean.getSubscriptions() + "讲");
                        totalp_num.setText(modelPoolBean.getNumberpurchased() + "人");
                        content_textview.setText(modelPoolBean.getIntroduction());
                        point.setText(modelPoolBean.getHighlight());
                        for_some.setText(modelPoolBean.getApplicablepopulation());
                        if (modelPoolBean.getPurchased().equals("1")) {
                            price.setText("已购买");
                            chonger.setText("");
                            goumai.setText("");
                            price_image.setVisibility(View.INVISIBLE);
                            go_buy_button.setClickable(false);
                        } else {
                            price.setText(modelPoolBean.getRealprice());
                            price_image.setVisibility(View.VISIBLE);
                            chonger.setText("虫儿");
                            goumai.setText("购买:");
                            go_buy_button.setClickable(true);//可以点击
                        }
                        // Each request reads modelPoolBean when its thread runs, so all three use
                        // the pool just set.
                        internet();
                        internet2();
                        internet3();
                    }
                    break;
                case 1:
                    String body = (String) msg.obj;
                    Loger.e("data", body);
                    SourceDataBean bean = gson.fromJson(body, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            String listJson = jsonObject.getString("list");
                            list3 = gson.fromJson(listJson, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // A new adapter is built on every successful reply and given handler3,
                            // so message 80 from the list arrives back here.
                            leftsecondAdapter = new HomesecondAdapter(c, handler3, list3);
                            listView2.setAdapter(leftsecondAdapter);
                            // Returns the page to the top and hides bar2 once the related list is
                            // set.
                            scrollview.scrollTo(0, 0);
                            bar2.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (bean.getCode().equals("10005")) {
                        // Unlike handler's branch, this one clears the login flag, token and group
                        // id but leaves the user id and the buy row untouched.
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
            }
        }
    };

    /**
     * Requests the pool's course data for the purchase state on a new thread. With no stored
     * token, it sends the user id and calls FreeLesson; otherwise it sends the token and calls
     * FreeLessonToken. Either reply goes to handler. Overlapping calls from onResume and message
     * 80 each start their own thread and reply separately.
     */
    public void internet() {

        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPoolBean.getResourceid());
                map.put("pooltype", modelPoolBean.getPipelinetype());
                // The null check runs before equals, so a missing token and an empty one both take
                // the user-id branch.
                if (spImp.getAuthToken() == null || spImp.getAuthToken().equals("")) {
                    map.put("userid", spImp.getUseId());
                    Api.FreeLesson(GYLessonBrifActivity.this, map, handler);
                    Loger.e("无", spImp.getAuthToken());
                } else {
                    map.put("authToken", spImp.getAuthToken());
                    Api.FreeLessonToken(GYLessonBrifActivity.this, map, handler);
                    Loger.e("有", spImp.getAuthToken());
                }

            }
        }).start();
    }

    /**
     * Calls FreeLesson with only poolid and pooltype and no user fields, routing the reply to
     * handler2 for the course list.
     */
    public void internet2() {

        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPoolBean.getResourceid());
                map.put("pooltype", modelPoolBean.getPipelinetype());
                Api.FreeLesson(GYLessonBrifActivity.this, map, handler2);
            }
        }).start();
    }

    /**
     * Fetches related pools keyed by resourceid; the reply arrives on handler3 as what 1 or 2.
     */
    public void internet3() {

        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resourceid", modelPoolBean.getResourceid());
                Api.AboutLesson(GYLessonBrifActivity.this, map, handler3);
            }
        }).start();
    }

    /**
     * Empty; navigation on this screen goes through Jump_To and JumpForResult instead.
     */
    @Override
    public void Jump_intent(Class<?> clazz, Bundle bundle) {

    }

    private void ToToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on view id. Every list, buy and login jump uses request code 1, so
     * onActivityResult tells them apart only by resultCode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.test_button:
                // The free-trial button opens the lesson list with "isDismiss" set to "false"; the
                // directory and check-all cases open the same screen with "true".
                bundle.putSerializable("modelPoolBean", modelPoolBean);
                bundle.putString("isDismiss", "false");
                JumpForResult(GYLessonListActivity.class, 1, bundle);//免费试听
                break;
            case R.id.share_layout:
                // Builds a web share from shareUrl using the pool's name, cover image and
                // introduction. It offers QQ, QZONE, WEIXIN and WEIXIN_CIRCLE, and reports the
                // outcome to shareListener.
                Loger.e("链接", modelPoolBean.getShareUrl() + "3333");
                //初始化一个自定义的消息对象
                UMWeb web = new UMWeb(modelPoolBean.getShareUrl());
                web.setTitle(modelPoolBean.getResourcename());
                UMImage umImage = new UMImage(this, modelPoolBean.getCoverimgurl());
                web.setThumb(umImage);
                web.setDescription(modelPoolBean.getIntroduction());
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)/* 设置分享回调 => 成功或者失败的时候回调执行 */
                        .open();
                break;
            case R.id.go_buy_button:
                //有数据并且登录过，可以进入已购买课单程，否则进入购买页面
                if (!modelPoolBean.getPurchased().equals("0") && !spImp.getAuthToken().equals("")) {
                    bundle.putSerializable("modelPoolBean", modelPoolBean);
                    bundle.putString("isDismiss", "false");//已经购买
                    Jump_To(GYLessonListActivity.class, bundle);//去课单页面
                } else {
                    if (!spImp.getAuthToken().equals("")) {
                        bundle.putSerializable("modelPool", modelPoolBean);
                        JumpForResult(BuyActivity.class, 1, bundle);
                    } else {
                        JumpForResult(LoginActivity.class, 1, bundle);
                    }
                }
                break;
            // The directory row and the check-all text share this case through fall-through.
            case R.id.directory:
            case R.id.checkall_textview:
                bundle.putSerializable("modelPoolBean", modelPoolBean);
                bundle.putString("isDismiss", "true");
                JumpForResult(GYLessonListActivity.class, 1, bundle);//课单目录列表页

                break;
        }
    }

    /**
     * Forwards every result to UMShareAPI, which the share library needs to complete its
     * callbacks. With resultCode 1, it then takes a new pool from the returned intent and refills
     * the header and buy row. onResume follows a result, so the three requests then run for that
     * pool.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            modelPoolBean = (ResourcePoolBean) data.getSerializableExtra("modelPoolBean");
            Loger.e("7", "7");
            // The views are refilled only when the returned intent held the extra.
            if (modelPoolBean != null) {
                fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
                total_num.setText(modelPoolBean.getCoursenumber() + "/" + modelPoolBean.getSubscriptions() + "讲");
                totalp_num.setText(modelPoolBean.getNumberpurchased() + "人");
                content_textview.setText(modelPoolBean.getIntroduction());
                point.setText(modelPoolBean.getHighlight());
                for_some.setText(modelPoolBean.getApplicablepopulation());
                if (modelPoolBean.getPurchased().equals("1")) {
                    price.setText("已购买");
                    chonger.setText("");
                    goumai.setText("");
                    price_image.setVisibility(View.INVISIBLE);
                    go_buy_button.setClickable(false);
                } else {
                    price.setText(modelPoolBean.getRealprice());
                    price_image.setVisibility(View.VISIBLE);
                    chonger.setText("虫儿");
                    goumai.setText("购买:");
                    go_buy_button.setClickable(true);//可以点击
                }
                Loger.e("sigou", modelPoolBean.getResourcename());
            }
        }

    }

    /**
     * Refetches all three data sets on every resume, including the first one after onCreate and
     * each return from another screen. Purchase changes made elsewhere therefore show here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        internet();
        internet2();
        internet3();
    }

    /**
     * Starts cls with the bundle's extras and expects no result; unlike JumpForResult, it has no
     * null check on bundle.
     */
    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 有返回的跳转
     */
    private void JumpForResult(Class<?> cls, int i, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        // The request code i is passed straight through, and every caller on this screen passes 1.
        startActivityForResult(intent, i);
    }

    /**
     * Returns null; this screen builds no JSON body of its own.
     */
    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }
}
