/*
 * Shows the detail page of one course pool: it fills a header from the pool passed in the intent
 * and fades a title bar in as the page scrolls. It also routes taps to the lesson list, to buying
 * or login, and to sharing. On every resume, three background threads query the server, and their
 * replies come back on three main-thread handlers. handler sets the buy row from the first
 * lesson's purchase flag, handler2 fills the lesson directory, and handler3 fills the related
 * pools and can switch the page to another pool, which reruns all three queries. The shared
 * modelPoolBean field is read by the fetch threads, the handlers and the click code, so each
 * request uses whichever pool is current when its thread runs.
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
 * The activity is its own scroll and click listener. onCreate registers it on eight views, and the
 * scroll listener is attached only after the cover image has been laid out.
 */
public class LessonBrifActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    private BrifOneAdapter brifOneAdapter;
    private HomesecondAdapter leftsecondAdapter;
    private RelativeLayout bar;
    private LinearLayout bar2;
    private ImageView brif_imageview, price_image;
    private EListView listView, listView2;
    private TextView total_num, totalp_num, point, content_textview,
            checkall_textview, for_some, goumai, price, chonger;
    private LinearLayout button_layout,back,add_jump,share_layout;
    private ObservableScrollView scrollview;
    /**
     * The pool currently shown. It is set from the intent, replaced by a message 80 on handler3 or
     * by a result code 1 from another screen, and read by each fetch thread and by click handling.
     */
    private ResourcePoolBean modelPoolBean;
    private ImageView back_image, search_image,share_imageview_tittle;
    private Button test_button;
    private LinearLayout go_buy_button;
    private TextView title_name;
    /**
     * Cover height in pixels, measured after the first layout pass. onScrollChanged uses it as the
     * distance over which the bar goes from clear to opaque.
     */
    private int imageHeight;
    private RelativeLayout page_one,page_two;
    private RelativeLayout directory,bref;
    private TextView directory_textview,bref_textview;
    private View directory_view,bref_view,line;
    Context context;
    /**
     * Lessons from the login-dependent query; only the first entry is inspected.
     */
    List<CourseBean> list;
    /**
     * Lessons from the token-less query, shown in the directory list.
     */
    List<CourseBean> list2;
    /**
     * Related pools returned for the current resource id.
     */
    private List<ResourcePoolBean> list3;
    @SuppressLint("HandlerLeak")
    public Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", data);
                    // The reply is parsed twice. SourceDataBean gives the status code, and only
                    // code 200 leads to reading its list field again through JSONObject into
                    // ResourcePoolBean entries.
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String data1 = jsonObject.getString("list");
                            list3 = gson.fromJson(data1, new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                            // A new adapter is built on each reply and handed handler3, so its
                            // rows can post back to this handler.
                            leftsecondAdapter = new HomesecondAdapter(context, handler3, list3);
                            listView2.setAdapter(leftsecondAdapter);
                            // Scrolling to 0 lands in the onScrollChanged branch that leaves bar2
                            // untouched, so the sticky bar is hidden here explicitly.
                            scrollview.scrollTo(0, 0);
                            bar2.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (sourceDataBean.getCode().equals("10005"))
                    {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
                case 80:
                    // Switching pools refills the header exactly as onCreate does, then reruns all
                    // three queries for the new pool's id and type.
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
                            go_buy_button.setClickable(true);

                        }
                        // The three requests run on separate threads, so their replies may reach
                        // the handlers in any order.
                        internet();
                        internet2();
                        internet3();
                    }
                    break;
            }

        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data222", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String data1 = jsonObject.getString("list");
                            list = gson.fromJson(data1, new TypeToken<List<CourseBean>>() {
                            }.getType());
                            // An empty list leaves the buy row as it was. For example, with three
                            // lessons whose first has purchased "1", the row switches to the
                            // bought label and stops being clickable.
                            if (list.size() != 0) {
                                CourseBean bean = list.get(0);
                                if (bean != null) {
                                    if(bean.getPurchased().equals("1"))
                                    {
                                        price.setText("已购买");
                                        chonger.setText("");
                                        goumai.setText("");
                                        price_image.setVisibility(View.INVISIBLE);
                                        go_buy_button.setClickable(false);
                                    }else {
                                        price_image.setVisibility(View.VISIBLE);
                                        chonger.setText("虫儿");
                                        goumai.setText("购买:");
                                        // The price shown comes from the current pool, not from
                                        // the lesson.
                                        price.setText(modelPoolBean.getRealprice());
                                        go_buy_button.setClickable(true);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (sourceDataBean.getCode().equals("10005"))
                    {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setUserid("");
                        spImp.setGroupId("");
                        //做完登录状态删除操作
                        chonger.setText("虫儿");
                        goumai.setText("购买:");
                        price.setText(modelPoolBean.getRealprice());
                        go_buy_button.setClickable(true);
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
            }

        }
    };
    @SuppressLint("HandlerLeak")
    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data222", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String data1 = jsonObject.getString("list");
                            list2 = gson.fromJson(data1, new TypeToken<List<CourseBean>>() {
                            }.getType());
                            // An empty list keeps whatever adapter was set before.
                            if (list2.size() != 0) {
                                CourseBean bean = list2.get(0);
                                brifOneAdapter = new BrifOneAdapter(context, handler, list2);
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
    @Override
    public void setContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_lesson_brief);
        // The pool arrives as a Serializable extra under modelPoolBean, the same key used when a
        // result comes back and when the lesson list is opened.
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
        chonger = (TextView)findViewById(R.id.chonger);
        price_image = (ImageView)findViewById(R.id.price_image);
        goumai = (TextView) findViewById(R.id.goumai);
        button_layout = (LinearLayout) findViewById(R.id.button_layout);
        add_jump = (LinearLayout)findViewById(R.id.add_jump);
        back = (LinearLayout) findViewById(R.id.back);
        line = findViewById(R.id.line);
        directory = (RelativeLayout)findViewById(R.id.directory);
        bref = (RelativeLayout)findViewById(R.id.bref);
        directory_textview = (TextView)findViewById(R.id.directory_textview);
        directory_view = findViewById(R.id.directory_view);
        bref_textview = (TextView)findViewById(R.id.bref_textview);
        bref_view = findViewById(R.id.bref_view);

        listView = (EListView) findViewById(R.id.listView);
        listView2 = (EListView) findViewById(R.id.listView2);

        // The shared title bar is reduced to a back arrow and a share button on this screen.
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        search_image.setVisibility(View.GONE);
        share_layout.setVisibility(View.VISIBLE);
        back_image.setImageResource(R.mipmap.reture_gray);
        share_imageview_tittle.setImageResource(R.mipmap.share_white);
        back.setOnClickListener(this);
        test_button.setOnClickListener(this);
        go_buy_button.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        add_jump.setOnClickListener(this);
        directory.setOnClickListener(this);
        bref.setOnClickListener(this);
        checkall_textview.setOnClickListener(this);
        // The header is filled from the pool: cover image, lesson count over subscriptions, buyer
        // count, introduction, highlight and audience.
        if (modelPoolBean != null) {
            fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
            total_num.setText(modelPoolBean.getCoursenumber() + "/" + modelPoolBean.getSubscriptions() + "讲");
            totalp_num.setText(modelPoolBean.getNumberpurchased() + "人");
            content_textview.setText(modelPoolBean.getIntroduction());
            point.setText(modelPoolBean.getHighlight());
            for_some.setText(modelPoolBean.getApplicablepopulation());
            // Purchase flag "1" shows the bought label, blanks the currency and buy labels, hides
            // the price icon and makes the buy row unclickable. Any other value shows the real
            // price and re-enables the row.
            if (modelPoolBean.getPurchased().equals("1")) {
                price.setText("已购买");
                chonger.setText("");
                goumai.setText("");
                price_image.setVisibility(View.INVISIBLE);
                go_buy_button.setClickable(false);
            } else{
                price.setText(modelPoolBean.getRealprice());
                price_image.setVisibility(View.VISIBLE);
                chonger.setText("虫儿");
                goumai.setText("购买:");
                go_buy_button.setClickable(true);

            }
        }
        Loger.e("sigou",modelPoolBean.getPurchased());

        StatusBarUtil.immersive(this, Color.BLACK, 0.0f);//设置状态栏透明度
        StatusBarUtil.setPaddingSmart(this, bar);//设置间距
        StatusBarUtil.darkMode(this);//黑色字体
        // Must follow view binding, since it reads brif_imageview.
        initListeners();
    }

    @Override
    public void findViewById() {

    }

    /**
     * 设置监听
     */
    private void initListeners() {
        // The cover's height is zero before layout, so this waits for the first global layout,
        // removes itself so it runs once, records the height and only then attaches the scroll
        // listener. Without this, imageHeight would still be 0 and every positive scroll would
        // fall into the fully opaque branch.
        ViewTreeObserver brif_imageview_vto = brif_imageview.getViewTreeObserver();
        brif_imageview_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                brif_imageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = brif_imageview.getHeight();
                scrollview.setScrollViewListener(LessonBrifActivity.this);
            }
        });
    }

    @Override
    public void Jump_intent(Class<?> clazz, Bundle bundle) {


    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 滑动监听
        if (y <= 0) {// 设置标题的背景颜色
            // 滚动到顶部时
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            add_jump.setClickable(true);

        } else if (y > 0 && y <= imageHeight) { // 滑动距离小于banner图的高度时，背景透明度随滑动距离变化
            // The float cast keeps the fraction; integer division would give 0 for every y below
            // imageHeight.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            bar2.setVisibility(View.GONE);
            add_jump.setClickable(true);


        } else {
            // 滑动到banner下面设置普通颜色
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            bar2.setVisibility(View.VISIBLE);
            add_jump.setClickable(false);
        }
    }
    /**
     * Picks the request by login state. A non-empty token is sent with the token request,
     * otherwise the stored user id goes with the plain request; both replies go to handler. It
     * runs off the main thread and reads modelPoolBean only when the thread starts.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPoolBean.getResourceid());
                map.put("pooltype", modelPoolBean.getPipelinetype());
                if (spImp.getAuthToken() != null && !spImp.getAuthToken().equals("")) {
                    map.put("authToken", spImp.getAuthToken());
                    Api.FreeLessonToken(LessonBrifActivity.this, map, handler);
                    Loger.e("有", spImp.getAuthToken());
                } else {
                    map.put("userid", spImp.getUseId());
                    Api.FreeLesson(LessonBrifActivity.this, map, handler);
                    Loger.e("无", spImp.getAuthToken());
                }
            }
        }).start();
    }
    /**
     * Sends the same pool id and type but always uses the token-less request, answered on handler2
     * to fill the directory.
     */
    public void internet2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("poolid", modelPoolBean.getResourceid());
                map.put("pooltype", modelPoolBean.getPipelinetype());
                Api.FreeLesson(LessonBrifActivity.this, map, handler2);
            }
        }).start();
    }
    /**
     * Asks for pools related to the current one by its resource id; the reply goes to handler3.
     */
    public void internet3() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resourceid", modelPoolBean.getResourceid());
                Api.AboutLesson(LessonBrifActivity.this, map, handler3);
            }
        }).start();
    }
    private void ToToast(String s) {
        Toast.makeText(LessonBrifActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.checkall_textview:
                bundle.putSerializable("modelPoolBean", modelPoolBean);
                bundle.putString("isDismiss", "true");//让购买按钮消失
                JumpForResult(LessonListActivity.class, 1, bundle);
                break;
            case R.id.test_button:

                bundle.putSerializable("modelPoolBean", modelPoolBean);
                bundle.putString("isDismiss", "false");
                JumpForResult(LessonListActivity.class, 1, bundle);
                break;
            case R.id.go_buy_button:
                // If the pool is unbought or no token is stored, a token opens BuyActivity with
                // the pool under modelPool, and no token opens LoginActivity. Only a bought pool
                // with a token opens the lesson list, and without waiting for a result. For
                // example, purchased "1" with an empty token still goes to login.
                if (modelPoolBean.getPurchased().equals("0") || spImp.getAuthToken().equals("")) {
                    if (!spImp.getAuthToken().equals("")) {
                        bundle.putSerializable("modelPool", modelPoolBean);
                        JumpForResult(BuyActivity.class, 1, bundle);
                    } else {
                        JumpForResult(LoginActivity.class, 1, bundle);
                    }
                } else {
                    bundle.putSerializable("modelPoolBean", modelPoolBean);
                    bundle.putString("isDismiss", "false");
                    Jump_To(LessonListActivity.class, bundle);
                }
                break;
            case R.id.directory://跳转
                bundle.putSerializable("modelPoolBean", modelPoolBean);
                bundle.putString("isDismiss", "true");
                JumpForResult(LessonListActivity.class, 1, bundle);
                break;
            case R.id.share_layout:
                // Builds a web share card from the pool's share link, name, cover and
                // introduction, then offers four platforms with shareListener as the callback.
                Loger.e("链接",modelPoolBean.getShareUrl());
                UMWeb web = new UMWeb(modelPoolBean.getShareUrl());
                web.setTitle(modelPoolBean.getResourcename());//标题
                web.setThumb(new UMImage(this, modelPoolBean.getCoverimgurl()));  //缩略图
                web.setDescription(modelPoolBean.getIntroduction());//描述
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
        }
    }

    /**
     * Only onError acts, logging the message; start, success and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            modelPoolBean = (ResourcePoolBean) data.getSerializableExtra("modelPoolBean");
            Loger.e("7", "7");
            if (modelPoolBean != null) {
                fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
                total_num.setText(modelPoolBean.getCoursenumber() + "/" + modelPoolBean.getSubscriptions() + "讲");
                totalp_num.setText(modelPoolBean.getNumberpurchased() + "人");
                content_textview.setText(modelPoolBean.getIntroduction());
                point.setText(modelPoolBean.getHighlight());
                for_some.setText(modelPoolBean.getApplicablepopulation());
                if (modelPoolBean.getPurchased().equals("1")) {
                    //购买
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
                    go_buy_button.setClickable(true);
                }
                Loger.e("sigou", modelPoolBean.getResourcename());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        internet();
        internet2();
        internet3();
    }
        /**
         * Starts a screen without waiting for a result; only the bought-pool branch of the buy row
         * uses it.
         */
        private void Jump_To(Class clazz, Bundle bundle) {
            Intent intent = new Intent(this, clazz);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        /**
         * Every caller passes request code 1. A null bundle starts the screen with no extras.
         */
        private void JumpForResult(Class clazz, int code, Bundle bundle) {
            Intent intent = new Intent(this, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, code);
        }
    }
