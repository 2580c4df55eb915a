/*
 * Plays a course's lesson video on a details screen and handles the actions around it: likes,
 * favorites, sharing, lesson downloads, the course list and study-time reports. onCreate reads the
 * CourseBean and optional ResourcePoolBean from the intent, picks a play URL, initialises the
 * player SDK, builds the player in initPlayer and starts background requests for the course list
 * and, if missing, the pool. Request threads post results to Handler fields, which update
 * modelBean, listPlay and the like and favorite state on the main thread. A one-second mHandler
 * loop copies the play position into nowTime and totalTime for the study reports.
 */
package com.velvalix.zzy.activity;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.velvalix.zzy.adapter.GYRightAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.BuyTipsDialog;
import com.velvalix.zzy.dialog.GYListDialog;
import com.velvalix.zzy.dialog.LessonDownDialog;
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
import java.io.OutputStream;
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

import static android.content.ContentValues.TAG;

/**
 * Implements OnClickListener so that one onClick method dispatches every button, the video surface
 * and the start overlay by view id.
 */
public class GYPlayActivity  extends BaseActivity implements OnClickListener {
    /**
     * Message id for the progress loop in mHandler. The seek bar listener and releasePlayer remove
     * it, and onSeekCompleted posts it again.
     */
    private static final int  SHOW_PROGRESS = 1;
    /**
     * URL or local file path handed to the player. It is picked from the lessons of the current
     * course, and isLock replaces it with a local path when a complete download is found.
     */
    private String mVideoPath = "";
    /**
     * Other quality URLs of the chosen type "1" lesson, recorded together with mVideoPath whenever
     * a course is loaded.
     */
    private String hVideoPath = "";
    private String shVideoPath = "";
    private String shdVideoPath = "";
    private String viocePath = "";
    /**
     * Compared once in onCreate to set mHardware.
     */
    private String mDecodeType = "hardware";
    private String mMediaType = "videoondemand";

    /**
     * True selects hardware decoding in initPlayer. The four background-play helpers act only when
     * this is false.
     */
    private boolean mHardware = true;
    /**
     * Set by the play/pause button. onResume and the phone-idle branch read it so that a video the
     * user paused is not resumed for them.
     */
    private boolean mPaused = false;
    private boolean isMute = false;
    /**
     * Toggled by the scale button. While it is true, player_exit first returns to portrait instead
     * of closing the screen.
     */
    private boolean mIsFullScreen = false;
    /**
     * Static and assigned in onCreate before any request thread starts, so every handler can parse
     * responses with it.
     */
    public static Gson gson;

    /**
     * relaout's original layout params, captured in onCreate. Landscape installs a fresh
     * match-parent object instead of editing this one, so portrait can restore the original size
     * from it.
     */
    RelativeLayout.LayoutParams linearParams;

    private AdvanceSurfaceView surfaceView;
    private AdvanceSingleTextureView textureView;
    /**
     * When false, initPlayer asks the player to keep playing in the background, and the
     * background-service helpers may act.
     */
    protected boolean isPauseInBackgroud;
    private ImageView mMuteButton;
    private ImageView mSnapshotButton;
    private ImageView mPlayBack;
    private TextView mFileName;
    private ImageView mSetPlayerScaleButton;
    private MediaInfo mediaInfo;
    private Uri mUri;
    private String mTitle;
    private String mmVideoPath;
    private boolean mBackPressed;
    private View mBuffer;
    private TextView mSwitchUrl;
    private TextView mSwitchDefinition;
    private TextView mPlayBackSpeed;
    private TextView mSubtitle;
    private ImageView mPauseButton;
    private ImageView mAudioRemind;
    private SDKOptions config;
    private VodPlayer player;
    private SeekBar mProgressBar;
    /**
     * Duration in milliseconds from the latest setProgress call. internetUptime reports it as
     * videotime.
     */
    private int totalTime;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private RelativeLayout mPlayToolbar;
    private TextView start_play;

    /**
     * Remote URL and local target of the lesson most recently tapped in the download dialog.
     */
    private String downUrl;
    private String saveFileName;

    private RelativeLayout relaout;

    private LinearLayout button_layout;

    /**
     * Handle of the running download returned by FinalHttp.download.
     */
    HttpHandler<File> handlerDown;
    FinalHttp finalHttp = new FinalHttp();
    private String fileName="";
    private RelativeLayout play_toolbar;
    private LinearLayout video_button;
    private LinearLayout voice_button;
    private LinearLayout list_button;

    private LinearLayout collection;
    private LinearLayout good;
    private LinearLayout downloadButton;
    private LinearLayout share_button;

    private RelativeLayout player_control_layout;

    private WebView lesson_cont_textview;

    private ImageView collection_image;
    private ImageView good_image;
    private ImageView down_image;

    private ImageView wear;

    /**
     * Course list from the internetLessonList response. It stays null until the first successful
     * response, so the list button checks it before use.
     */
    private List<CourseBean> listPlay;

    private CourseResourceEntity video;

    private GYListDialog playDialog;
    private LessonDownDialog lessonDDialog;

    private BuyTipsDialog buyTipsDialog;

    private DownListAdapter downListAdapter;


    /**
     * True while the player controls are hidden. Each tap on the video or on the start overlay
     * flips it and the controls' visibility together.
     */
    private boolean isDismiss = true;

    /**
     * Like and favorite flags that mirror the server. onClick uses them to choose between the add
     * and cancel requests, and the handlers flip them only on code "200".
     */
    private boolean isGood;
    private boolean isCollection;

    /**
     * The course currently shown and playing. Selecting from the list or finishing a course
     * replaces it.
     */
    private CourseBean modelBean;
    /**
     * Pool passed to the buy screen. It comes from the intent or is loaded by internetPool.
     */
    private ResourcePoolBean modelPool;
    private MainTabActivity mainTabActivity;

    /**
     * Directory where isLock and the download button look for finished files, named by the last
     * segment of each lesson URL.
     */
    private static final String savePath = "/sdcard/ZMN/";

    /**
     * Lessons of modelBean that were scanned to pick mVideoPath.
     */
    private List<CourseResourceEntity> videoList;
    /**
     * Set once playback has first been started by a tap, so later taps on the video only toggle
     * the controls.
     */
    private boolean isplay;
    int playIndex = 0;//当前播放课程在 listPlay 中的下标

    /**
     * Play position in milliseconds, refreshed every second by setProgress. onPause saves the
     * resume record only when it is above zero.
     */
    private int nowTime = 0;

    /**
     * Short toast used by the share listener.
     */
    private void ToToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerUp = new Handler() {
        public void handleMessage(Message msg) {
            String data = null;
            switch (msg.what) {
                case 1:
                    data = (String) msg.obj;
                    Loger.e("data", data + "");
                    SourceDataBean reg = gson.fromJson(data, SourceDataBean.class);

                    break;
                case 2:
                    String error = (String) msg.obj;
                    customProDialog.dismiss();


                    break;
                default:
                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    public Handler handlerGood = new Handler() {
        public void handleMessage(Message msg) {
            String data = null;
            switch (msg.what) {
                case 1:
                    data = (String) msg.obj;
                    Loger.e("data", data + "");
                    SourceDataBean reg = gson.fromJson(data, SourceDataBean.class);
                    // For example, isGood false and code "200" gives the orange icon and isGood
                    // true. A second "200" response returns both to the unliked state.
                    if (reg.getCode().equals("200") && !isGood) {
                        good_image.setImageResource(R.mipmap.praise_orange);
                        isGood = true;
                    } else if (reg.getCode().equals("200") && isGood) {
                        good_image.setImageResource(R.mipmap.praise_big);
                        isGood = false;
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    Toast.makeText(GYPlayActivity.this, error, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();

                    break;
                default:
                    break;
            }
        }
    };





    @SuppressLint("HandlerLeak")
    public Handler handlerCollect = new Handler() {
        public void handleMessage(Message msg) {
            String data = null;
            switch (msg.what) {
                case 1:
                    data = (String) msg.obj;
                    Loger.e("data", data + "");
                    SourceDataBean reg = gson.fromJson(data, SourceDataBean.class);
                    if (reg.getCode().equals("200") && !isCollection) {
                        collection_image.setImageResource(R.mipmap.collect_orange);
                        isCollection = true;
                    } else if (reg.getCode().equals("200") && isCollection) {
                        collection_image.setImageResource(R.mipmap.collect_gray);
                        isCollection = false;
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    Toast.makeText(GYPlayActivity.this, error, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();

                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                // 从课程列表中选中了一门课程，切换播放
                internetUptime();
                modelBean = (CourseBean) msg.obj;
                lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);
                // A new adapter so that the download dialog lists the newly chosen course's
                // lessons.
                downListAdapter = new DownListAdapter(GYPlayActivity.this, handler, modelBean.getList(), modelBean.getCoursename());
                videoList = modelBean.getList();
                // The first lesson of type "1" wins and ends the scan, using its shdflv URL. Type
                // "2" entries set origurl but are overridden by any later type "1". For example,
                // types [2,1,2] play the type-1 lesson's URL, while [2,2] play the last origurl.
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
                // Shows the course cover over the video at alpha 150 of 255 until playback starts.
                wear.setVisibility(View.VISIBLE);
                fb.display(wear, modelBean.getCoverimgurl());
                wear.setAlpha(150);

                // Only "1" and "0" are handled. Any other value leaves the previous icon and flag
                // in place.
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
                // isLock runs before the download state is read and before the URL switch, so a
                // fully downloaded lesson plays from its local path.
                isLock();
                // Needs at least one lesson, because get(0) on an empty list throws.
                if (modelBean.getList().get(0).getStu()) {
                    down_image.setImageResource(R.mipmap.down_orange);
                    downloadButton.setClickable(false);
                } else if (!modelBean.getList().get(0).getStu()) {
                    down_image.setImageResource(R.mipmap.down_gray);
                    downloadButton.setClickable(true);
                }
                setFileName(modelBean.getCoursename());
                // Closes the course list dialog after a course is picked.
                playDialog.dismiss();
                Loger.e("modelBean.getTrialflag()", modelBean.getTrialflag() + "132");
                Loger.e("modelBean.getGuideflag()", modelBean.getTrialflag() + "132");
                // A non-empty transfer token selects the decrypting switch, which takes the token,
                // accid, token and appkey fields. Otherwise the plain URL switch is used.
                if (!StringUtils.isEmpty(modelBean.getTransfertoken())) {
                    player.switchContentUrlWithDecryptionToken(mVideoPath, modelBean.getTransfertoken(), modelBean.getAccid(), modelBean.getToken(), modelBean.getAppkey());
                } else {
                    player.switchContentUrl(mVideoPath);
                }
                // start registers the observer and plays the new URL.
                start();
                return;
            }
            String data = null;
            switch (msg.what) {
                case 1:
                    data = (String) msg.obj;
                    Loger.e("data", data + "");
                    SourceDataBean reg = gson.fromJson(data, SourceDataBean.class);
                    try {
                        // The course list is read from the "list" field of the response. On a
                        // JSONException listPlay keeps its earlier value, or starts empty, and the
                        // failure toast is shown.
                        String list = new JSONObject(data).getString("list");
                        listPlay = gson.fromJson(list, new TypeToken<List<CourseBean>>() {
                        }.getType());
                        Toast.makeText(GYPlayActivity.this, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listPlay == null) {
                            listPlay = new ArrayList<>();
                        }
                        Toast.makeText(GYPlayActivity.this, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    // Switches the list dialog to its empty state so it does not stay on the
                    // loading view.
                    playDialog.getmLoadingLayout().showEmpty();
                    Toast.makeText(GYPlayActivity.this, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    List<CourseBean> downBean;
    /**
     * Stores the name in mTitle, then clears and centers the title label. mFileName must already
     * be found, which onCreate ensures by calling this after findViewById.
     */
    public void setFileName(String fileName) {
        mTitle = fileName;
        if (mFileName != null) {
            mFileName.setText("");
        }
        mFileName.setGravity(Gravity.CENTER);
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            button_layout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relaout.setLayoutParams(lp);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            button_layout.setVisibility(View.VISIBLE);
            relaout.setLayoutParams(linearParams);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reports the share outcome as toasts. The error branch also logs the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToToast("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToToast("失败" + throwable.getMessage());
            Loger.e("失败",throwable.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToToast("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);
        mainTabActivity = new MainTabActivity();

        play_toolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        player_control_layout = (RelativeLayout) findViewById(R.id.player_control_layout);

        // Black immersive status bar, with the play toolbar padded so it sits below the status
        // bar.
        StatusBarUtil.immersive(GYPlayActivity.this,0xff000000,0f);
        StatusBarUtil.setPaddingSmart(GYPlayActivity.this, play_toolbar);
        StatusBarUtil.darkMode(GYPlayActivity.this);
        // modelBean must be present in the intent. It is dereferenced right below, before the
        // later null check.
        modelBean = (CourseBean) getIntent().getSerializableExtra("modelBean");
        modelPool = (ResourcePoolBean) getIntent().getSerializableExtra("modelPool");

        downListAdapter = new DownListAdapter(this,handler, modelBean.getList(),modelBean.getCoursename());
        // The dialog theme is looked up by name at runtime. getIdentifier returns 0 if no style
        // has that name.
        playDialog = new GYListDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        lessonDDialog = new LessonDownDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));

        buyTipsDialog = new BuyTipsDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));

        // All three dialogs are anchored to the bottom, full width, and sized to their content.
        Window windowPlay = playDialog.getWindow();
        windowPlay.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlPlay = windowPlay.getAttributes();
        wlPlay.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlPlay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowPlay.setAttributes(wlPlay);

        Window windowDown = lessonDDialog.getWindow();
        windowDown.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlDown = windowDown.getAttributes();
        wlDown.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlDown.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowDown.setAttributes(wlDown);

        Window windowBuy= buyTipsDialog.getWindow();
        windowBuy.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlBuy = windowBuy.getAttributes();
        wlBuy.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlBuy.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowBuy.setAttributes(wlBuy);

        // Each dialog's confirm button only dismisses it.
        playDialog.getSureBtn().setOnClickListener (new OnClickListener() {
            public void onClick(View v) {
                playDialog.dismiss();
            }
        });

        lessonDDialog.getSureBtn().setOnClickListener (new OnClickListener() {
            public void onClick(View v) {
                lessonDDialog.dismiss();
            }
        });

        buyTipsDialog.getSureBtn().setOnClickListener (new OnClickListener() {
            public void onClick(View v) {
                buyTipsDialog.dismiss();
            }
        });

        buyTipsDialog.getGo_buy().setOnClickListener (new OnClickListener() {
            public void onClick(View v) {
                // A non-empty auth token opens the buy screen with modelPool. Otherwise the login
                // screen opens. The prompt is dismissed either way.
                if (!spImp.getAuthToken().equals("")) {
                    bundle.putSerializable("modelPool", modelPool);
                    Jump_To(BuyActivity.class,bundle);
                }else{
                    Jump_To(LoginActivity.class,bundle);
                }
                buyTipsDialog.dismiss();
            }
        });


        // Must run before internetLessonList and internetPool, whose handlers parse with it.
        gson = new Gson();

        // mDecodeType starts as "hardware" and is not reassigned here, so this sets mHardware
        // true.
        if (mDecodeType != null && mDecodeType.equals("hardware")) {
            mHardware = true;
        } else {
            mHardware = false;
        }

        config = new SDKOptions();
        //开启动态加载
        config.dynamicLoadingConfig = new NEDynamicLoadingConfig();
        //加载armeabi-v7a架构的库
        config.dynamicLoadingConfig.isArmeabiv7a = true;
        //加载监听
        config.dynamicLoadingConfig.onDynamicLoadingListener = mOnDynamicLoadingListener;
        //开启H265硬件解码的监听
        config.supportDecodeListener = mOnSupportDecodeListener;
        //数据上报监听
        config.dataUploadListener = mOnDataUploadListener;
        // The SDK is initialised here, before initPlayer calls PlayerManager.buildVodPlayer.
        PlayerManager.init(this, config);

        // The release receiver is unregistered in onDestroy. The phone-state observer is removed
        // in releasePlayer.
        PlayerManager.registerPlayerReceiver(getApplicationContext(), observer, true);
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        lesson_cont_textview = (WebView) findViewById(R.id.lesson_cont_textview);

        wear = (ImageView) findViewById(R.id.wear);
        voice_button = (LinearLayout) findViewById(R.id.voice_button);

        list_button = (LinearLayout) findViewById(R.id.list_button);


        share_button = (LinearLayout) findViewById(R.id.share_button);

        downloadButton = (LinearLayout) findViewById(R.id.downloadButton);

        relaout = (RelativeLayout) findViewById(R.id.relaout);
        // Captured before any orientation change, so it holds the portrait layout.
        linearParams = (RelativeLayout.LayoutParams) relaout.getLayoutParams();

        button_layout = (LinearLayout) findViewById(R.id.button_layout);

        collection = (LinearLayout) findViewById(R.id.collection);

        good = (LinearLayout) findViewById(R.id.good);

        collection_image = (ImageView)findViewById(R.id.collection_image);

        down_image = (ImageView)findViewById(R.id.down_image);

        good_image = (ImageView)findViewById(R.id.good_image);


        list_button.setOnClickListener(this);

        downloadButton.setOnClickListener(this);

        good.setOnClickListener(this);
        collection.setOnClickListener(this);

        share_button.setOnClickListener(this);

        relaout.setOnClickListener(this);

        // The course introduction is HTML built by HtmlFormat and loaded with a null base URL.
        // Script and multiple windows are enabled, and caching is off.
        lesson_cont_textview.getSettings().setJavaScriptEnabled(true);
        lesson_cont_textview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        lesson_cont_textview.getSettings().setSupportMultipleWindows(true);
        lesson_cont_textview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置无缓存

        // Same course setup as handler message 10: introduction, URL choice, cover, like and
        // favorite icons, local-file check and download icon.
        if (modelBean != null) {
            lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);

            videoList = modelBean.getList();
            Loger.e("video", videoList.size() + "");
            Loger.e("是否已购", modelBean.getPurchased() + "");

            // Same rule as the list switch: the first type "1" lesson wins, otherwise the last
            // type "2" origurl is used.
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
            // Runs before initPlayer, so a complete local file replaces mVideoPath before the
            // player is built.
            isLock();
            if (modelBean.getList().get(0).getStu()) {
                down_image.setImageResource(R.mipmap.down_orange);
                downloadButton.setClickable(false);
            } else if (!modelBean.getList().get(0).getStu()) {
                down_image.setImageResource(R.mipmap.down_gray);
                downloadButton.setClickable(true);

            }
        }
        start_play = (TextView)findViewById(R.id.start_play);
        textureView = (AdvanceSingleTextureView) findViewById(R.id.live_texture);
        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        mPlayBack = (ImageView) findViewById(R.id.player_exit);
        mFileName = (TextView) findViewById(R.id.file_name);
        mUri = Uri.parse(mVideoPath);
        setFileName(modelBean.getCoursename());
        if (mMediaType != null) {
            mMediaType.equals("localaudio");
        }


        mBuffer = findViewById(R.id.buffering_prompt);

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
        // Starts the progress loop. The message is handled after onCreate returns, by which time
        // initPlayer has built the player.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        mSetPlayerScaleButton = (ImageView) findViewById(R.id.video_player_scale);
        mSetPlayerScaleButton.setOnClickListener(this);
        start_play.setOnClickListener(this);
        textureView.setOnClickListener(this);
        // initPlayer needs mVideoPath and textureView, both set above.
        initPlayer();
        internetLessonList();
        // The pool is fetched only when the caller did not pass one.
        if (modelPool == null) {
            internetPool();
        }

    }

    /**
     * Dragging pauses the progress loop so it does not overwrite the thumb. Releasing seeks, and
     * onSeekCompleted restarts the loop.
     */
    private SeekBar.OnSeekBarChangeListener mProgressSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar works in percent. For example, duration 120000 ms and progress 25 seek to
            // 120000 × 25 / 100 = 30000 ms.
            long duration = player.getDuration();
            long newposition = (duration * seekBar.getProgress()) / 100L;
            player.seekTo(newposition);
        }

    };



    /**
     * Loads the saved download list from the JSON string in preferences into downBean. A null or
     * empty string gives a new empty list.
     */
    private void getDown(){
        if(spImp.getDownList() != null && !spImp.getDownList().equals("")){
            downBean=gson.fromJson(spImp.getDownList(), new TypeToken<List<CourseBean>>() {
            }.getType());
            Log.e("ContentValues",""+downBean.size());

        }else{
            downBean = new ArrayList<CourseBean>();

        }
    }

    /**
     * Opened with a lesson alone (search, free list, home, downloads), the player loads the
     * lesson's pool, which the buy prompt hands to the buy screen.
     */
    public void internetPool() {
        // Sends the course's poolid as resourceid. The response goes to handlerPool.
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("resourceid", modelBean.getPoolid());
                Api.PoolById(GYPlayActivity.this, map, handlerPool);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerPool = new Handler() {
        public void handleMessage(Message msg) {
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

    public void internetLessonList() {
        // Asks for the pool's course list for this user. handler case 1 parses it into listPlay,
        // and case 2 shows the empty state.
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("poolid", modelBean.getPoolid());
                map.put("pooltype", modelBean.getPooltype());
                map.put("userid", spImp.getUseId());
                Api.FreeLesson(GYPlayActivity.this, map, handler);
            }
        }).start();
    }
    /**
     * Requests purchased lessons with an empty courseid and posts the response to handler.
     */
    public void internet() {
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("courseid", "");
                Api.PurchLesson(GYPlayActivity.this, map, handler);
            }
        }).start();
    }

    public void internetCollect() {
        // The progress dialog shown here is dismissed by handlerCollect when the response arrives.
        customProDialog.show();

        new Thread(new Runnable() {
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                // poolid is left out of the request for pool type "00004". The other three fields
                // are always sent.
                if(!modelBean.getPooltype().equals("00004"))
                    map.put("poolid", modelBean.getPoolid());
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Loger.e("poolid", modelBean.getPoolid());
                Loger.e("userid收藏", spImp.getUseId());

                // The auth token travels as a query string, while the fields go in the map.
                Api.Collection(GYPlayActivity.this, "?authToken="+spImp.getAuthToken(), map, handlerCollect);
            }
        }).start();
    }

    public void internetCollectChancle() {
        // Sends the same fields to the cancel endpoint. handlerCollect then flips the favorite
        // state back on code "200".
        customProDialog.show();

        new Thread(new Runnable() {
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                if(!modelBean.getPooltype().equals("00004"))
                    map.put("poolid", modelBean.getPoolid());
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Api.CollectionChancle(GYPlayActivity.this, "?authToken="+spImp.getAuthToken(), map, handlerCollect);
            }
        }).start();
    }

    public void internetGood() {
        // Unlike the favorite requests, poolid is always sent here. The response goes to
        // handlerGood.
        customProDialog.show();

        new Thread(new Runnable() {
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("poolid", modelBean.getPoolid());
                map.put("courseid",modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Loger.e("userid点赞", spImp.getUseId());
                Api.Good(GYPlayActivity.this,"?authToken="+spImp.getAuthToken(), map, handlerGood);
            }
        }).start();
    }

    public void internetGoodChancle() {
        // Cancel counterpart of internetGood, with identical fields and the same handler.
        customProDialog.show();

        new Thread(new Runnable() {
            public void run() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userid", spImp.getUseId());
                map.put("poolid", modelBean.getPoolid());
                map.put("courseid", modelBean.getCourseid());
                map.put("pooltype", modelBean.getPooltype());
                Api.GoodChancle(GYPlayActivity.this,"?authToken="+spImp.getAuthToken(), map, handlerGood);
            }
        }).start();
    }


    public void internetUptime() {
        Loger.e("totalTime", totalTime + "");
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
                // Times are sent as whole seconds by integer division. For example, 95500 ms
                // becomes "95".
                map.put("studytime", studied / 1000 + "");
                map.put("videotime", duration / 1000 + "");
                Api.UpTime(GYPlayActivity.this,"?authToken="+spImp.getAuthToken(), map, handlerUp);
            }
        }).start();
    }

    /**
     * Called every second by mHandler. It stores position and duration for the reports and returns
     * the position so the loop can align to the next second. It returns 0 without touching the
     * views while player is null.
     */
    private long setProgress() {
        if (player == null) {
            return 0;
        }
        int position = (int) player.getCurrentPosition();
        nowTime = position;
        Loger.e("播放时间", nowTime + "");
        int duration = (int) player.getDuration();
        totalTime = duration;
        if (mProgressBar != null) {
            if (duration > 0) {
                LogUtil.i(TAG, "setProgress,position:" + position + "duration:" + duration);
                // Widened to long before multiplying so large positions do not overflow. For
                // example, position 30000 of duration 120000 gives 25.
                long pos = 100L * position / duration;
                mProgressBar.setProgress((int) pos);
            }
        }
        // Until the duration is known, the total label shows the placeholder.
        if (mEndTime != null && duration > 0) {
            mEndTime.setText(stringForTime(duration));
        } else {
            mEndTime.setText("--:--:--");
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }

        return position;
    }

    /**
     * Rounds to the nearest second, then splits into hours, minutes and seconds. For example,
     * 3725400 ms becomes 3725.4 + 0.5, which truncates to 3725 s and formats as 01:02:05. Hours
     * are not wrapped.
     */
    private static String stringForTime(long timeMs) {
        double timeM =(double) timeMs;
        int totalSeconds = (int) (timeM / 1000.0 + 0.5);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes,
                seconds).toString();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts clazz with the bundle's extras.
     */
    private void Jump_To(Class clazz, Bundle bundle) {
        Intent i = new Intent(this, clazz);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good:
                if(isGood){
                    internetGoodChancle();
                } else {
                    internetGood();
                }

                break;
            case R.id.collection:
                Loger.e("111",modelBean.getIsCollect());
                if (isCollection) {
                    internetCollectChancle();
                } else {
                    internetCollect();
                }
                break;

            case R.id.downloadButton:
                // Marks each lesson whose local file is at least its declared size as downloaded,
                // so the adapter shows current state.
                for (int i = 0; i < modelBean.getList().size(); i++) {
                    String shdflvurl = modelBean.getList().get(i).getShdflvurl();
                    // The file name is the last path segment of the URL. For example, "a/b/c.mp4"
                    // splits into three parts, and index 2 gives "c.mp4".
                    int segmentCount = shdflvurl.split("/").length;
                    String localPath = savePath + shdflvurl.split("/")[segmentCount - 1];

                    try {
                        int localSize = fileSize(localPath);
                        // A size field that is not numeric throws NumberFormatException, which the
                        // IOException catch does not handle.
                        int fullSize = Integer.parseInt(modelBean.getList().get(i).getSize());
                        if (localSize >= fullSize) {
                            modelBean.getList().get(i).setStu(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Loger.e("setStu", "" + modelBean.getList().get(i).getStu());
                }
                // Opens the dialog with the adapter and the lesson count as text.
                lessonDDialog.showDialog(downListAdapter,modelBean.getList().size() + "");

                // The item listener is set again each time the dialog opens, so it always reads
                // the current modelBean.
                lessonDDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                        final CourseResourceEntity entity = modelBean.getList().get(position);


                        downUrl = entity.getShdflvurl();

                        Log.e("downUrl:", downUrl);
                        final int segmentCount = downUrl.split("/").length;
                        saveFileName = savePath + downUrl.split("/")[segmentCount - 1];
                        Log.e("saveFileName:", saveFileName);
                        fileName = downUrl.split("/")[segmentCount - 1];
                        Loger.e("fileName:", fileName);
                        // Downloads into the app cache directory under the URL's last segment.
                        handlerDown = finalHttp.download(downUrl, new AjaxParams(),
                                AppUtils.getMyCacheDir("") + fileName, true, new AjaxCallBack() {
                                    public void onLoading(long count, long current) {
                                        // Percent of bytes received. For example, 512 of 2048
                                        // gives 25.
                                        int point = (int) ((current * 100) / count);
                                        Log.e("point:", "" + point);
                                        // Converts the adapter position into an index among the
                                        // visible rows. For example, position 7 with row 5 first
                                        // visible updates child 2.
                                        downListAdapter.updateView(lessonDDialog.getListView().getChildAt(position - lessonDDialog.getListView().getFirstVisiblePosition()), position, point);
                                    }


                                    // On completion the course is added to the saved download list
                                    // and the list is written back to preferences. The first
                                    // lesson is then marked downloaded and the icon updated.
                                    public void onSuccess(Object o) {
                                        if (o instanceof File) {
                                            File file = (File) o;

                                            getDown();
                                            // A course already saved by an earlier lesson's
                                            // download is kept once.
                                            boolean saved = false;
                                            for (CourseBean b : downBean) {
                                                // Scans the whole list so that one matching courseid
                                                // is enough to skip the add.
                                                saved |= b.getCourseid().equals(modelBean.getCourseid());
                                            }
                                            if (!saved) {
                                                downBean.add(modelBean);
                                            }
                                            String list = gson.toJson(downBean);
                                            spImp.setDownList(list);
                                            modelBean.getList().get(0).setStu(true);
                                            //设置已下载样式
                                            if(modelBean.getList().get(0).getStu()){
                                                down_image.setImageResource(R.mipmap.down_orange);
                                                downloadButton.setClickable(false);
                                            }else if(!modelBean.getList().get(0).getStu()){
                                                down_image.setImageResource(R.mipmap.down_gray);
                                                downloadButton.setClickable(true);

                                            }
                                            Loger.e("已下载",spImp.getDownList());
                                        }

                                    }
                                });



                    }
                });
                break;
            case R.id.list_button:
                // The dialog opens only after listPlay has loaded. showContent then replaces its
                // loading view.
                if (listPlay != null) {
                    GYRightAdapter devAdapter = new GYRightAdapter(GYPlayActivity.this,handler,listPlay);
                    playDialog.showDialog(devAdapter);
                }

                playDialog.getmLoadingLayout().showContent();

                break;
            case R.id.player_exit:
                Log.i(TAG, "player_exit");
                // In fullscreen, exit first returns to the portrait, FULL-mode view. Only a tap
                // outside fullscreen finishes the screen and releases the player.
                if (mIsFullScreen){
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                    mIsFullScreen = false;
                    player.setupRenderView(textureView,VideoScaleMode.FULL);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    mBackPressed = true;
                    finish();
                    releasePlayer();
                }
                break;

            case R.id.share_button:
                // Pool type "00004" shares the file resource URL, and other types share the
                // course's share URL. The same four share targets are offered either way.
                String shareUrl = modelBean.getPooltype().equals("00004") ? modelBean.getFileresourceurl() : modelBean.getShareUrl();
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(modelBean.getCoursename());
                web.setThumb(new UMImage(GYPlayActivity.this, modelBean.getCoverimgurl()));
                web.setDescription("点击查看课程");
                new ShareAction(GYPlayActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;

            case R.id.video_player_mute:
                // Toggles mute on the player and swaps the icon to match.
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
                // The render view is detached first, then attached again with FIT for landscape
                // fullscreen or FULL for portrait.
                player.setupRenderView(null, VideoScaleMode.NONE);
                if (!mIsFullScreen) {
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale02);
                    mIsFullScreen = true;
                    player.setupRenderView(textureView, VideoScaleMode.FIT);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                    mIsFullScreen = false;
                    player.setupRenderView(textureView, VideoScaleMode.FULL);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case R.id.live_texture:
                // Keeps the screen on while playing. When dynamic loading is enabled and the
                // libraries are not ready yet, it shows a toast and returns before anything
                // changes.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (config != null && config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
                    boolean dynamicLoadReady = NELivePlayer.isDynamicLoadReady();
                    if (!dynamicLoadReady) {
                        Toast.makeText(getApplication(), "请等待加载so文件", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                isLock();
                wear.setVisibility(View.GONE);

                start_play.setVisibility(View.GONE);
                if (!isDismiss) {
                    player_control_layout.setVisibility(View.INVISIBLE);
                    isDismiss = true;
                }else{
                    player_control_layout.setVisibility(View.VISIBLE);
                    isDismiss = false;
                }
                // Only the first tap starts playback. Later taps just toggle the controls.
                if (!isplay) {
                    start();
                    isplay = true;
                }
                break;

            case R.id.start_play:
                // Unlike a tap on the video, this path calls start every time, then records that
                // playback has begun.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (config != null && config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
                    boolean dynamicLoadReady = NELivePlayer.isDynamicLoadReady();
                    if (!dynamicLoadReady) {
                        Toast.makeText(getApplication(), "请等待加载so文件", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                isLock();
                start();
                wear.setVisibility(View.GONE);

                start_play.setVisibility(View.GONE);
                if (!isDismiss) {
                    player_control_layout.setVisibility(View.INVISIBLE);
                    isDismiss = true;
                }else{
                    player_control_layout.setVisibility(View.VISIBLE);
                    isDismiss = false;
                }
                isplay = true;
                break;
            case R.id.mediacontroller_play_pause:
                // Pauses or resumes depending on the player's state. mPaused tracks a user pause
                // for onResume and the phone observer.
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
            default:
                break;
        }
    }
    /**
     * Returns false for a missing path or for any exception raised while checking it.
     */
    public boolean fileIsExists(String strFile) {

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
    /**
     * Returns 0 for a missing file. Otherwise it returns the count from available() on a freshly
     * opened stream, used here as the file's length, and closes the stream in finally.
     */
    public int fileSize(String strFile) throws IOException {

        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return 0;
            }
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                return fis.available();
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Starts clazz for a result with the given request code. A null bundle adds no extras.
     */
    private void JumpForResult(Class clazz, int code, Bundle bundle) {
        Intent i = new Intent(this, clazz);
        if (bundle != null)
            i.putExtras(bundle);
        startActivityForResult(i, code);
    }

    /**
     * Builds the video player from the current mVideoPath. It uses hardware decoding per
     * mHardware, network reconnect and an anti-jitter buffer.
     */
    private void initPlayer() {
        VideoOptions vo = new VideoOptions();
        vo.hardwareDecode = mHardware;
        vo.isPlayLongTimeBackground = !isPauseInBackgroud;
        vo.isNetReconnect = true;
        vo.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;
        // Decryption is turned on only for a transfer token that is non-null, non-empty and not
        // "00004".
        if (modelBean.getTransfertoken() != null && !modelBean.getTransfertoken().equals("00004") && !StringUtils.isEmpty(modelBean.getTransfertoken())) {
            vo.decryptionInfo = new DecryptionInfo();
            //开启播放器解密
            vo.decryptionInfo.decryptionConfig = 1;

            DecryptionTokenInfo  decryptionTokenInfo = new DecryptionTokenInfo(modelBean.getTransfertoken(),modelBean.getAccid(),modelBean.getAppkey(),modelBean.getToken());
            vo.decryptionInfo.decryptionTokenInfo = decryptionTokenInfo;
        }

        // Swaps mVideoPath for a complete local file before the player is built with it.
        isLock();
        player = PlayerManager.buildVodPlayer(this,mVideoPath,vo);
        intentToStartBackgroundPlay();
        // Uses surfaceView when it is set, otherwise the texture view, both in FIT mode.
        if (surfaceView == null) {
            player.setupRenderView(textureView, VideoScaleMode.FIT);
        } else {
            player.setupRenderView(surfaceView, VideoScaleMode.FIT);
        }




    }
    /**
     * For each lesson whose file under savePath is at least its declared size, mVideoPath becomes
     * that local path and the first lesson is marked downloaded. When several are complete, the
     * last one wins.
     */
    private void isLock(){
        for (int i = 0; i < modelBean.getList().size(); i++) {
            String shdflvurl = modelBean.getList().get(i).getShdflvurl();
            int segmentCount = shdflvurl.split("/").length;
            String localPath = savePath + shdflvurl.split("/")[segmentCount - 1];

            try {
                int localSize = fileSize(localPath);
                int fullSize = Integer.parseInt(modelBean.getList().get(i).getSize());
                if (localSize >= fullSize) {
                    mVideoPath = localPath;
                    modelBean.getList().get(0).setStu(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Loger.e("setStu", "" + modelBean.getList().get(i).getStu());
        }
    }
    /**
     * Registers playerObserver before playing, so completion and error callbacks arrive.
     * releasePlayer removes it again.
     */
    private void start() {
        player.registerPlayerObserver(playerObserver, true);
        player.start();
        wear.setVisibility(View.GONE);

    }

    /**
     * The four helpers below act only with software decoding and when background pausing is off.
     * They start and stop the service and hand it the player.
     */
    private void intentToStartBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStart(this);
        }
    }

    private void intentToStopBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStop(this);
            player = null;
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
    public void setListener() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void Jump_intent(Class<?> clazz, Bundle bundle) {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "on pause");
        internetUptime();
        String list = gson.toJson(modelBean);
        if (nowTime > 0) {
            spImp.setPlayRemend(list);

        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "on destroy");
        PlayerManager.registerPlayerReceiver(getApplicationContext(), observer, false);
        releasePlayer();
        Loger.e("123", spImp.getPlayRemend());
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
        if (player != null && !mPaused) {
            player.onActivityResume(false);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (player != null){
            player.pause();
            player.onActivityStop(false);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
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
     * Teardown order: detach the observers, unbind and release the render surface, stop the player
     * and clear it, stop the background service, then cancel the progress loop. A null player
     * means it has already been released.
     */
    private void releasePlayer() {
        if (player == null){
            return;
        }
        LogUtil.i(TAG, "releasePlayer");
        player.registerPlayerObserver(playerObserver, false);
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        player.setupRenderView(null, VideoScaleMode.NONE);
        textureView.releaseSurface();
        textureView = null;
        player.stop();
        player = null;
        intentToStopBackgroundPlay();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Player callbacks. onCompletion advances to the next course in listPlay, the buffering
     * callbacks drive mBuffer and the secondary progress, and onError reports failures.
     */
    private VodPlayerObserver playerObserver = new VodPlayerObserver() {
        @Override
        public void onPrepared(MediaInfo mediaInfo) {
            // Keeps the media info of the prepared stream.
            GYPlayActivity.this.mediaInfo = mediaInfo;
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
        public void onFirstVideoRendered() {

        }

        @Override
        public void onFirstAudioRendered() {

        }

        @Override
        public void onCompletion() {
            // The report keeps the finished course, which internetUptime takes before modelBean
            // is replaced below.
            internetUptime();
            // Finds the current course in listPlay, which must already be loaded. The next index
            // is one past it. For example, with 5 courses, finishing index 2 gives playIndex 3,
            // and finishing index 4 gives 5, which stops below.
            for (int i = 0; i < listPlay.size(); i++) {
                if (modelBean.getCourseid().equals(listPlay.get(i).getCourseid())) {
                    playIndex = i + 1;

                }
            }
            Loger.e("iiii", playIndex + "");
            // 已是最后一节课时没有下一节可播放
            if (playIndex >= listPlay.size()) {
                return;
            }
            // Sets the next course up the same way a list selection does.
            videoList = listPlay.get(playIndex).getList();
            modelBean = listPlay.get(playIndex);
            lesson_cont_textview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(modelBean.getIntroduction()), "text/html", "UTF-8", null);
            downListAdapter = new DownListAdapter(GYPlayActivity.this,handler, modelBean.getList(),modelBean.getCoursename());
            Loger.e("名字", "" + modelBean.getCoursename());
            // Checks type "2" before type "1", but the outcome matches onCreate: the first type
            // "1" lesson wins, otherwise the last type "2".
            for (int i = 0; i < videoList.size(); i++) {


                if (videoList.get(i).getResourcetype().equals("2")) {
                    video = videoList.get(i);
                    mVideoPath = video.getOrigurl();
                    viocePath = video.getOrigurl();
                    Loger.e("测试", mVideoPath + "3333");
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
            } else if (!modelBean.getList().get(0).getStu()) {
                down_image.setImageResource(R.mipmap.down_gray);
                downloadButton.setClickable(true);
            }
            setFileName(modelBean.getCoursename());
            // A null or empty transfer token plays the plain URL. Otherwise the decrypting switch
            // is used.
            if (modelBean.getTransfertoken() == null || modelBean.getTransfertoken().equals("")){
                player.switchContentUrl(mVideoPath);
            }else {
                player.switchContentUrlWithDecryptionToken(mVideoPath, modelBean.getTransfertoken(), modelBean.getAccid(), modelBean.getToken(), modelBean.getAppkey());
            }
            start();


        }

        @Override
        public void onDecryption(int i) {

        }

        @Override
        public void onSeekCompleted() {
            LogUtil.i(TAG, "onSeekCompleted");
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000L);
        }

        @Override
        public void onError(int what, int extra) {
            mBuffer.setVisibility(View.INVISIBLE);
            if (what == -10001) {
                showToast("视频解析出错");
            } else {
                new AlertDialog.Builder(GYPlayActivity.this).setTitle("播放错误")
                        .setMessage("请检查网络连接")
                        .setPositiveButton("确定", null)
                        .setCancelable(false)
                        .show();
            }
        }

        @Override
        public void onPreparing() {

        }

        @Override
        public void onBuffering(int bufferPercentage) {
            LogUtil.d(TAG, "缓冲中..." + bufferPercentage + "%");
            mProgressBar.setSecondaryProgress(bufferPercentage);
        }

        @Override
        public void onNetStateBad() {

        }

        @Override
        public void onHttpResponseInfo(int code, String header) {
            Log.i(TAG, "onHttpResponseInfo,code:" + code + " header:" + header);
        }

        @Override
        public void onCurrentPlayProgress(long curPos, long totalPos, float animParamX, long animParamY) {

        }

        @Override
        public void onHardwareDecoderOpen() {

        }

        @Override
        public void onAudioVideoUnsync() {
            showToast("音视频不同步");
        }

        @Override
        public void onBufferingEnd() {
            // The buffering prompt is visible only between buffering start and end.
            mBuffer.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingStart() {
            mBuffer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Pauses when a call rings and resumes on idle unless the user paused. Other call states are
     * only logged.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            if (state == TelephonyManager.CALL_STATE_IDLE) { // 无任何状态
                if (player != null && !mPaused) {
                    player.onActivityResume(false);
                }
            } else if (state == TelephonyManager.CALL_STATE_RINGING) { // 来电响铃
                player.pause();
            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + state);
            }
        }
    };
    /**
     * Logs when the SDK reports that a player was released.
     */
    private PlayerReleaseObserver observer = new PlayerReleaseObserver() {
        @Override
        public void onReceiver() {

            Log.i(TAG, "onEvent -> NELivePlayer RELEASE SUCCESS!");
        }
    };

    /**
     * Logs and shows a short toast. Any failure while showing it is caught and printed.
     */
    private void showToast(String info) {
        Log.d(TAG, "showToast" + info);
        try {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs dynamic library loading progress, as set in the SDK options in onCreate.
     */
    private NELivePlayer.OnDynamicLoadingListener mOnDynamicLoadingListener = new NELivePlayer.OnDynamicLoadingListener() {
        @Override
        public void onDynamicLoading(NEDynamicLoadingConfig.ArchitectureType type, boolean isCompleted) {
            Log.d(TAG, "type:" + type + "，isCompleted:" + isCompleted);
        }
    };

    /**
     * Logs whether H.265 hardware decoding is supported.
     */
    private NELivePlayer.OnSupportDecodeListener mOnSupportDecodeListener = new NELivePlayer.OnSupportDecodeListener() {
        @Override
        public void onSupportDecode(boolean isSupport) {
            Log.d(TAG, "是否支持H265硬件解码 onSupportDecode isSupport:" + isSupport);
        }
    };

    private NELivePlayer.OnDataUploadListener mOnDataUploadListener = new NELivePlayer.OnDataUploadListener() {
        // Posts player statistics on the calling thread and reports them handled even if the post
        // fails. Document uploads go through HttpPostUtils, and its result is returned.
        @Override
        public boolean onDataUpload(String url, String data) {
            Log.d(TAG, "onDataUpload url:" + url + ", data:" + data);
            sendData(url, data);
            return true;
        }

        @Override
        public boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths) {
            Log.d(TAG, "onDataUpload url:" + url + ", params:" + params + ",filepaths:" + filepaths);
            return new HttpPostUtils(url, params, filepaths).connPost();
        }
    };

    /**
     * POSTs the JSON body with a 5-second connect timeout. It returns true only on HTTP 200. Any
     * exception is logged, and the connection is always disconnected.
     */
    private boolean sendData(String url, String data) {
        int code = 0;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // declared content type.
            out.write(data.getBytes());
            code = conn.getResponseCode();
            if (code == 200) {
                Log.i(TAG, " sendData finished,data:" + data);
            } else {
                Log.i(TAG, " sendData, response: " + code);
            }
        } catch (IOException io) {
            Log.e(TAG, "sendData, recv code is error: " + io.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "sendData, recv code is error2: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return code == 200;
    }

    /**
     * Logs each sync timestamp the player reports.
     */
    private NELivePlayer.OnCurrentSyncTimestampListener mOnCurrentSyncTimestampListener = new NELivePlayer.OnCurrentSyncTimestampListener() {
        @Override
        public void onCurrentSyncTimestamp(long timestamp) {
            Log.v(TAG, "OnCurrentSyncTimestampListener,onCurrentSyncTimestamp:" + timestamp);
        }
    };

    /**
     * Joins the sync entries, each followed by CRLF, and shows them in a toast. For example,
     * ["a","b"] becomes "a\r\nb\r\n".
     */
    private NELivePlayer.OnCurrentSyncContentListener mOnCurrentSyncContentListener = new NELivePlayer.OnCurrentSyncContentListener() {
        @Override
        public void onCurrentSyncContent(List<String> list) {
            StringBuffer sb = new StringBuffer();
            for (String s : list) {
                sb.append(s+"\r\n");
            }
            showToast("onCurrentSyncContent,收到同步信息:"+sb.toString());
            Log.v(TAG, "onCurrentSyncContent,收到同步信息:"+sb.toString());
        }
    };

}
