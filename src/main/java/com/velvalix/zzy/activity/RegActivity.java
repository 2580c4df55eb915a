/*
 * Runs phone-number sign-up in two steps. The code button sends the phone number to Api.SendMsm,
 * and the login button sends that same phone with the typed code to Api.SendMsmReg. Both requests
 * run on new threads and reply through one shared handler, which reads the isRes flag set just
 * before each request to tell a sign-up reply from a code reply. A successful sign-up reply stores
 * the token, user id and profile url in spImp, marks the user logged in and moves on to
 * AddInfoActivity. The code button also starts a 60-second countdown that blocks resending until
 * it ends.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MyApplication;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.UserEntity;
import com.velvalix.zzy.model.UserLoginBean;
import com.velvalix.zzy.util.StatusBarUtil;
import com.velvalix.zzy.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout bar;
    private LinearLayout back;
    private EditText phone_edit, pass_edit;
    private Button login_button;
    private View line;
    private TextView title_name, sure_code;
    private Context c;
    /**
     * phone is kept from the last code request and reused by the sign-up request; trueCode holds
     * the trimmed code from pass_edit.
     */
    private String phone, code, trueCode;
    private UserEntity user;
    private List<UserLoginBean> list;
    private boolean isRes;
    /**
     * Held so onDestroy can cancel the countdown; each accepted code request replaces it with a
     * new timer.
     */
    private CountDownTimer timer;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String dataresultStr = (String) msg.obj;
                    Loger.e("data", dataresultStr + "");
                    SourceDataBean bean = gson.fromJson(dataresultStr, SourceDataBean.class);
                    // isRes is true only after the login button and false after a code request.
                    // A code-request reply that lands after the login button has no list, so it
                    // stores no login and opens nothing.
                    if (isRes) {
                        // Only code "200" counts as success; any other code skips the login steps
                        // and just reaches the toast of the bean's message below.
                        if (bean.getCode().equals("200")) {
                            try {
                                JSONObject object = new JSONObject(dataresultStr);
                                // The "list" field is read as raw JSON text and parsed again with
                                // a TypeToken so gson can build the generic List<UserLoginBean>; a
                                // reply without it throws JSONException, which is only printed.
                                String arrayStr = object.getString("list");
                                list = gson.fromJson(arrayStr, new TypeToken<List<UserLoginBean>>() {
                                }.getType());
                                // Only the first entry is used; its user and token become the
                                // saved login.
                                user = list.get(0).getUser();
                                spImp.setAuthToken(list.get(0).getAuthToken());
                                spImp.setUserid(list.get(0).getUser().getUserid());
                                spImp.setProfileUrl(user.getProfileurl());
                                spImp.setIs_login(true);
                                // A reply without a login, such as the code request's, opens
                                // nothing.
                                Jump_To(AddInfoActivity.class, bundle);
                                // Finishing here means back from AddInfoActivity does not return
                                // to this sign-up screen.
                                finish();
                                MyApplication.destoryActivity("welcome");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs for every what-1 reply, success or not, so the spinner closes and the
                    // server's message is shown even when sign-up fails; a code request never
                    // showed the spinner.
                    customProDialog.dismiss();
                    ToToast(bean.getMsg());
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Loger.e("error", error + "");
                    // Errors close the dialog too, so a failed sign-up does not leave the screen
                    // covered by the spinner that outside touches cannot close.
                    customProDialog.dismiss();
                    Toast.makeText(c, error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.activity_reg);
        bar = (LinearLayout) findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name = (TextView) findViewById(R.id.title_name);
        sure_code = (TextView) findViewById(R.id.sure_code);
        pass_edit = (EditText) findViewById(R.id.pass_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        back = (LinearLayout) findViewById(R.id.back);
        // The title bar's divider and title are hidden on this screen.
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        login_button = (Button) findViewById(R.id.login_button);
        back.setOnClickListener(this);
        login_button.setOnClickListener(this);
        sure_code.setOnClickListener(this);
        StatusBarUtil.immersive(this, 0xff000000, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void Jump_intent(Class<?> ac, Bundle bundle) {
    }

    @Override
    public void findViewById() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setListener() {

    }

    /**
     * Asks for a text code for the current phone with type "1"; no progress dialog is shown, and
     * the reply reaches handler with isRes already false.
     */
    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("type", "1");
                Api.SendMsm(RegActivity.this, map, handler);
            }
        }).start();

    }

    /**
     * Shows the spinner, which outside touches cannot close, then sends the phone from the last
     * code request with the typed code; phone is still null if no code was requested on this
     * screen.
     */
    public void internetReg() {
        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("code", trueCode);
                Api.SendMsmReg(RegActivity.this, map, handler);
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_button:
                trueCode = pass_edit.getText().toString().trim();
                if (!StringUtils.isEmpty(trueCode)) {
                    // Set before the request starts so its reply is handled as a sign-up; a later
                    // code request sets it back to false.
                    isRes = true;
                    internetReg();
                } else {
                    ToToast("请输入验证码");
                }
                break;
            case R.id.sure_code:
                phone = phone_edit.getText().toString().trim();
                // Only an 11-character trimmed number passes: " 12345678901 " trims to 11
                // characters and is sent, while "1234567" gets the error toast and starts no
                // timer.
                if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
                    // 60 000 ms in total, with a tick every 1 000 ms.
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @SuppressLint({"ResourceAsColor", "ResourceType"})
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Disabled on each tick so another code cannot be requested until
                            // onFinish runs.
                            sure_code.setEnabled(false);
                            sure_code.setTextColor(0xffffffff);
                            sure_code.setBackgroundResource(R.mipmap.test_button_n);
                            // Whole seconds left, rounded down by integer division: 42 500 ms
                            // shows "42S".
                            sure_code.setText(millisUntilFinished / 1000 + "S");
                        }

                        @Override
                        public void onFinish() {
                            // Re-enables the button with resend text and clears any code already
                            // typed.
                            sure_code.setEnabled(true);
                            sure_code.setTextColor(0xffffffff);
                            sure_code.setBackgroundResource(R.mipmap.test_button_h);
                            sure_code.setText("重新发送");
                            pass_edit.setText("");
                        }
                    };
                    timer.start();
                    // Cleared before the request so its reply is not taken as a sign-up.
                    isRes = false;
                    internet();
                } else {
                    ToToast("手机号码输入不正确");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens cs with the inherited bundle as its extras.
     */
    private void Jump_To(Class<?> cs, Bundle bundle) {
        Intent intent = new Intent(this, cs);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void ToToast(String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop touching views once the screen is gone;
        // timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
