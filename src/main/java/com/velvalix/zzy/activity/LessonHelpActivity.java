/*
 * Shows a help page for one resource handed over in the launching intent: a cover image header, a
 * list of help entries loaded from the network, a title bar that fades from transparent to white
 * while scrolling past the cover, and a share button. onCreate binds the views, reads the resource
 * bean, makes the status bar transparent and starts two chains. A one-shot layout listener
 * measures the cover image and only then attaches the scroll listener. A background thread calls
 * Api.Help with the shared handler, whose handleMessage parses the reply on the main thread and
 * binds a HelpAdapter to the list view.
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
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.HelpAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePhraseEntity;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonHelpActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    private ImageView brif_imageview;
    private TextView content_textview;
    private TextView point;
    private TextView total_num;
    private TextView totalp_num;
    private EListView listView;
    private HelpAdapter helpAdapter;
    private LinearLayout bar;
    /**
     * Stays 0 until the first layout pass measures the cover image in initListeners.
     */
    private int imageHeight;//定义图片的高度
    private ObservableScrollView scrollview;//获取自定义滚动试图
    private ImageView back_image;//返回的图片
    private TextView title_name;//标题
    private ImageView search_image;//搜索图片
    private ImageView share_imageview_tittle;
    private LinearLayout share_layout;
    private LinearLayout back;
    private View line;
    private Button test_button;
    private Button go_buy_button;
    private Context mContext;
    private TextView for_some;
    /**
     * Read from the "modelPoolBean" intent extra in onCreate. It supplies the cover URL, the
     * resource id for the request and all share data.
     */
    private ResourcePoolBean modelPoolBean;
    /**
     * Filled from the "list" field of a successful response. If parsing throws, it keeps its
     * earlier value, which is null on the first load.
     */
    List<ResourcePhraseEntity> list;
    /**
     * Only errors are acted on, by logging the message. Start, result and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            Loger.e("失败", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Left empty. The layout is set in onCreate through the setContentView(int) overload instead.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_help);
        mContext = this;
        // Must be read before the views are filled, because the cover image, the log line below
        // and the network thread all use it.
        modelPoolBean = (ResourcePoolBean) getIntent().getSerializableExtra("modelPoolBean");
        bar = (LinearLayout) findViewById(R.id.bar);
        brif_imageview = (ImageView) findViewById(R.id.brif_imageview);
        listView = (EListView) findViewById(R.id.listView);
        share_imageview_tittle = (ImageView) findViewById(R.id.share_imageview_tittle);
        back_image = (ImageView) findViewById(R.id.back_image);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        title_name = (TextView) findViewById(R.id.title_name);
        search_image = (ImageView) findViewById(R.id.search_image);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        back = (LinearLayout) findViewById(R.id.back);
        line = findViewById(R.id.line);
        // The divider, title and search icon are hidden and the share button is shown, so the
        // header holds only back and share over the cover image.
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        search_image.setVisibility(View.GONE);
        share_layout.setVisibility(View.VISIBLE);
        back_image.setImageResource(R.mipmap.reture_gray);
        share_imageview_tittle.setImageResource(R.mipmap.share_white);
        if (modelPoolBean != null) {
            fb.display(brif_imageview, modelPoolBean.getCoverimgurl());
        }
        back.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        Loger.e("sigou", modelPoolBean.getPurchased());
        //全透明实现
        StatusBarUtil.immersive(this, 0xff000000, 0.0f);
        //使状态栏偏移
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // The scroll listener is attached only after the image height is known. That keeps
        // onScrollChanged from dividing by a zero height.
        initListeners();
        internet();
    }

    /**
     * Left empty. Views are looked up directly in onCreate.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 监听初始化
     */
    private void initListeners() {
        //计算图片高度
        ViewTreeObserver vto = brif_imageview.getViewTreeObserver();
        // The listener removes itself on its first call, so the height is measured and the scroll
        // listener registered only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                brif_imageview.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                imageHeight = brif_imageview.getHeight();
                scrollview.setScrollViewListener(LessonHelpActivity.this);

            }
        });
    }


    /**
     * 滚动监听
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //未滑动
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //滑动到banner下面设置普通颜色
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * 请求网络
     */
    public void internet() {
        // The request runs off the main thread. Results come back only through the handler, which
        // Api.Help receives and uses to deliver them.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> map = new HashMap<>();
                // Requires modelPoolBean to be set, and the token to come from the shared
                // preferences wrapper.
                map.put("resourceid", modelPoolBean.getResourceid());
                map.put("authToken", spImp.getAuthToken());
                Api.Help(LessonHelpActivity.this, map, handler);

            }
        }).start();

    }

    /**
     * Created as a field initializer, so it binds to the looper of the thread that builds the
     * activity. That lets handleMessage touch views. It is also passed into HelpAdapter.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        //处理子线程给我们发送的消息。
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the raw JSON body as a String. The body is parsed twice: once to
                // read the code, then again with JSONObject to pull the "list" field as text,
                // which Gson turns into entries via a TypeToken.
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);

                    SourceDataBean sourceData = gson.fromJson(data, SourceDataBean.class);
                    if (sourceData.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String data1 = jsonObject1.getString("list");
                            Type listType = new TypeToken<List<ResourcePhraseEntity>>() {
                            }.getType();

                            list = gson.fromJson(data1, listType);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is rebuilt on every success, with whatever list holds after
                        // parsing.
                        helpAdapter = new HelpAdapter(mContext, handler, list);
                        listView.setAdapter(helpAdapter);
                    } else if (sourceData.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                // what 2 carries an error text, which is only logged.
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", "" + error);

                    break;

            }
        }
    };

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Builds a web link from the bean's share URL, name, cover thumbnail and introduction.
            // It opens the share panel for four platforms, with results going to shareListener.
            case R.id.share_layout:
                UMWeb umWeb = new UMWeb(modelPoolBean.getShareUrl());
                umWeb.setTitle(modelPoolBean.getResourcename());
                umWeb.setThumb(new UMImage(LessonHelpActivity.this, modelPoolBean.getCoverimgurl()));  //缩略图
                umWeb.setDescription(modelPoolBean.getIntroduction());//描述

                new ShareAction(LessonHelpActivity.this)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
        }
    }

    /**
     * 通过Class跳转界面
     **/
    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Unlike Jump_To, it tolerates a null bundle by skipping putExtras. The requestcode comes back
     * in onActivityResult.
     */
    private void JumpForResult(Class<?> cls, int requestcode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {

            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestcode);

    }

    /**
     * Required by BaseActivity. This screen builds no request body this way and returns null.
     */
    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Required by BaseActivity but does nothing. Navigation here uses Jump_To and JumpForResult.
     */
    @Override
    public void Jump_intent(Class<?> clz, Bundle bundle) {

    }
}
