/*
 * Shows the welcome screen with register and login buttons, hiding the title bar's divider line
 * and title text. Taps go through onClick: back finishes the activity, register opens RegActivity
 * and login opens LoginActivity, each through Jump_To with the bundle member. onCreate also
 * applies the immersive black status bar and registers this activity with MyApplication under the
 * key "welcome".
 */
package com.velvalix.zzy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.MyApplication;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.util.StatusBarUtil;

import org.json.JSONException;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{


    private TextView title_name;
    private LinearLayout back,bar;
    private View line;
    private Button reg_button,login_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        bar = (LinearLayout)findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name=(TextView)findViewById(R.id.title_name);
        back = (LinearLayout)findViewById(R.id.back);
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        reg_button=(Button)findViewById(R.id.reg_button);
        login_button=(Button)findViewById(R.id.login_button);

        back.setOnClickListener(this);
        reg_button.setOnClickListener(this);
        login_button.setOnClickListener(this);


        // Status bar styling runs after the views are found, because setPaddingSmart is given the
        // bar view.
        StatusBarUtil.immersive(this, Color.BLACK,0);
        StatusBarUtil.setPaddingSmart(this,bar);
        StatusBarUtil.darkMode(this);
        MyApplication.addDestoryActivity( this, "welcome" );
    }


    /**
     * Starts mclass with the extras of bundle copied into the intent.
     */
    private void Jump_To(Class mclass,Bundle bundle){
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:

                finish();
                break;
            case R.id.reg_button:

                Jump_To(RegActivity.class,bundle);
                break;
            case R.id.login_button:

                Jump_To(LoginActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The BaseActivity hooks below are left empty, and getJSONObject returns null. This screen
     * does its layout, view lookup and listener setup directly in onCreate.
     */
    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {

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
