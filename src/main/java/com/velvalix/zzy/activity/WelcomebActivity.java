/*
 * Splash screen that shows the layout_thread layout with an immersive black status bar. After a
 * three-second delay it opens MainTabActivity and finishes itself. The delay is a Runnable posted
 * to a Handler in onCreate and removed in onDestroy, so it fires at most once and never after the
 * activity is destroyed.
 */
package com.velvalix.zzy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.util.StatusBarUtil;

import org.json.JSONException;

public class WelcomebActivity extends BaseActivity {

    private Gson gson;
    private Handler handler;

    private Runnable runnable;

    Context c;
    private TextView jump;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c = this;

        StatusBarUtil.immersive(this, Color.BLACK,0);
        StatusBarUtil.darkMode(this);
        // The Handler is created on the main thread, so the runnable runs there and may start
        // activities.
        handler = new Handler();
        runnable=new Runnable(){
            @Override
            public void run() {
                Intent intent = new Intent(WelcomebActivity.this, MainTabActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        };
        // open the main screen once after three seconds
        handler.postDelayed(runnable, 3000);

    }

    /**
     * Leaving the splash early, by back, cancels the pending opening of the main screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_thread);
    }

    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        // A null bundle is skipped, so callers may start a screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }
}
