/*
 * Shows the app version and offers an update check and logout. onCreate reads versionName from the
 * package manager and hides logout when no auth token is stored. Each button shows the progress
 * dialog and calls the server on a new thread, Api.AppUpDate with the version or Api.Logout with
 * the user id and token, and the matching handler closes the dialog. handlerUpdate compares the
 * newest version name in the reply with the installed one and offers its download link;
 * handlerLogout clears the session and goes to WelcomeActivity.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的用途：设置，检查更新与退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout back;
    private LinearLayout bar;
    private LinearLayout update;
    private TextView title_name;
    private TextView version;
    private TextView logout;
    private String versionName;

    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void findViewById() {
        back = (LinearLayout) findViewById(R.id.back);
        bar = (LinearLayout) findViewById(R.id.bar);
        update = (LinearLayout) findViewById(R.id.update);
        title_name = (TextView) findViewById(R.id.title_name);
        version = (TextView) findViewById(R.id.version);
        logout = (TextView) findViewById(R.id.logout);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        update.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        title_name.setText("设置");
        try {
            // A missing package falls back to an empty name, so the label reads just v and the
            // update check sends an empty version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        version.setText("v" + versionName);
        // An empty token means no one is logged in, so there is nothing to log out of.
        logout.setVisibility(spImp.getAuthToken().equals("") ? View.GONE : View.VISIBLE);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.update:
                customProDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> map = new HashMap<>();
                        // versionName is read on the worker thread; it was set once in onCreate,
                        // before any click can happen.
                        map.put("version", versionName);
                        Api.AppUpDate(mContext, map, handlerUpdate);
                    }
                }).start();
                break;
            case R.id.logout:
                customProDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userid", spImp.getUseId());
                        // The token goes into the query string and the user id into the map.
                        Api.Logout(mContext, "?authToken=" + spImp.getAuthToken(), map, handlerLogout);
                    }
                }).start();
                break;
        }
    }

    /**
     * The session ends whatever the server answers: the token is dropped here as on a "10005"
     * reply, the me tab clears its balance on result 1, and the register/login chooser opens.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerLogout = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Loger.e("logout", "" + msg.obj);
            customProDialog.dismiss();
            spImp.setIs_login(false);
            spImp.setAuthToken("");
            // Unlike the 10005 handling in the other screens, the stored user id is cleared here
            // as well.
            spImp.setUserid("");
            spImp.setGroupId("");
            setResult(1);
            // Started before finish, so WelcomeActivity replaces this screen.
            Jump_intent(WelcomeActivity.class, new Bundle());
            finish();
        }
    };

    /** list[0] holds the newest version's versionname and downloadurl. */
    @SuppressLint("HandlerLeak")
    public Handler handlerUpdate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            customProDialog.dismiss();
            // Network failure gets only a generic toast.
            if (msg.what != 1) {
                Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String result = (String) msg.obj;
            SourceDataBean bean = gson.fromJson(result, SourceDataBean.class);
            try {
                // A non-200 code shows the server's own message.
                if (!bean.getCode().equals("200")) {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first list entry is read; an empty list or a missing key throws
                // JSONException, caught below with just a printed trace.
                JSONObject newest = new JSONObject(result).getJSONArray("list").getJSONObject(0);
                final String url = newest.getString("downloadurl");
                // Exact string match, so any difference opens the dialog: a reply of 1.0.1 against
                // installed 1.0.0 offers the update, and so would an older name.
                if (newest.getString("versionname").equals(versionName)) {
                    Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(mContext).setTitle("发现新版本 v" + newest.getString("versionname"))
                            .setNegativeButton("以后再说", null)
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The download link is handed out through ACTION_VIEW to an
                                    // app that can open the URL.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            }).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
