/*
 * Builds the app's main screen: a FragmentTabHost with four tabs, each backed by one fragment
 * class and an indicator inflated from item_tab, plus a resume strip above them. onCreate binds
 * the views and adds the tabs once. onResume reloads the last played course from SpImp each time
 * the screen returns, so the strip's title follows the newest stored JSON. Tapping the strip opens
 * PlayActivity with that course, and closing it sets a flag that keeps it hidden for the life of
 * this activity instance. The getters let other code reach the tab host, the strip and the me
 * tab's icon view.
 */
package com.velvalix.zzy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velvalix.zzy.activity.PlayActivity;
import com.velvalix.zzy.fragement.GameFragment;
import com.velvalix.zzy.fragement.HomeFragment;
import com.velvalix.zzy.fragement.PersonFragment;
import com.velvalix.zzy.fragement.StudayFragment;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.sp.SpImp;
import com.velvalix.zzy.util.StatusBarUtil;

/**
 * The main screen: four tabs (发现, 学习, 晋级, 我的) and, above them, the strip that resumes the
 * last lesson played until it is closed.
 */
public class MainTabActivity extends FragmentActivity implements View.OnClickListener {

    private FragmentTabHost mTabHost;
    private View bottom;
    private TextView bottomName;
    private SimpleDraweeView head;
    /**
     * Starts false on each new instance and is only set in onClick, never saved, so closing the
     * strip lasts only until the activity is recreated.
     */
    private boolean cClose;
    private SpImp spImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The me tab shows the avatar through Fresco, so it is set up before the layout.
        Fresco.initialize(this);
        setContentView(R.layout.activity_main_tab);
        spImp = new SpImp(getApplicationContext());
        bottom = findViewById(R.id.bottom);
        bottomName = (TextView) findViewById(R.id.bottom_name);
        bottom.setOnClickListener(this);
        findViewById(R.id.bottom_close).setOnClickListener(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; realtabcontent is the container into which the
        // tab host places each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab("home", R.string.tab_home, R.mipmap.play_mid, HomeFragment.class);
        addTab("study", R.string.tab_study, R.mipmap.check_button_y, StudayFragment.class);
        addTab("game", R.string.tab_game, R.mipmap.praise_orange, GameFragment.class);
        // Only the me tab's icon view is kept, so it can be reached later through getHead() in
        // place of the placeholder mipmap.
        head = addTab("me", R.string.tab_me, R.mipmap.letterbox_icon, PersonFragment.class);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
    }

    /**
     * Inflates a fresh indicator for each tab so no two tabs share views; the tag is the key the
     * tab host uses for the tab, and no arguments bundle is passed to the fragment. Returns the
     * indicator's image view so the caller can change the icon later.
     */
    private SimpleDraweeView addTab(String tag, int text, int image, Class<?> fragment) {
        View indicator = View.inflate(this, R.layout.item_tab, null);
        ((TextView) indicator.findViewById(R.id.tab_text)).setText(text);
        SimpleDraweeView imageView = (SimpleDraweeView) indicator.findViewById(R.id.tab_image);
        imageView.setImageResource(image);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragment, null);
        return imageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a lesson played from another screen shows up when the user
        // comes back; an empty string means nothing has been stored.
        String last = spImp.getPlayRemend();
        if (!last.equals("")) {
            // Parsed only when something is stored, since the empty string is not JSON for a
            // CourseBean.
            bottomName.setText(new Gson().fromJson(last, CourseBean.class).getCoursename());
        }
        // Visible only when both hold: the user has not closed the strip and a lesson is stored;
        // cClose false with an empty value still gives GONE.
        bottom.setVisibility(!cClose && !last.equals("") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                Intent intent = new Intent(this, PlayActivity.class);
                // Parses the stored JSON again at click time, so the course opened is whatever was
                // saved most recently rather than what onResume showed.
                intent.putExtra("modelBean", new Gson().fromJson(spImp.getPlayRemend(), CourseBean.class));
                startActivity(intent);
                break;
            case R.id.bottom_close:
                // The flag is what keeps the next onResume from making the strip visible again.
                cClose = true;
                bottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** True once the user has closed the resume strip. */
    public boolean getCClose() {
        return cClose;
    }

    public View getBottom() {
        return bottom;
    }

    public SimpleDraweeView getHead() {
        return head;
    }

    public FragmentTabHost getmTabHost() {
        return mTabHost;
    }
}
