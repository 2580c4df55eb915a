/*
 * Shows a page of four image tiles above a layout strip that slides horizontally without end, and
 * shows or hides the host activity's bottom view as the page scrolls. Each tile click writes its
 * own index string and the stored profile URL into one shared GsonModel. It then puts that model
 * in the shared bundle under "model" and starts GameActivity when the stored login flag is set, or
 * LoginActivity otherwise. The host must be a MainTabActivity, since onViewCreated casts
 * getActivity() to that type and the scroll listener relies on it.
 */
package com.velvalix.zzy.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.velvalix.zzy.util.OkgoUtils;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.activity.GameActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.base.BaseFragment;
import com.velvalix.zzy.dialog.CustomProDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.GsonModel;
import com.velvalix.zzy.util.AnimationUtil;
import com.velvalix.zzy.util.ObservableScrollView;

public class GameFragment extends BaseFragment implements View.OnClickListener {
    BridgeWebView webview;
    /**
     * One model instance is reused for every tile click, so each click overwrites the index and
     * head URL set by the previous one.
     */
    private GsonModel model;
    private ObservableScrollView scrollview;
    private ImageView fenmian;
    private ImageView yingxiao;
    private ImageView jishu;
    private ImageView peihuai;
    private String html = OkgoUtils.URL_GAME;
    private Context mContext;
    private LinearLayout back;
    public String pkgName;
    public Resources resource;
    private CustomProDialog customProDialog;
    private LinearLayout bar;
    /**
     * The host activity, cast once in onViewCreated. The scroll listener reads its close flag and
     * drives its bottom view.
     */
    private MainTabActivity main;
    private LinearLayout yun_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragement_second, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resource = getResources();
        // The application context is used only to build the intents in Jump_To.
        mContext = getActivity().getApplicationContext();
        pkgName = getActivity().getPackageName();
        model = new GsonModel();
        main = (MainTabActivity) getActivity();
        scrollview = (ObservableScrollView) view.findViewById(R.id.scrollview);
        bar = (LinearLayout) view.findViewById(R.id.bar);
        bar.setVisibility(View.GONE);
        yun_layout = (LinearLayout) view.findViewById(R.id.yun_layout);
        fenmian = (ImageView) view.findViewById(R.id.fenmian);
        yingxiao = (ImageView) view.findViewById(R.id.yingxiao);
        peihuai = (ImageView) view.findViewById(R.id.peihuai);
        jishu = (ImageView) view.findViewById(R.id.jishu);


        // X runs from -0.2 to 1.0 of the parent's width while Y stays put. With a 1000 px wide
        // parent, the strip slides from -200 px to 1000 px over 6 seconds and then restarts
        // forever.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(6000);
        anim.setRepeatCount(Animation.INFINITE);
        yun_layout.startAnimation(anim);


        jishu.setOnClickListener(this);
        fenmian.setOnClickListener(this);
        yingxiao.setOnClickListener(this);
        peihuai.setOnClickListener(this);
        // The scroll offset falls into three bands. At y <= 0 the bottom view slides in, from 1 to
        // 100 px it slides out, and beyond 100 px it is hidden at once.
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Loger.e("33", "y--->" + y);
                if (y <= 0) {
                    // At the top, the bottom view comes back only if the host has not closed it
                    // and the stored play reminder is not an empty string. Otherwise its
                    // visibility is left as it was.
                    if (!main.getCClose()) {
                        if (!spImp.getPlayRemend().equals("")) {
                            //动画实现
                            main.getBottom().setAnimation(AnimationUtil.moveToViewLocation());
                            main.getBottom().setVisibility(View.VISIBLE);
                        }


                    }
                } else if (y > 0 && y <= 100) {

                    // Within the first 100 px the view animates out, but only while the host's
                    // close flag is false.
                    if (!main.getCClose()) {
                        //隐藏
                        //动画实现
                        main.getBottom().setAnimation(AnimationUtil.moveToViewBottom());
                        main.getBottom().setVisibility(View.GONE);
                    }
                } else {

                    // Past 100 px neither the close flag nor an animation is used. For example, a
                    // fling to y = 250 simply hides the view.
                    main.getBottom().setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // All four cases fill the shared bundle before testing the login flag, so LoginActivity
        // receives the same "model" extra that GameActivity would have.
        switch (v.getId()) {
            case R.id.jishu:
                model.setIndex("jszj");
                model.setHeadURL(spImp.getProfileUrl());
                bundle.putSerializable("model", model);
                if (spImp.getIs_login()) {
                    Jump_To(GameActivity.class, bundle);
                } else {
                    Jump_To(LoginActivity.class, bundle);

                }

                break;
            case R.id.peihuai:
                model.setIndex("phs");
                model.setHeadURL(spImp.getProfileUrl());
                bundle.putSerializable("model", model);
                if (spImp.getIs_login()) {
                    Jump_To(GameActivity.class, bundle);
                } else {
                    Jump_To(LoginActivity.class, bundle);

                }
                break;
            case R.id.fenmian:
                model.setIndex("fms");
                model.setHeadURL(spImp.getProfileUrl());
                bundle.putSerializable("model", model);
                if (spImp.getIs_login()) {
                    Jump_To(GameActivity.class, bundle);
                } else {
                    Jump_To(LoginActivity.class, bundle);

                }
                break;
            case R.id.yingxiao:
                model.setIndex("yxry");
                model.setHeadURL(spImp.getProfileUrl());

                bundle.putSerializable("model", model);
                if (spImp.getIs_login()) {
                    Jump_To(GameActivity.class, bundle);

                } else {
                    Jump_To(LoginActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 跳转方法
     *
     * @param nextActivity
     * @param bundle
     */
    private void Jump_To(Class nextActivity, Bundle bundle) {
        // The intent is built with the application context but started through the fragment, so it
        // opens from the host activity. putExtras copies the bundle's current entries into the
        // intent at this point.
        Intent intent = new Intent(mContext, nextActivity);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
