/*
 * Drives the personal page. On every resume it asks the server for the user's profile, unread
 * count, balance and study times on a worker thread, and the reply comes back through handler to
 * fill the views and cache the profile URL and nickname. It also counts the locally stored
 * downloads after removing duplicates by course id. As the page scrolls past the header, it fades
 * the top bar from transparent to white. Each menu row opens its own screen, and rows that need an
 * account go to LoginActivity when the stored auth token is empty. The host must be a
 * MainTabActivity.
 */
package com.velvalix.zzy.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.activity.AboutWebViewActivity;
import com.velvalix.zzy.activity.CollectionActivity;
import com.velvalix.zzy.activity.DownLoadActivity;
import com.velvalix.zzy.activity.HelpWebViewActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.activity.MessageActivity;
import com.velvalix.zzy.activity.MyAccountActivity;
import com.velvalix.zzy.activity.PersonActivity;
import com.velvalix.zzy.activity.ScoureActivity;
import com.velvalix.zzy.activity.SettingActivity;
import com.velvalix.zzy.base.BaseFragment;
import com.velvalix.zzy.dialog.CustomProDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemRemindBean;
import com.velvalix.zzy.model.UserBean;
import com.velvalix.zzy.model.UserStudyBean;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    private String account = "";
    /**
     * Downloaded courses parsed from the stored JSON list. getDown rebuilds it on each resume.
     */
    List<CourseBean> downBean;
    private ObservableScrollView scrollview;
    private LinearLayout studay_bar;
    /**
     * Height in px of the hight view, measured once after the first layout. It stays 0 until then,
     * and the scroll listener that uses it is only installed after it is set.
     */
    private int imageHeight;

    private TextView title_name;
    private TextView message_text;
    private TextView add_info;
    private SimpleDraweeView head;
    private TextView total;
    private TextView today;
    private TextView down_num;
    private TextView account_num;
    private TextView no_login;
    private LinearLayout setting;
    private LinearLayout my_account;
    private LinearLayout my_collection;
    private LinearLayout scoure_layout;
    private LinearLayout my_down;
    private LinearLayout share_layout;
    private RelativeLayout message_layout;


    private TextView name;
    private ImageView image_letter;
    private LinearLayout is_login;
    private LinearLayout help_center;
    private LinearLayout about_us;
    private List<SystemRemindBean> list;
    /**
     * Set only by a 200 reply in handler, so it is null until the first successful refresh.
     */
    private UserBean user;
    private UserStudyBean studybean;
    private CustomProDialog customProDialog;
    /**
     * Static, so one instance is shared by all PersonFragment objects and replaced each time a
     * view is created.
     */
    public static Gson gson;
    private Context mContext;
    private TextView test;
    private LinearLayout hight;
    private MainTabActivity main;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        Fresco.initialize(getActivity());
        return inflater.inflate(R.layout.fragement_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is used for Api.User, toasts and the intents built in
        // JumpForResult.
        mContext = getActivity().getApplicationContext();
        Fresco.initialize(getActivity());
        main = (MainTabActivity) getActivity();
        gson = new Gson();
        // Looks up the "MyDialog" style id by name in this package at run time rather than through
        // R.
        customProDialog = new CustomProDialog(getActivity(), resource.getIdentifier("MyDialog", "style", pkgName));

        studay_bar = (LinearLayout) view.findViewById(R.id.bar);
        title_name = (TextView) view.findViewById(R.id.title_name);
        add_info = (TextView) view.findViewById(R.id.add_info);

        head = (SimpleDraweeView) view.findViewById(R.id.head);
        total = (TextView) view.findViewById(R.id.total);
        today = (TextView) view.findViewById(R.id.today);
        message_text = (TextView) view.findViewById(R.id.message_text);
        down_num = (TextView) view.findViewById(R.id.down_num);
        account_num = (TextView) view.findViewById(R.id.account_num);
        setting = (LinearLayout) view.findViewById(R.id.setting);
        my_collection = (LinearLayout) view.findViewById(R.id.my_collection);
        my_account = (LinearLayout) view.findViewById(R.id.my_account);
        scoure_layout = (LinearLayout) view.findViewById(R.id.scoure_layout);
        is_login = (LinearLayout) view.findViewById(R.id.is_login);
        no_login = (TextView) view.findViewById(R.id.no_login);
        help_center = (LinearLayout) view.findViewById(R.id.help_center);
        about_us = (LinearLayout) view.findViewById(R.id.about_us);

        // Same toggle as in onResume. Doing it here shows the right layout before any network
        // reply arrives.
        if (spImp.getIs_login()) {
            is_login.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.GONE);
        } else {
            is_login.setVisibility(View.GONE);
            no_login.setVisibility(View.VISIBLE);
        }
        my_down = (LinearLayout) view.findViewById(R.id.my_down);
        share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
        message_layout = (RelativeLayout) view.findViewById(R.id.message_layout);
        name = (TextView) view.findViewById(R.id.name);
        scrollview = (ObservableScrollView) view.findViewById(R.id.scrollview);
        hight = (LinearLayout) view.findViewById(R.id.hight);
        image_letter = (ImageView) view.findViewById(R.id.image_letter);

        add_info.setOnClickListener(this);
        setting.setOnClickListener(this);
        my_collection.setOnClickListener(this);

        share_layout.setOnClickListener(this);
        message_layout.setOnClickListener(this);
        my_down.setOnClickListener(this);
        my_down.setOnClickListener(this);
        no_login.setOnClickListener(this);
        scoure_layout.setOnClickListener(this);
        my_account.setOnClickListener(this);
        help_center.setOnClickListener(this);
        about_us.setOnClickListener(this);
        StatusBarUtil.setPaddingSmart(getActivity(), studay_bar);
        StatusBarUtil.darkMode(getActivity());
        initListeners();

        // The share image is built once per view and sent as PNG when the share row is tapped.
        image = new UMImage(getActivity(), R.mipmap.shareeee);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;

    }

    private void initListeners() {
        // hight has no height until it is laid out, so the scroll listener is installed only after
        // the first global layout pass, once imageHeight is known. The layout listener removes
        // itself first, so later layout passes do not measure again or register a second scroll
        // listener.
        hight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGlobalLayout() {
                hight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = hight.getHeight();
                scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        if (y <= 0) {
                            studay_bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            title_name.setVisibility(View.INVISIBLE);
                            image_letter.setImageResource(R.mipmap.letterbox_icon);
                        } else if (y > 0 && y <= imageHeight) {
                            // Alpha grows linearly with the scroll over the header height. With
                            // imageHeight 400 and y 100, scale is 0.25, giving alpha 63.75, which
                            // is cast to 63.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            studay_bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            title_name.setVisibility(View.INVISIBLE);
                            image_letter.setImageResource(R.mipmap.letterbox_icon);
                        } else {
                            // Past the header the bar is fully opaque white, the title becomes
                            // visible and the gray icon replaces the normal one.
                            studay_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            title_name.setVisibility(View.VISIBLE);
                            image_letter.setImageResource(R.mipmap.letterbox_gray);
                        }
                    }
                });
            }
        });

    }


    /**
     * Shows a progress dialog that an outside touch cannot close, then sends the user request from
     * a new thread. Api.User receives handler, and both of the handled message cases dismiss the
     * dialog. This runs on every resume, so each return to the page costs one request.
     */
    public void internetUser() {

        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // spImp.getAuthToken() holds the auth token; the handler clears it on code 10005.
                map.put("authToken", spImp.getAuthToken());
                map.put("systemtype", "1");
                Api.User(mContext, map, handler);
            }
        }).start();

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * replies posted from the worker thread are handled there, where view updates are allowed.
     * Both what 1 and what 2 carry a String in obj: the raw JSON reply or an error text.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Loger.e("data", "" + result);
                    // The reply is parsed twice: first into SourceDataBean only to read code, then
                    // as a JSONObject to pull out the "list" text, which is parsed into
                    // SystemRemindBean entries.
                    SourceDataBean bean = gson.fromJson(result, SourceDataBean.class);
                    String codestr = bean.getCode();
                    if (codestr.equals("200")) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            String strUser = object.getString("list");
                            list = gson.fromJson
                                    (strUser, new TypeToken<List<SystemRemindBean>>() {
                                    }.getType());
                            // Only the first entry of list is read. An unread count of 0 hides the
                            // badge, and any other count is shown as its number.
                            if (list.get(0).getUnreadmsgcount() == 0) {
                                message_text.setVisibility(View.GONE);
                            } else {
                                message_text.setVisibility(View.VISIBLE);
                                message_text.setText("" + list.get(0).getUnreadmsgcount());
                            }

                            user = list.get(0).getUser();
                            studybean = list.get(0).getUserstudybean();
                            // The profile URL goes to this page's head, to the host's head view
                            // and to the store. GameFragment reads the stored value when filling
                            // its model.
                            head.setImageURI(user.getProfileurl());
                            main.getHead().setImageURI(user.getProfileurl());
                            spImp.setProfileUrl(user.getProfileurl());
                            name.setText(user.getNickname());
                            account_num.setText(list.get(0).getAccountbalance() + "虫儿");
                            spImp.setUsername(user.getNickname());
                            title_name.setText(user.getNickname());
                            // Study times are divided by 60 and 3600 with integer division and
                            // labelled minutes and hours. For example, "150" shows 2分钟, "7200"
                            // shows 2小时 and "3599" shows 0小时.
                            today.setText(Integer.parseInt(studybean.getTodayStudyTime()) / 60 + "分钟");
                            total.setText(Integer.parseInt(studybean.getTotalStudyTime()) / 3600 + "小时");
                            Loger.e("head", "" + list.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any non-200 code resets both counters and hides the badge, whatever the
                        // code is.
                        today.setText("0分钟");
                        total.setText("0小时");
                        message_text.setVisibility(View.GONE);
                        // Code 10005 logs the user out by clearing the flag, token and group id,
                        // and shows the logged-out layout; other failure codes only reset the
                        // counters.
                        if (codestr.equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                            is_login.setVisibility(View.GONE);
                            no_login.setVisibility(View.VISIBLE);
                        }
                    }
                    // Dismissed after both the 200 and the non-200 branch, so a rejected reply
                    // still closes the progress dialog.
                    customProDialog.dismiss();
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", "" + error);
                    // A failed request only logs and closes the dialog. The views keep whatever
                    // the last successful reply set.
                    customProDialog.dismiss();
                    break;
            }
        }
    };

    private void ToToast(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the network refresh and the download count on every resume, then re-applies the login
     * layouts from the stored flag. When logged out, the title is blanked so a nickname from an
     * earlier reply does not show on the scrolled bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        internetUser();
        getDown();
        if (spImp.getIs_login()) {
            is_login.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.GONE);
        } else {
            is_login.setVisibility(View.GONE);
            no_login.setVisibility(View.VISIBLE);
            title_name.setText("");
        }


    }

    @Override
    public void onClick(View view) {
        // The rows that need an account (add_info, scoure_layout, my_collection, my_account) test
        // for an empty stored auth token rather than the login flag. Help, settings, about,
        // messages and downloads open without a check. Every JumpForResult call uses request code
        // 1.
        switch (view.getId()) {
            case R.id.share_layout:
                //分享插件方法

                new ShareAction(getActivity()).withMedia(image).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA
                        .WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();

                break;
            case R.id.no_login:
                Jump_To(LoginActivity.class, bundle);
                break;
            case R.id.add_info:
                if (spImp.getAuthToken().equals("")) {
                    Jump_To(LoginActivity.class, bundle);
                } else {
                    // Puts the last fetched user into the shared bundle. It is null here if no 200
                    // reply has arrived yet.
                    bundle.putSerializable("user", user);
                    JumpForResult(PersonActivity.class, 1, bundle);
                }
                break;
            case R.id.scoure_layout:
                if (spImp.getAuthToken().equals("")) {
                    Jump_To(LoginActivity.class, bundle);
                } else {
                    Jump_To(ScoureActivity.class, bundle);
                }
                break;
            case R.id.help_center:
                JumpForResult(HelpWebViewActivity.class, 1, bundle);
                break;
            case R.id.setting:
                JumpForResult(SettingActivity.class, 1, bundle);
                break;
            case R.id.about_us:
                JumpForResult(AboutWebViewActivity.class, 1, bundle);
                break;
            case R.id.my_collection:
                if (spImp.getAuthToken().equals("")) {
                    Jump_To(LoginActivity.class, bundle);
                } else {
                    Jump_To(CollectionActivity.class, bundle);
                }
                break;
            case R.id.my_account:
                if (spImp.getAuthToken().equals("")) {
                    Jump_To(LoginActivity.class, bundle);
                } else {
                    JumpForResult(MyAccountActivity.class, 1, bundle);
                }

                break;
            case R.id.message_layout:
                JumpForResult(MessageActivity.class, 1, bundle);
                break;
            case R.id.my_down:
                Jump_To(DownLoadActivity.class, bundle);
                break;
        }
    }

    /**
     * Only onError acts, logging the throwable's message. Start, result and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Loger.e("失败", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    private UMImage image;

    /**
     * Left empty. initListeners registers an anonymous listener rather than this fragment, so
     * nothing shown here routes scroll events to this method.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK for its platform callbacks. A resultCode of 1
        // from any screen blanks the balance, whatever the request code, until a later 200 reply
        // refills it.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            account_num.setText("");
        }


    }

    private void getDown() {

        // A null or empty stored string means no downloads, which leads to the else branch.
        if (spImp.getDownList() != null && !spImp.getDownList().equals("")) {
            downBean = gson.fromJson(spImp.getDownList(), new TypeToken<List<CourseBean>>() {
            }.getType());
            // 按课程 id 去重
            for (int i = 0; i < downBean.size() - 1; i++) {
                // For each i, the inner loop walks from the end down to i+1 and removes later
                // matches, so the first occurrence is kept and removals never shift indices not
                // yet visited. For example, ids a,b,a,c,b become a,b,c, and the count shows 3.
                for (int j = downBean.size() - 1; j > i; j--) {
                    if (downBean.get(j).getCourseid().equals(downBean.get(i).getCourseid())) {
                        downBean.remove(j);
                    }
                }
            }

            Log.e("ContentValues", "" + downBean.size());
            down_num.setText("" + downBean.size());
        } else {
            // Clears both the list and the count, so downloads from an earlier resume no longer
            // show.
            downBean = new ArrayList<>();
            down_num.setText("");

        }


    }

    private void Jump_To(Class nextActivity, Bundle bundle) {
        // Unlike JumpForResult, this builds the intent with the activity rather than the
        // application context. Either way the fragment starts it.
        Intent intent = new Intent(getActivity(), nextActivity);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Started through the fragment, so the result comes back to this fragment's onActivityResult.
     * A null bundle is allowed and simply adds no extras.
     */
    private void JumpForResult(Class nextActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

}
