/*
 * Plays a course's lesson media in a player-kit VOD player, with the course introduction in a
 * WebView and actions for like, collect, share, per-lesson download and a buy prompt. The current
 * course, modelBean, is read by nearly every method; it comes from the intent and is replaced when
 * handler receives what 10, or when playback completes and the next pool lesson follows. Network
 * calls run on new threads and post their replies to main-thread Handlers, which update flags and
 * icons. PlayerManager.init in onCreate must come before initPlayer, and start runs only after an
 * access check; mHandler's one-second loop stores the position and duration that internetUptime
 * reports.
 */
package com.velvalix.zzy.activity;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.neliveplayer.playerkit.common.log.LogUtil;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.PlayerReleaseObserver;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.DecryptionInfo;
import com.netease.neliveplayer.playerkit.sdk.model.DecryptionTokenInfo;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSurfaceView;
import com.netease.neliveplayer.sdk.NEDynamicLoadingConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.DownListAdapter;
import com.velvalix.zzy.adapter.RightAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.BuyTipsDialog;
import com.velvalix.zzy.dialog.LessonDownDialog;
import com.velvalix.zzy.dialog.ListDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.CourseResourceEntity;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.receiver.Observer;
import com.velvalix.zzy.receiver.PhoneCallStateObserver;
import com.velvalix.zzy.services.PlayerService;
import com.velvalix.zzy.util.AppUtils;
import com.velvalix.zzy.util.HtmlFormat;
import com.velvalix.zzy.util.HttpPostUtils;
import com.velvalix.zzy.util.StatusBarUtil;
import com.velvalix.zzy.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * spImp, fb, customProDialog and bundle are used here without being declared in this class, so
 * they are inherited from BaseActivity. The abstract-looking hooks at the end are overridden
 * empty, because all setup happens in onCreate.
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Folder where isLock and the download check look for lesson files. A lesson's local name is
     * the last "/" segment of its shdflv URL: for a URL ending in "x/y/lesson1.mp4" the path
     * checked is this folder plus "lesson1.mp4".
     */
    private static final String savePath = "/sdcard/ZMN/";

    /**
     * The URL, or local file path, handed to the player. It is filled from the course's resource
     * list, and isLock may later replace it with a downloaded file.
     */
    private String mVideoPath = "";
    private String hVideoPath = "";//高清清晰度地址
    private String shVideoPath = "";//标清清晰度地址
    private String shdVideoPath = "";//超清清晰度地址
    private String viocePath = "";//语音地址
    private String mmVideoPath;
    /**
     * Because this stays "hardware", onCreate sets mHardware to true. Every PlayerService helper
     * below requires !mHardware, so all of them skip their bodies.
     */
    private String mDecodeType = "hardware";
    private String mMediaType = "videoondemand";
    private boolean mHardware = true;
    /**
     * Records a pause made by the user. onResume and the phone-idle callback resume playback only
     * while this is false, so they do not undo a deliberate pause.
     */
    private boolean mPaused = false;
    private boolean isMute = false;
    /**
     * Toggled by the scale button. While it is true, the exit button leaves fullscreen instead of
     * closing the screen.
     */
    private boolean mIsFullScreen = false;
    /**
     * At its default of false, initPlayer asks the player for long background play, and the
     * background-service helpers depend on it together with mHardware.
     */
    protected boolean isPauseInBackgroud;

    /**
     * Message id of mHandler's self-rescheduling progress loop.
     */
    private static final int SHOW_PROGRESS = 1;

    private MainTabActivity mainTabActivity;
    private RelativeLayout mPlayToolbar;
    private ImageView mPlayBack;
    private TextView mFileName;
    /**
     * playDialog shows the pool's lesson list, lessonDDialog the course's downloadable files, and
     * buyTipsDialog appears wherever the access check fails.
     */
    private ListDialog playDialog;
    private LessonDownDialog lessonDDialog;
    private BuyTipsDialog buyTipsDialog;
    private String mTitle;
    private TextView mSubtitle;

    // control bar
    private ImageView mPauseButton;
    private ImageView mSetPlayerScaleButton;
    private ImageView mSnapshotButton;
    private ImageView mMuteButton;
    private TextView mSwitchUrl;
    private TextView mSwitchDefinition;
    private ImageView mAudioRemind;
    private View mBuffer;
    private TextView mPlayBackSpeed;
    private SeekBar mProgressBar;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private LinearLayout collection, good;
    private boolean mBackPressed;
    private ImageView wear;
    private SDKOptions config;
    private LinearLayout voice_button, list_button, share_button, video_button, downloadButton;
    /**
     * The course on screen. Its resource list supplies the play URL, and its ids feed every
     * request; it is swapped for another CourseBean on lesson pick and on completion.
     */
    private CourseBean modelBean;
    private TextView start_play;
    private MediaInfo mediaInfo;
    /**
     * Layout params of relaout captured in onCreate, so that onConfigurationChanged can restore
     * the portrait size after landscape replaced them with fill-parent params.
     */
    private RelativeLayout.LayoutParams linearParams;
    private AdvanceSingleTextureView textureView;
    private AdvanceSurfaceView surfaceView;
    /**
     * Null until initPlayer runs, which happens only when the access check passes. releasePlayer
     * sets it back to null.
     */
    private VodPlayer player;
    private Uri mUri;
    public static Gson gson;
    private List<CourseResourceEntity> videoList;
    private CourseResourceEntity video;
    private RelativeLayout player_control_layout, play_toolbar, relaout;
    private WebView lesson_cont_textview;
    private LinearLayout button_layout;
    /**
     * isplay marks that a tap already started playback, so a later tap on the video only toggles
     * the controls. isGood and isCollection mirror the server's like and collect state and choose
     * which request a tap sends.
     */
    private boolean isplay, isGood, isCollection;
    /**
     * Starts true, so the first tap on the video or the start button shows the control bar, and
     * each tap after that flips it.
     */
    private boolean isDismiss = true;
    private ImageView down_image, collection_image, good_image;
    private ResourcePoolBean modelPool;
    /**
     * Courses with a finished download, kept as a JSON array under spImp's download list.
     */
    List<CourseBean> downBean;

    /**
     * Used by the share listener for its result toasts.
     */
    private void ToToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Receives Api.UpTime replies on the main thread. As in the other reply handlers, what 1
     * carries the reply text and what 2 a failure.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerUp = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    break;
                case 2:
                    String ss = (String) msg.obj;
                    customProDialog.dismiss();
                    break;
            }
        }


    };
    /**
     * Client used for lesson downloads. handlerDown keeps the handle of the most recent one, and
     * each item tap replaces it.
     */
    FinalHttp finalHttp = new FinalHttp();
    private String saveFileName;
    HttpHandler<File> handlerDown;
    private String downUrl;
    private DownListAdapter downListAdapter;

    /**
     * Last path segment of the download URL. It also names the file written in the app cache dir.
     */
    private String fileName ="";

    /**
     * Like and unlike both reply here. A code "200" flips isGood and the icon from whatever state
     * the tap saw; for example, isGood false plus a successful like gives the orange icon and
     * isGood true. Any other code leaves both as they were. Both branches close the progress
     * dialog that the request showed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerGood = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200") && isGood != true) {
                        good_image.setImageResource(R.mipmap.praise_orange);
                        isGood = true;
                    } else if (sourceDataBean.getCode().equals("200") && isGood == true) {
                        good_image.setImageResource(R.mipmap.praise_big);
                        isGood = false;
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    String ss = (String) msg.obj;
                    Loger.e("error", "" + ss);
                    Toast.makeText(PlayActivity.this, ss, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;
            }
        }

    };
    /**
     * Same toggle as handlerGood, for collect and uncollect: "200" flips isCollection and swaps
     * the orange and gray icons.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerCollect = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200") && isCollection != true) {
                        collection_image.setImageResource(R.mipmap.collect_orange);
                        isCollection = true;
                    } else if (sourceDataBean.getCode().equals("200") && isCollection == true) {
                        collection_image.setImageResource(R.mipmap.collect_gray);
                        isCollection = false;
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    String ss = (String) msg.obj;
                    Loger.e("error", "" + ss);
                    Toast.makeText(PlayActivity.this, ss, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;
            }
        }

    };
    /**
     * The pool's lesson list, filled by the what 1 reply to internetLessonList. It is null until
     * then, which the list button checks, and onCompletion walks it to find the next lesson.
     */
    private List<CourseBean> listPlay;
    /**
     * Index in listPlay of the lesson to play next, computed by onCompletion.
     */
    int playIndex = 0;
    /**
     * Both hold milliseconds, written by setProgress on every tick and read by internetUptime. For
     * example, nowTime 125900 is reported as 125 seconds.
     */
    private int totalTime;
    private int nowTime = 0;

    /**
     * Main reply handler. what 1 is the lesson-list reply, what 2 a list failure, and what 10 a
     * CourseBean to switch to. Both list adapters are given this handler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean sourceDataBean = gson.fromJson(data, SourceDataBean.class);
                    // On a malformed reply listPlay keeps its old value, or starts empty, and the
                    // failure toast is shown.
                    try {
                        JSONObject msgJSONObject = new JSONObject(data);
                        String listString = msgJSONObject.getString("list");
                        listPlay = gson.fromJson(listString, new TypeToken<List<CourseBean>>() {
                        }.getType());
                        Toast.makeText(PlayActivity.this, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listPlay == null) {
                            listPlay = new ArrayList<>();
                        }
                        Toast.makeText(PlayActivity.this, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    // On failure the list dialog shows its empty state rather than a spinner.
                    playDialog.getmLoadingLayout().showEmpty();
                    Toast.makeText(PlayActivity.this, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    // Reports time before modelBean is replaced, so the report carries the course
                    // that was playing with its last stored position.
                    internetUptime();
                    modelBean = (CourseBean) msg.obj;
                    lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);
                    // Rebuilt so the download dialog lists the newly chosen course's files.
                    downListAdapter = new DownListAdapter(PlayActivity.this,handler,modelBean.getList(),modelBean.getCoursename());

                    videoList = modelBean.getList();
                    // Scans resources in order. The first type "1" entry sets all quality URLs and
                    // stops; a type "2" entry sets the audio path but the scan goes on, so a later
                    // type "1" still wins. Example: types ["2","1"] end with mVideoPath set to the
                    // shdflv URL of index 1. With neither type present, mVideoPath keeps its
                    // previous value.
                    for (int i = 0; i < videoList.size(); i++) {
                        video = videoList.get(i);
                        if (video.getResourcetype().equals("1")) {
                            mVideoPath = video.getShdflvurl();
                            hVideoPath = video.getHdflvurl();
                            shVideoPath = video.getSdflvurl();
                            shdVideoPath = video.getShdflvurl();
                            break;
                        } else if (video.getResourcetype().equals("2")) {
                            mVideoPath = video.getOrigurl();
                            viocePath = video.getOrigurl();
                        }
                    }
                    // Cover image shown over the video area at alpha 150 out of 255 until start
                    // hides it.
                    wear.setVisibility(View.VISIBLE);
                    fb.display(wear, modelBean.getCoverimgurl());
                    wear.setAlpha(150);
                    // Only "1" and "0" change the icon and flag. Any other value leaves the
                    // previous course's state in place.
                    if (modelBean.getIsCollect().equals("1")) {
                        collection_image.setImageResource(R.mipmap.collect_orange);
                        isCollection = true;
                    } else if (modelBean.getIsCollect().equals("0")) {
                        collection_image.setImageResource(R.mipmap.collect_gray);
                        isCollection = false;
                    }
                    if (modelBean.getIsLike().equals("1")) {
                        good_image.setImageResource(R.mipmap.praise_orange);
                        isGood = true;
                    } else if (modelBean.getIsLike().equals("0")) {
                        good_image.setImageResource(R.mipmap.praise_big);
                        isGood = false;
                    }
                    // isLock may point mVideoPath at a local file, so it must run after the URL
                    // scan and before the player is built or switched below.
                    isLock();
                    // The download icon follows the first entry's stu flag: orange and unclickable
                    // once downloaded, gray and clickable otherwise.
                    if (modelBean.getList().get(0).getStu()) {
                        down_image.setImageResource(R.mipmap.down_orange);
                        downloadButton.setClickable(false);
                    } else if (modelBean.getList().get(0).getStu() == false) {
                        down_image.setImageResource(R.mipmap.down_gray);
                        downloadButton.setClickable(true);
                    }
                    setFileName(modelBean.getCoursename());
                    playDialog.dismiss();
                    Loger.e("modelBean.getTrialflag()",""+modelBean.getTrialflag()+"132");
                    Loger.e("modelBean.getGuideflag()",""+modelBean.getTrialflag()+"132");

                    // Access rule: trial flag "1", guide flag "1", pool type "00004" or purchased
                    // "1", and any one of them opens playback. The same four-way test appears in
                    // five places (here, onCreate, both tap cases and onCompletion), so a change
                    // must be made in all of them.
                    if(modelBean.getTrialflag().equals("1")||modelBean.getGuideflag().equals("1")||
                            modelBean.getPooltype().equals("00004")||
                            modelBean.getPurchased().equals("1")){

                        // Without a player yet (the first lesson was locked) one is built for this
                        // lesson. Otherwise a non-empty transfer token switches to the encrypted
                        // stream. The four credential values are passed here in the order accid,
                        // token, appkey. DecryptionTokenInfo in initPlayer takes them in the order
                        // accid, appkey, token.
                        if (player == null) {
                            initPlayer();
                        } else if(!StringUtils.isEmpty(modelBean.getTransfertoken())){
                            player.switchContentUrlWithDecryptionToken(mVideoPath, modelBean.getTransfertoken(), modelBean.getAccid(), modelBean.getToken(), modelBean.getAppkey());
                        } else {
                            player.switchContentUrl(mVideoPath);
                        }
                        // start registers the observer again and starts playback at the switched
                        // URL.
                        start();

                    } else{
                        buyTipsDialog.show();
                    }
                    break;
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        mainTabActivity = new MainTabActivity();
        play_toolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        player_control_layout = (RelativeLayout) findViewById(R.id.player_control_layout);
        StatusBarUtil.immersive(this, 0xff000000, 0f);
        StatusBarUtil.setPaddingSmart(this, play_toolbar);
        StatusBarUtil.darkMode(this);
        // The "modelBean" extra is required, because later steps dereference it outside the null
        // guard. "modelPool" is optional and is loaded by internetPool when it is absent.
        modelBean = (CourseBean) getIntent().getSerializableExtra("modelBean");
        modelPool = (ResourcePoolBean) getIntent().getSerializableExtra("modelPool");
        // Built up front so the download button works before any lesson is picked from the list.
        downListAdapter = new DownListAdapter(PlayActivity.this,handler,modelBean.getList(),modelBean.getCoursename());
        // All three dialogs use a style looked up by the name "transcutestyle". getIdentifier
        // returns 0 when no such style exists.
        playDialog = new ListDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        lessonDDialog = new LessonDownDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        buyTipsDialog  =new BuyTipsDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        // Each of the three dialog windows is pinned to the bottom, full width and content height.
        Window windowPlay = playDialog.getWindow();
        windowPlay.setGravity(Gravity.BOTTOM); //设置dialog显示在底部
        WindowManager.LayoutParams wlPlay = windowPlay.getAttributes();
        wlPlay.width = WindowManager.LayoutParams.MATCH_PARENT;//设置程dialog宽
        wlPlay.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog高
        windowPlay.setAttributes(wlPlay);

        Window windowDown = lessonDDialog.getWindow();
        windowDown.setGravity(Gravity.BOTTOM); //设置dialog显示在底部
        WindowManager.LayoutParams wlDown = windowDown.getAttributes();
        wlDown.width = WindowManager.LayoutParams.MATCH_PARENT;//设置程dialog宽
        wlDown.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog高
        windowDown.setAttributes(wlDown);

        Window windowBuy= buyTipsDialog.getWindow();
        windowBuy.setGravity(Gravity.BOTTOM); //设置dialog显示在底部
        WindowManager.LayoutParams wlBuy= windowBuy.getAttributes();
        wlBuy.width = WindowManager.LayoutParams.MATCH_PARENT;//设置程dialog宽
        wlBuy.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog高
        windowBuy.setAttributes(wlBuy);
        playDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDialog.dismiss();
            }
        });
        lessonDDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessonDDialog.dismiss();
            }
        });
        buyTipsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTipsDialog.dismiss();
            }
        });
        buyTipsDialog.getGo_buy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored auth value counts as logged in. The buy screen needs
                // modelPool, from the intent or loaded by internetPool; without a login the user
                // is sent to login.
                if(!spImp.getAuthToken().equals("")){
                    bundle.putSerializable("modelPool", modelPool);
                    Jump_To(BuyActivity.class,bundle);
                }else{
                    Jump_To(LoginActivity.class,bundle);
                }
                buyTipsDialog.dismiss();
            }
        });
        // gson is static and is created here, before internetLessonList and internetPool start the
        // requests whose replies it parses.
        gson = new Gson();

        // 硬解和软解
        if (mDecodeType != null && mDecodeType.equals("hardware")) {
            mHardware = true;
        } else {
            mHardware = false;
        }

        // Options for the native player: dynamic loading for the armeabi-v7a build, a
        // decode-support listener and a data-report listener. PlayerManager.init must run before
        // buildVodPlayer in initPlayer.
        config = new SDKOptions();
        // 动态加载配置
        config.dynamicLoadingConfig = new NEDynamicLoadingConfig();
        config.dynamicLoadingConfig.isArmeabiv7a = true;
        config.dynamicLoadingConfig.onDynamicLoadingListener = mOnDynamicLoadingListener;
        config.supportDecodeListener = mOnSupportDecodeListener;

        // 设置点播数据上报回调
        config.dataUploadListener = mOnDataUploadListener;
        PlayerManager.init(this, config);
        // Registered here and unregistered in onDestroy. The phone observer below is also removed
        // in both releasePlayer and onDestroy.
        PlayerManager.registerPlayerReceiver(getApplicationContext(), observer, true);
        // 监听系统来电呼叫状态，来电暂停，来去恢复
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);

        lesson_cont_textview = (WebView) findViewById(R.id.lesson_cont_textview);

        wear = (ImageView) findViewById(R.id.wear);
        voice_button = (LinearLayout) findViewById(R.id.voice_button);
        list_button = (LinearLayout) findViewById(R.id.list_button);
        share_button = (LinearLayout) findViewById(R.id.share_button);
        downloadButton = (LinearLayout) findViewById(R.id.downloadButton);

        relaout = (RelativeLayout) findViewById(R.id.relaout);
        linearParams = (RelativeLayout.LayoutParams) relaout.getLayoutParams();//取控件当前的布局参数
        button_layout = (LinearLayout) findViewById(R.id.button_layout);

        collection = (LinearLayout) findViewById(R.id.collection);
        good = (LinearLayout) findViewById(R.id.good);
        collection_image = (ImageView) findViewById(R.id.collection_image);
        down_image = (ImageView) findViewById(R.id.down_image);
        good_image = (ImageView) findViewById(R.id.good_image);

        list_button.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        good.setOnClickListener(this);
        collection.setOnClickListener(this);
        share_button.setOnClickListener(this);
        relaout.setOnClickListener(this);
        // The introduction is loaded as HTML with a null base URL, with scripts and script-opened
        // windows allowed.
        lesson_cont_textview.getSettings().setJavaScriptEnabled(true);//设置可以支持js
        lesson_cont_textview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        lesson_cont_textview.getSettings().setSupportMultipleWindows(true);
        lesson_cont_textview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (modelBean != null) {
            lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);

            videoList = modelBean.getList();
            Loger.e("video", "" + videoList.size());
            Loger.e("是否已购", "" + modelBean.getPurchased());
            // Same resource scan as the what 10 case: the first type "1" entry wins, and type "2"
            // entries only fill the audio path.
            for (int i = 0; i < videoList.size(); i++) {
                video = videoList.get(i);
                Loger.e("44", video.getResourcetype());
                if (video.getResourcetype().equals("1")) {
                    mVideoPath = video.getShdflvurl();
                    hVideoPath = video.getHdflvurl();
                    shVideoPath = video.getSdflvurl();
                    shdVideoPath = video.getShdflvurl();
                    break;
                } else if (video.getResourcetype().equals("2")) {
                    mVideoPath = video.getOrigurl();
                    viocePath = video.getOrigurl();
                }
            }
            wear.setVisibility(View.VISIBLE);
            fb.display(wear, modelBean.getCoverimgurl());
            wear.setAlpha(150);
            Loger.e("是否收藏", modelBean.getIsCollect() + "123");
            if (modelBean.getIsCollect().equals("1")) {
                collection_image.setImageResource(R.mipmap.collect_orange);
                isCollection = true;
            } else if (modelBean.getIsCollect().equals("0")) {
                collection_image.setImageResource(R.mipmap.collect_gray);
                isCollection = false;

            }
            if (modelBean.getIsLike().equals("1")) {
                good_image.setImageResource(R.mipmap.praise_orange);
                isGood = true;
            } else if (modelBean.getIsLike().equals("0")) {
                good_image.setImageResource(R.mipmap.praise_big);
                isGood = false;
            }
            isLock();
            // Reads the first entry's stu after isLock has had a chance to set it.
            if (modelBean.getList().get(0).getStu()) {
                down_image.setImageResource(R.mipmap.down_orange);
                downloadButton.setClickable(false);
            } else if (modelBean.getList().get(0).getStu() == false) {
                down_image.setImageResource(R.mipmap.down_gray);
                downloadButton.setClickable(true);
            }
        }
        start_play = (TextView) findViewById(R.id.start_play);
        textureView = (AdvanceSingleTextureView) findViewById(R.id.live_texture);
        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        mPlayBack = (ImageView) findViewById(R.id.player_exit);
        mFileName = (TextView) findViewById(R.id.file_name);

        mUri = Uri.parse(mVideoPath);
        setFileName(modelBean.getCoursename());

        boolean isAudio = false;
        if (mMediaType != null) {
            isAudio = mMediaType.equals("localaudio");
        }

        mBuffer = findViewById(R.id.buffering_prompt);

        // control bar
        mPauseButton = (ImageView) findViewById(R.id.mediacontroller_play_pause);
        mPauseButton.setImageResource(R.mipmap.nemediacontroller_play);
        mPauseButton.setOnClickListener(this);
        mPlayBack.setOnClickListener(this);

        mSetPlayerScaleButton = (ImageView) findViewById(R.id.video_player_scale);

        mSnapshotButton = (ImageView) findViewById(R.id.snapShot);
        mMuteButton = (ImageView) findViewById(R.id.video_player_mute);
        mMuteButton.setOnClickListener(this);
        mProgressBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        mProgressBar.setOnSeekBarChangeListener(mProgressSeekListener);

        mEndTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        mEndTime.setText("--:--:--");
        mCurrentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        mCurrentTime.setText("--:--:--");
        // Starts the progress loop at once. Until a player exists, setProgress returns 0, so the
        // loop ticks every 1000 ms without touching any player.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        mSetPlayerScaleButton = (ImageView) findViewById(R.id.video_player_scale);
        mSetPlayerScaleButton.setOnClickListener(this);
        start_play.setOnClickListener(this);
        textureView.setOnClickListener(this);
        // When access fails, no player is built and player stays null; the buy prompt is shown
        // instead.
        if(modelBean.getTrialflag().equals("1")||modelBean.getGuideflag().equals("1")||
                modelBean.getPooltype().equals("00004")||
                modelBean.getPurchased().equals("1")){

            initPlayer();
        } else{
            buyTipsDialog.show();
        }
        // The lesson list is always requested, and the pool only when the intent did not supply
        // one.
        internetLessonList();
        if (modelPool == null) {
            internetPool();
        }

    }

    /**
     * Loads the saved download list. A null or empty stored value gives an empty list, so the
     * caller can always append to downBean.
     */
    private void getDown() {
        if (spImp.getDownList() != null && !spImp.getDownList().equals("")) {
            downBean = gson.fromJson(spImp.getDownList(), new TypeToken<List<CourseBean>>() {
            }.getType());
            Log.e(TAG, "" + downBean.size());
        } else {
            downBean = new ArrayList<>();
        }
    }

    /**
     * Opened with a lesson alone (search, free list, home, downloads), the player loads the
     * lesson's pool, which the buy prompt hands to the buy screen.
     */
    public void internetPool() {
        // The request runs on a new thread, and the reply arrives on handlerPool on the main
        // thread.
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("resourceid", modelBean.getPoolid());
                Api.PoolById(PlayActivity.this, map, handlerPool);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerPool = new Handler() {
        public void handleMessage(Message msg) {
            // Takes the first pool in the reply's "list". An empty list leaves modelPool
            // unchanged, and malformed JSON is only logged.
            if (msg.what == 1) {
                try {
                    List<ResourcePoolBean> pools = gson.fromJson(new JSONObject((String) msg.obj).getString("list"),
                            new TypeToken<List<ResourcePoolBean>>() {
                            }.getType());
                    if (pools.size() != 0) {
                        modelPool = pools.get(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //课程列表
    public void internetLessonList() {
        // Sends pool id, pool type and user id. The reply goes to handler as what 1 on success and
        // what 2 on failure.
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("poolid", modelBean.getPoolid());
                map.put("pooltype", modelBean.getPooltype());
                map.put("userid", spImp.getUseId());

                Api.FreeLesson(PlayActivity.this, map, handler);
            }
        }).start();

    }

    public void internet() {
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("courseid", "");
                Api.PurchLesson(PlayActivity.this, map, handler);
            }
        }).start();

    }

    //收藏
    public void internetCollect() {
        // The progress dialog shown here is closed by handlerCollect in both of its branches. Pool
        // id is omitted for pool type "00004", as in the uncollect request.
        customProDialog.show();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                if (!modelBean.getPooltype().equals("00004")) {
                    map.put("poolid", modelBean.getPoolid());
                }
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Loger.e("poolid", modelBean.getPoolid());
                Loger.e("userid收藏", spImp.getUseId());

                // The auth token is passed as a query string appended to the endpoint, separate
                // from the form fields.
                Api.Collection(PlayActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerCollect);
            }
        }).start();

    }

    //取消收藏
    public void internetCollectChancle() {
        customProDialog.show();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                if (!modelBean.getPooltype().equals("00004")) {
                    map.put("poolid", modelBean.getPoolid());
                }
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Api.CollectionChancle(PlayActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerCollect);
            }
        }).start();

    }

    //点赞
    public void internetGood() {
        // Unlike the collect requests, like and unlike always send the pool id, whatever the pool
        // type.
        customProDialog.show();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("poolid", modelBean.getPoolid());
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Loger.e("userid点赞", spImp.getUseId());

                Api.Good(PlayActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerGood);
            }
        }).start();

    }

    //取消点赞
    public void internetGoodChancle() {
        customProDialog.show();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("poolid", modelBean.getPoolid());
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Api.GoodChancle(PlayActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerGood);
            }
        }).start();

    }

    //时间上传
    public void internetUptime() {
        // Called from onPause, from the what 10 case before modelBean changes, and from
        // onCompletion. Each call sends the nowTime and totalTime that setProgress last stored.
        Loger.e("totalTime", "" + totalTime);
        // The course and its times are taken now, so a course chosen right after still gets its
        // own report.
        final CourseBean course = modelBean;
        final int studied = nowTime, duration = totalTime;
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("resourceid", course.getPoolid());
                map.put("courseid", course.getCourseid());
                // The times hold milliseconds and are sent as whole seconds,
                // truncated. For example, 125900 ms is reported as 125.
                map.put("studytime", String.valueOf(studied / 1000));
                map.put("videotime", String.valueOf(duration / 1000));
                Api.UpTime(PlayActivity.this, "?authToken=" + spImp.getAuthToken(), map, handlerUp);
            }
        }).start();

    }

    public void setFileName(String name) {
        // The course name is kept in mTitle, while the toolbar label is emptied and centered
        // rather than showing it.
        mTitle = name;
        if (mFileName != null) {
            mFileName.setText("");
        }

        mFileName.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view that registered this activity as its click listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.player_exit:
                Log.i(TAG, "player_exit");

                // In fullscreen the exit button first restores portrait and the FULL scale mode; a
                // second press closes the screen.
                if (mIsFullScreen) {
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                    mIsFullScreen = false;
                    player.setupRenderView(textureView, VideoScaleMode.FULL);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // finish is called before releasePlayer; the player is still torn down within
                    // this same click.
                    mBackPressed = true;
                    finish();
                    releasePlayer();
                }
                break;
            case R.id.share_button: {
                // Pool type "00004" shares the file resource URL, and other courses share their
                // share URL. The card uses the course name and cover, and four share targets are
                // offered.
                String sharePath = "";
                if (modelBean.getPooltype().equals("00004")) {
                    sharePath = modelBean.getFileresourceurl();
                } else {
                    sharePath = modelBean.getShareUrl();
                }

                UMWeb web = new UMWeb(sharePath);
                web.setTitle(modelBean.getCoursename());
                UMImage image = new UMImage(this, modelBean.getCoverimgurl());
                web.setThumb(image);
                web.setDescription("点击查看课程");
                new ShareAction(PlayActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
            }
            case R.id.list_button: {
                // The adapter is built only once the lesson list has arrived. The loading layout
                // is switched to content either way.
                if (listPlay != null) {

                    RightAdapter modelAdapter = new RightAdapter(PlayActivity.this, handler, listPlay);
                    playDialog.showDialog(modelAdapter);

                }
                playDialog.getmLoadingLayout().showContent();
                break;
            }
            case R.id.downloadButton: {
                // Marks each lesson file as downloaded when its local copy is at least getSize
                // bytes; for example, size "1048576" and a 1048576-byte file give stu true.
                // getSize must parse as an int, because only IOException is caught here.
                for(int i=0; i<modelBean.getList().size();i++){
                    String downUrl = modelBean.getList().get(i).getShdflvurl();
                    String saveFileName = savePath +downUrl.split("/")[downUrl.split("/").length-1];
                    try {
                        if(fileSize(saveFileName)>=Integer.parseInt(modelBean.getList().get(i).getSize())){
                            modelBean.getList().get(i).setStu(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Loger.e("setStu",""+modelBean.getList().get(i).getStu());
                }
                lessonDDialog.showDialog(downListAdapter,""+modelBean.getList().size());
                lessonDDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        // Each tap overwrites the shared downUrl, saveFileName and fileName fields
                        // with this lesson's values before starting its download.
                        CourseResourceEntity model = modelBean.getList().get(position);
                        downUrl = model.getShdflvurl();
                        Log.e("downUrl:",downUrl);
                        saveFileName = "/sdcard/ZMN/" + downUrl.split("/")[downUrl.split("/").length - 1];
                        Log.e("saveFileName:",saveFileName);
                        fileName = downUrl.split("/")[downUrl.split("/").length - 1];
                        Loger.e("fileName:",fileName);
                        handlerDown = finalHttp.download(downUrl,
                                new AjaxParams(),
                                AppUtils.getMyCacheDir("") + fileName, true, new AjaxCallBack() {
                                    @Override
                                    public void onLoading(long count, long current) {
                                        // Percent done, truncated; for example, 30 of 120 bytes
                                        // gives 25.
                                        int   point =   (int) (current * 100 / count);
                                        Log.e("point:",point+"");
                                        // The row view is found by subtracting the first visible
                                        // position. For a row scrolled out of view, getChildAt
                                        // returns null, and that null is what updateView receives.
                                        downListAdapter.updateView(lessonDDialog.getListView().getChildAt(position - lessonDDialog.getListView().getFirstVisiblePosition()),position,point);

                                    }

                                    @Override
                                    public void onSuccess(Object t) {
                                        // The saved list is re-read first, so downloads finished
                                        // earlier in this session are kept when it is written
                                        // back.
                                        if (t instanceof File) {
                                            File file = (File) t;
                                            getDown();
                                            // The course is appended once; a later lesson of a
                                            // course already saved adds nothing.
                                            boolean saved = false;
                                            for (CourseBean b : downBean) {
                                                saved |= b.getCourseid().equals(modelBean.getCourseid());
                                            }
                                            if (!saved) {
                                                downBean.add(modelBean);
                                            }
                                            String toJson = gson.toJson(downBean);
                                            spImp.setDownList(toJson);
                                            modelBean.getList().get(0).setStu(true);
                                            // stu was just set to true, so this always takes the
                                            // first branch: orange icon and download button
                                            // disabled.
                                            if (modelBean.getList().get(0).getStu()) {
                                                down_image.setImageResource(R.mipmap.down_orange);
                                                downloadButton.setClickable(false);
                                            } else if (modelBean.getList().get(0).getStu() == false) {
                                                down_image.setImageResource(R.mipmap.down_gray);
                                                downloadButton.setClickable(true);
                                            }
                                            Loger.e("已下载", spImp.getDownList());

                                        }
                                    }
                                });
                        }
                });
                break;
            }
            case R.id.collection: {
                Loger.e("111", modelBean.getIsCollect());
                // The request follows the current state: collected sends uncollect, otherwise
                // collect. The reply then flips the flag.
                if (isCollection == true) {
                    internetCollectChancle();
                } else {
                    internetCollect();
                }
                break;
            }
            case R.id.good: {
                if (isGood == true) {
                    internetGoodChancle();
                } else {
                    internetGood();
                }
                break;
            }
            case R.id.start_play:
                if(modelBean.getTrialflag().equals("1")||modelBean.getGuideflag().equals("1")||
                        modelBean.getPooltype().equals("00004")||
                        modelBean.getPurchased().equals("1")) {

                    // Keeps the screen on once playback is requested by a tap.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // When dynamic loading is on and the native libraries are not ready yet, the
                    // tap only shows a toast, and the user must tap again later.
                    if (config != null && config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
                        if (!NELivePlayer.isDynamicLoadReady()) {
                            Toast
                                .makeText(getApplication(), "请等待加载so文件", Toast.LENGTH_LONG)
                                .show();
                            return;
                        }
                    }
                    // isLock runs again before starting so that a file downloaded since the player
                    // was built is noted; the player itself keeps the URL it was built or switched
                    // with.
                    isLock();
                    start();
                    wear.setVisibility(View.GONE);
                    start_play.setVisibility(View.GONE);
                    // Flips control-bar visibility on each tap. Starting from isDismiss true, the
                    // first tap shows the bar.
                    if (!isDismiss) {
                        player_control_layout.setVisibility(View.INVISIBLE);
                        isDismiss = true;
                    } else {
                        player_control_layout.setVisibility(View.VISIBLE);
                        isDismiss = false;
                    }
                    isplay = true;
                } else{
                    buyTipsDialog.show();
                }
                break;
            case R.id.live_texture:
                if(modelBean.getTrialflag().equals("1")||modelBean.getGuideflag().equals("1")||
                        modelBean.getPooltype().equals("00004")||
                        modelBean.getPurchased().equals("1")) {


                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (config != null && config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
                        if (!NELivePlayer.isDynamicLoadReady()) {
                            Toast
                                .makeText(getApplication(), "请等待加载so文件", Toast.LENGTH_LONG)
                                .show();
                            return;
                        }
                    }

                    isLock();
                    wear.setVisibility(View.GONE);
                    start_play.setVisibility(View.GONE);
                    if (!isDismiss) {
                        player_control_layout.setVisibility(View.INVISIBLE);
                        isDismiss = true;
                    } else {
                        player_control_layout.setVisibility(View.VISIBLE);
                        isDismiss = false;
                    }
                    // Only the first tap on the video starts playback; later taps only toggle the
                    // control bar.
                    if (!isplay) {
                        start();
                        isplay = true;
                    }
                } else{
                    buyTipsDialog.show();
                }
                break;
            case R.id.mediacontroller_play_pause:
                // mPaused records the user's choice, so onResume and the phone-idle callback do
                // not restart a paused video.
                if (player.isPlaying()) {
                    mPauseButton.setImageResource(R.mipmap.nemediacontroller_pause);
                    showToast("暂停播放");
                    player.pause();
                    mPaused = true;
                } else {
                    mPauseButton.setImageResource(R.mipmap.nemediacontroller_play);
                    showToast("继续播放");
                    player.start();
                    mPaused = false;
                }
                break;
            case R.id.video_player_mute:
                // The mute state lives in isMute and the icon; the player is told on each toggle.
                if (!isMute) {
                    mMuteButton.setImageResource(R.mipmap.nemediacontroller_mute01);
                    player.setMute(true);
                    isMute = true;
                } else {
                    mMuteButton.setImageResource(R.mipmap.nemediacontroller_mute02);
                    player.setMute(false);
                    isMute = false;
                }
                break;
            case R.id.video_player_scale:
                // The render view is detached before being attached again, so the scale mode
                // change takes effect. Entering fullscreen uses FIT, the fullscreen flag and
                // landscape; leaving uses FULL and portrait.
                player.setupRenderView(null, VideoScaleMode.NONE);
                if (!mIsFullScreen) {
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale02);
                    mIsFullScreen = true;
                    player.setupRenderView(textureView, VideoScaleMode.FIT);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                    mIsFullScreen = false;
                    player.setupRenderView(textureView, VideoScaleMode.FULL);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    public boolean fileIsExists(String strFile) {
        // Returns false when the file is missing or when checking it throws, and true otherwise.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
    public int fileSize(String filePath) throws IOException {
        // Returns 0 when the file is missing or cannot be opened. Otherwise it returns available()
        // on a stream just opened, which for a regular file is its byte count within int range;
        // the stream is closed in the finally block.
        FileInputStream fis = null;
        File file;
        try{
            file = new File(filePath);
            if(!file.exists()){
                return 0;
            }
            fis = new FileInputStream(file);
        }catch(FileNotFoundException e){
            e.printStackTrace();
            return 0;
        }
        try {
            return fis.available();
        } finally {
            fis.close();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果是横屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            button_layout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            relaout.setLayoutParams(linearParams); //使控件按照设置的layoutParams参数布局
        }
        //如果是竖屏
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            button_layout.setVisibility(View.VISIBLE);
            relaout.setLayoutParams(linearParams); //恢复控件原来的布局参数
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Share outcomes are only toasted; errors also log the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToToast("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToToast("失败" + t.getMessage());
            Loger.e("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToToast("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs activity results forwarded to finish its flows after the share
        // target returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void JumpForResult(Class<?> cls, int requestCode, Bundle bundle) {
        // Unlike Jump_To, this accepts a null bundle and then adds no extras.
        Intent intent = new Intent();
        intent.setClass(PlayActivity.this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    private void initPlayer() {
        // Player配置
        VideoOptions options = new VideoOptions();
        // Decode mode from mHardware, long background play unless isPauseInBackgroud, network
        // reconnect and the anti-jitter buffer strategy.
        options.hardwareDecode = mHardware;
        options.isPlayLongTimeBackground = !isPauseInBackgroud;
        // 设置拉流重试策略
        options.isNetReconnect = true;
        options.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;
        // 解密配置
        // start-----
        if(!StringUtils.isEmpty(modelBean.getTransfertoken())&&!modelBean.getTransfertoken().equals("00004")){
            options.decryptionInfo = new DecryptionInfo();
            // 视频解密配置
            options.decryptionInfo.decryptionConfig = 1;
            DecryptionTokenInfo tokenInfo = new DecryptionTokenInfo(modelBean.getTransfertoken(), modelBean.getAccid(), modelBean.getAppkey(), modelBean.getToken());
            options.decryptionInfo.decryptionTokenInfo = tokenInfo;
            Loger.e("getTransfertoken", options.decryptionInfo.decryptionTokenInfo.transferToken);
            Loger.e("getAccid", options.decryptionInfo.decryptionTokenInfo.accid);
            Loger.e("getAppkey", options.decryptionInfo.decryptionTokenInfo.appKey);
            Loger.e("getToken", tokenInfo.token);

        }
        // Must run before buildVodPlayer so that a fully downloaded file replaces the remote URL
        // in mVideoPath.
        isLock();
        // end------
        //建造播放器
        player = PlayerManager.buildVodPlayer(this, mVideoPath, options);
        // A no-op while mHardware is true.
        intentToStartBackgroundPlay();
        // surfaceView is not assigned in this class, so the picture goes to the texture view with
        // FIT scaling.
        if (surfaceView == null) {
            player.setupRenderView(textureView, VideoScaleMode.FIT);
        } else {
            player.setupRenderView(surfaceView, VideoScaleMode.FIT);

        }
    }

    private void isLock() {
        // For each lesson file whose local copy is at least its stated size, mVideoPath becomes
        // the local path and the course's first entry is marked downloaded; with several such
        // files, the last one wins. The same int-parse precondition as in the download click
        // applies.
        for(int i=0; i<modelBean.getList().size();i++){
            String downUrl = modelBean.getList().get(i).getShdflvurl();
            String saveFileName = savePath +downUrl.split("/")[downUrl.split("/").length-1];
            try {
                if(fileSize(saveFileName)>=Integer.parseInt(modelBean.getList().get(i).getSize())){
                    mVideoPath = saveFileName;
                    modelBean.getList().get(0).setStu(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Loger.e("setStu",""+modelBean.getList().get(i).getStu());
        }
    }

    /**
     * Registered in start and unregistered in releasePlayer. Most callbacks are left empty.
     */
    private VodPlayerObserver playerObserver = new VodPlayerObserver() {

        @Override
        public void onPreparing() {

        }

        @Override
        public void onPrepared(MediaInfo info) {
            mediaInfo = info;

        }

        @Override
        public void onNetStateBad() {

        }

        @Override
        public void onAudioVideoUnsync() {
            showToast("音视频不同步");

        }

        @Override
        public void onSeekCompleted() {
            LogUtil.i(TAG, "onSeekCompleted");
            // The seek bar's touch stopped the progress loop; it resumes one second after the seek
            // lands.
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }

        @Override
        public void onCompletion() {

            // The report keeps the finished course, which internetUptime takes before modelBean
            // is replaced below.
            internetUptime();
            // playIndex becomes one past the last list entry with the current course id. For
            // example, a match at index 2 of 5 gives 3. With no match, playIndex keeps its
            // previous value. This relies on listPlay having arrived.
            for (int i=0; i<listPlay.size();i++){
                if(modelBean.getCourseid().equals(listPlay.get(i).getCourseid())){
                    playIndex = i+1;
                }

            }
            Loger.e("iiii",""+playIndex);
            // 已是最后一节课时没有下一节可播放
            if (playIndex >= listPlay.size()) {
                return;
            }
            // The next lesson becomes the current course and gets the same setup as a picked
            // lesson: resource scan, cover, like and collect state, isLock and the download icon.
            videoList = listPlay.get(playIndex).getList();
            modelBean = listPlay.get(playIndex);
            lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);
            downListAdapter = new DownListAdapter(PlayActivity.this,handler,modelBean.getList(),modelBean.getCoursename());

            Loger.e("名字",""+modelBean.getCoursename());
            if (modelBean.getTrialflag().equals("1") || modelBean.getGuideflag().equals("1")||
                    modelBean.getPooltype().equals("00004") ||
                    modelBean.getPurchased().equals("1")) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getResourcetype().equals("2")) {
                        video = videoList.get(i);
                        mVideoPath = video.getOrigurl();
                        viocePath = video.getOrigurl();
                        Loger.e("测试", mVideoPath + 3333);

                    } else if (videoList.get(i).getResourcetype().equals("1")) {
                        video = videoList.get(i);
                        mVideoPath = video.getShdflvurl();
                        hVideoPath = video.getHdflvurl();
                        shVideoPath = video.getSdflvurl();
                        shdVideoPath = video.getShdflvurl();
                        break;
                    }
                }
                wear.setVisibility(View.VISIBLE);
                fb.display(wear, modelBean.getCoverimgurl());
                wear.setAlpha(150);
                if (modelBean.getIsCollect().equals("1")) {
                    collection_image.setImageResource(R.mipmap.collect_orange);
                    isCollection = true;
                } else if (modelBean.getIsCollect().equals("0")) {
                    collection_image.setImageResource(R.mipmap.collect_gray);
                    isCollection = false;

                }
                if (modelBean.getIsLike().equals("1")) {
                    good_image.setImageResource(R.mipmap.praise_orange);
                    isGood = true;
                } else if (modelBean.getIsLike().equals("0")) {
                    good_image.setImageResource(R.mipmap.praise_big);
                    isGood = false;
                }
                isLock();
                if (modelBean.getList().get(0).getStu()) {
                    down_image.setImageResource(R.mipmap.down_orange);
                    downloadButton.setClickable(false);
                } else if (modelBean.getList().get(0).getStu() == false) {
                    down_image.setImageResource(R.mipmap.down_gray);
                    downloadButton.setClickable(true);
                }
                setFileName(modelBean.getCoursename());
                // The player that raised this completion is reused, either with the decryption
                // token or with a plain URL switch.
                if (modelBean.getTransfertoken() != null && !modelBean.getTransfertoken().equals("")) {
                    player.switchContentUrlWithDecryptionToken(mVideoPath, modelBean.getTransfertoken(), modelBean.getAccid(), modelBean.getToken(), modelBean.getAppkey());
                } else {
                    player.switchContentUrl(mVideoPath);
                }
                start();

            } else {

                buyTipsDialog.show();
            }
        }


        @Override
        public void onBufferingStart() {
            // The buffering prompt is shown only between the start and end callbacks, and an error
            // hides it.
            mBuffer.setVisibility(View.VISIBLE);

        }

        @Override
        public void onBufferingEnd() {
            mBuffer.setVisibility(View.GONE);

        }

        @Override
        public void onBuffering(int percent) {
            LogUtil.d(TAG, "缓冲中..." + percent + "%");
            // The buffer percent is drawn as the seek bar's secondary progress, on the same 0 to
            // 100 scale that setProgress uses.
            mProgressBar.setSecondaryProgress(percent);
        }

        @Override
        public void onError(int event, int extra) {
            mBuffer.setVisibility(View.INVISIBLE);
            // Event -10001 gets a short toast. Every other error gets a modal dialog that asks the
            // user to check the network.
            if (event == -10001) {

                showToast("视频解析出错");
            } else {
                new AlertDialog.Builder(PlayActivity.this).setTitle("播放错误").setMessage("请检查网络连接").setPositiveButton("确定", null).setCancelable(false).show();
            }
        }

        @Override
        public void onCurrentPlayProgress(long currentPos, long duration, float percent, long bufferPercent) {

        }

        @Override
        public void onHttpResponseInfo(int code, String responseHeader) {
            Log.i(TAG, "onHttpResponseInfo,code:" + code + " header:" + responseHeader);

        }

        @Override
        public void onFirstVideoRendered() {

        }

        @Override
        public void onFirstAudioRendered() {

        }

        @Override
        public void onStateChanged(StateInfo stateInfo) {

        }

        @Override
        public void onVideoFrameFilter(NELivePlayer.NEVideoRawData neVideoRawData) {

        }

        @Override
        public void onAudioFrameFilter(NELivePlayer.NEAudioRawData neAudioRawData) {

        }

        @Override
        public void onHardwareDecoderOpen() {

        }

        @Override
        public void onDecryption(int i) {

        }
    };

    private void start() {
        // Requires a non-null player. It registers the observer and starts playback, then hides
        // the cover.
        player.registerPlayerObserver(playerObserver, true);
        player.start();
        wear.setVisibility(View.GONE);

    }

    private void intentToStartBackgroundPlay() {
        // All four helpers share this guard: software decoding and no pause in background.
        // intentToStopBackgroundPlay also sets player to null.
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStart(this);
        }
    }

    private void intentToStopBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStop(this);
            this.player = null;
        }
    }

    private void enterBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.setMediaPlayer(player);
        }
    }

    private void stopBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.setMediaPlayer(null);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "on pause");
        // Reports study time each time the screen pauses, including before it finishes.
        internetUptime();
        String toJson = gson.toJson(modelBean);
        // Saves the course for resuming only when some playback position has been seen; nowTime
        // stays 0 when nothing has played.
        if(nowTime>0){
            spImp.setPlayRemend(toJson);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "on destroy");
        // The receiver is unregistered before the player is released.
        PlayerManager.registerPlayerReceiver(getApplicationContext(), observer, false);
        releasePlayer();
        // A locked course never built a player, so releasePlayer returned at once: the phone
        // observer and the progress loop end here.
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        // Ends the SHOW_PROGRESS loop, which would otherwise keep posting itself.
        mHandler.removeCallbacksAndMessages(null);
        Loger.e("123",spImp.getPlayRemend());
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "on restart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "on resmue");
        Log.i(TAG, "onResume");
        // Resumes the player only when the user had not paused it.
        if (player != null && !mPaused) {
            player.onActivityResume(false);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // The player is paused whenever the screen is no longer visible.
        if (player != null) {
            player.pause();
            player.onActivityStop(false);
        }

    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // Same teardown as the exit button; the superclass call then performs the standard back
        // handling.
        mBackPressed = true;
        finish();
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "on start");
        super.onStart();
    }

    /**
     * Only logs that the native player finished releasing; registered and unregistered with
     * PlayerManager.
     */
    private PlayerReleaseObserver observer = new PlayerReleaseObserver() {

        @Override
        public void onReceiver() {
            Log.i(TAG, "onEvent -> NELivePlayer RELEASE SUCCESS!");
        }
    };

    private void releasePlayer() {
        // Returns at once when no player was built, so the steps below run once per player.
        if (player == null) {
            return;
        }
        LogUtil.i(TAG, "releasePlayer");
        player.registerPlayerObserver(playerObserver, false);
        // The phone observer is removed before player is nulled.
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);

        // Order matters: the observer is unregistered and the render view detached before the
        // surface is released and the player is stopped. Every caller is on an exit path (exit
        // button, back, destroy), and textureView is null afterwards.
        player.setupRenderView(null, VideoScaleMode.NONE);
        textureView.releaseSurface();
        textureView = null;
        player.stop();
        player = null;
        intentToStopBackgroundPlay();
        mHandler.removeCallbacksAndMessages(null);
    }

    private NELivePlayer.OnDynamicLoadingListener mOnDynamicLoadingListener =
            new NELivePlayer.OnDynamicLoadingListener() {

                @Override
                public void onDynamicLoading(NEDynamicLoadingConfig.ArchitectureType type,
                        boolean isCompleted) {
                    Log.d(TAG, "type:" + type + "，isCompleted:" + isCompleted);
                }
            };

    private NELivePlayer.OnSupportDecodeListener mOnSupportDecodeListener =
            new NELivePlayer.OnSupportDecodeListener() {
                @Override
                public void onSupportDecode(boolean isSupport) {
                    Log.d(TAG, "是否支持H265硬件解码 onSupportDecode isSupport:" + isSupport);
                }
            };

    private NELivePlayer.OnDataUploadListener mOnDataUploadListener =
            new NELivePlayer.OnDataUploadListener() {
                @Override
                public boolean onDataUpload(String address, String dataReportStr) {
                    Log.d(TAG, "onDataUpload url:" + address + ", data:" + dataReportStr);
                    sendData(address, dataReportStr);
                    return true;
                }

                @Override
                public boolean onDocumentUpload(String url, Map<String, String> commonParams,
                        Map<String, String> files) {
                    Log.d(TAG, "onDataUpload url:" + url + ", params:" + commonParams + ",filepaths:"
                            + files);
                    HttpPostUtils httpPostUtils = new HttpPostUtils(url, commonParams, files);
                    return httpPostUtils.connPost();
                }
            };

    private NELivePlayer.OnCurrentSyncTimestampListener mOnCurrentSyncTimestampListener =
            new NELivePlayer.OnCurrentSyncTimestampListener() {

                @Override
                public void onCurrentSyncTimestamp(long timestamp) {
                    Log.v(TAG, "OnCurrentSyncTimestampListener,onCurrentSyncTimestamp:" + timestamp);
                }
            };

    private NELivePlayer.OnCurrentSyncContentListener mOnCurrentSyncContentListener =
            new NELivePlayer.OnCurrentSyncContentListener() {
                @Override
                public void onCurrentSyncContent(List<String> contentList) {
                    StringBuffer buffer = new StringBuffer();
                    for (String s : contentList) {
                        buffer.append(s).append("\r\n");
                    }
                    showToast("onCurrentSyncContent,收到同步信息:" + buffer.toString());
                    Log.v(TAG, "onCurrentSyncContent,收到同步信息:" + buffer.toString());
                }
            };

    private boolean sendData(String address, String dataReportStr) {
        // Posts the report as a JSON body with a 5 second connect timeout. It returns true only
        // for response 200; any exception leaves code at 0, so the result is false, and the
        // connection is always disconnected.
        HttpURLConnection conn = null;
        int code = 0;
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.getOutputStream().write(dataReportStr.getBytes());// 输入参数
            code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                Log.i(TAG, " sendData finished,data:" + dataReportStr);
            } else {
                Log.i(TAG, " sendData, response: " + code);
            }
        } catch (IOException e) {
            Log.e(TAG, "sendData, recv code is error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "sendData, recv code is error2: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return code == 200;
    }

    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (player != null && !mPaused) {
                    player.onActivityResume(false);
                }

            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null) {
                    player.pause();
                }

            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + state);
            }
        }
    };

    private void showToast(final String msg) {
        Log.d(TAG, "showToast" + msg);
        // Any throwable from showing the toast is caught and printed, so a failed toast never ends
        // the caller.
        try {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String stringForTime(long timeMs) {
        // Rounds to the nearest second before splitting into hours, minutes and seconds. For
        // example, 3661499 ms gives 3661, shown as 01:01:01, while 3661500 ms gives 3662, shown as
        // 01:01:02.
        int totalSeconds = (int) (timeMs / 1000.0 + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    //设置播放进度条
    private long setProgress() {
        if (player == null) {
            return 0;
        }
        // Stores position and duration in milliseconds for internetUptime on every tick, even when
        // the bar is not updated.
        int position = (int) player.getCurrentPosition();
        nowTime = position;//当前播放位置
        Loger.e("播放时间", "" + position);
        int duration = (int) player.getDuration();//总时长
        totalTime = duration;//播放时长
        if (mProgressBar != null && duration > 0) {
            LogUtil.i(TAG, "setProgress,position:" + position + "duration:" + duration);
            // 100L keeps the product in long. An int product would overflow once position passed
            // 21474836 ms. For example, position 1500000 and duration 6000000 give 25.
            long pos = 100L * position / duration;
            mProgressBar.setProgress((int) pos);
        }   //进度条

        if (mEndTime != null && duration > 0) {
            mEndTime.setText(stringForTime(duration));
        } else {
            mEndTime.setText("--:--:--");
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;

    }   //进度条 当前播放时间 总时长

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    long pos = setProgress();
                    msg = obtainMessage(SHOW_PROGRESS);
                    // The next tick is aligned to the next whole second of position. For example,
                    // pos 12345 waits 1000 - 345 = 655 ms.
                    sendMessageDelayed(msg, (1000 - (pos % 1000)));
                    break;
            }
        }
    };

    //按住进度条
    private SeekBar.OnSeekBarChangeListener mProgressSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the loop while the user drags, so the bar is not moved under the finger.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the chosen percent of the duration. For example, 40 on a 300000 ms video
            // seeks to 120000. The loop restarts from onSeekCompleted.
            player.seekTo(player.getDuration() * seekBar.getProgress() / 100L);

        }
    };

    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(PlayActivity.this, cls);
        // The bundle's extras are copied into the intent before the screen is started.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void setListener() {

    }
}
