/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks the number,
 * starts a 60-second countdown that locks the button, and sends the code request on a worker
 * thread whose reply goes to handlerM. Tapping login sends the phone and the typed code the same
 * way, and that reply goes to handler. Both handlers run on the main thread, read what 1 as a JSON
 * reply and what 2 as error text, and close customProDialog. A successful login stores the session
 * through spImp and then may open a gift page and close the screen, but only while isRes says
 * login was the last button tapped.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private Context activityContext;  //activity的context,子内部类中使用
    private Button login_button;
    private LinearLayout back;
    private TextView sure_code;
    private EditText pass_edit;
    private String trueCode;
    /**
     * Set only in the code-button branch of onClick, so login sends the number that received the
     * last code, not the field's current text; it is still null if no code was requested on this
     * screen.
     */
    private String phone;
    private EditText phone_edit;
    private TextView title_name;
    private TextView xy;
    private TextView ys;
    private LinearLayout bar;
    private View line;
    /**
     * True after a login tap and false after a code request; the login handler stores the session
     * only while it is true.
     */
    private boolean isRes;
    /**
     * A new timer is created for each accepted code request; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Parsed from the login reply's "list" array; only its first entry is ever read.
     */
    private List<UserLoginBean> list;
    private UserEntity user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;   //内部类中需要传递Activity的context
        setContentView(R.layout.activity_login);  //设置 activity_login.xml 文件为此页面展示。


        bar = (LinearLayout) findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name = (TextView) findViewById(R.id.title_name);
        sure_code = (TextView) findViewById(R.id.sure_code);
        pass_edit = (EditText) findViewById(R.id.pass_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        xy = (TextView) findViewById(R.id.xy);
        ys = (TextView) findViewById(R.id.ys);
        back = (LinearLayout) findViewById(R.id.back);
        line.setVisibility(View.GONE);
        title_name.setVisibility(View.GONE);
        login_button = (Button) findViewById(R.id.login_button);
        back.setOnClickListener(this);//设置 返回 监听
        login_button.setOnClickListener(this);//设置 确定 监听
        sure_code.setOnClickListener(this);//设置 获取验证码 监听
        xy.setOnClickListener(this);
        ys.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
    }

    // 请求验证码的handler
    @SuppressLint("HandlerLeak")
    public Handler handlerM = new Handler() {

        String obj;
        @Override
        public void handleMessage(Message msg) {
            // handlerM is created while the activity is constructed on the main thread, so its
            // messages are handled there and may touch views. It only reports: what 1 toasts
            // success for code "200" or the server's msg otherwise, and what 2 toasts the error
            // text.
            switch (msg.what) {
                case 1:
                    obj = (String) msg.obj;
                    Loger.e("data", obj + "");
                    SourceDataBean model = gson.fromJson(obj, SourceDataBean.class);
                    if (model.getCode().equals("200")) {
                        ToToast("发送成功");
                    } else {
                        ToToast(model.getMsg());
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    obj = (String) msg.obj;
                    Loger.e("error", obj + "");
                    Toast.makeText(activityContext, obj, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;

            }
        }

    };

    //登陆的handler
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        private String obj;

        @Override
        public void handleMessage(Message msg) {
            // The login reply arrives here on the main thread from the worker started in
            // internetLogin.
            switch (msg.what) {
                case 1:
                    obj = (String) msg.obj;
                    Loger.e("data企业id在哪", obj + "");
                    SourceDataBean model = gson.fromJson(obj, SourceDataBean.class);
                    // Both conditions are required; a login reply that arrives after a later code
                    // tap, or any code other than "200", only toasts the server's msg.
                    if (isRes && model.getCode().equals("200")) {
                        try {
                            // The "list" array is cut out of the raw text with JSONObject and
                            // handed to Gson with a TypeToken, which keeps the List element type
                            // that a plain class literal would lose.
                            JSONObject jsonObject = new JSONObject(obj);
                            String listArr = jsonObject.getString("list");
                            list = gson.fromJson(listArr, new TypeToken<List<UserLoginBean>>() {
                            }.getType());
                            user = list.get(0).getUser();
                            // The first entry supplies the session kept in spImp: auth token, user
                            // id, profile URL, login flag and group id; MessageActivity reads the
                            // token back from there.
                            spImp.setAuthToken(list.get(0).getAuthToken());
                            spImp.setUserid(list.get(0).getUser().getUserid());
                            spImp.setProfileUrl(user.getProfileurl());
                            spImp.setIs_login(true);
                            spImp.setGroupId(user.getGroupid());
                            // The type decides the exit. "2" closes at once. "1" first opens the
                            // gift page when a URL is present, then closes. Any other type, or a
                            // reply without a login such as the code request's, leaves the screen
                            // open.
                            Loger.e("122", list.get(0).getType());
                            if (list.get(0).getType().equals("2")) {
                                finish();
                            } else if (list.get(0).getType().equals("1")) {
                                Loger.e("122", list.get(0).getNewGiftUrl());
                                if (!StringUtils.isEmpty(list.get(0).getNewGiftUrl())) {
                                    // The gift URL travels to NewEggActivity under the key "url"
                                    // in the shared bundle.
                                    bundle.putString("url", list.get(0).getNewGiftUrl());
                                    Jump_To(NewEggActivity.class, bundle);
                                }
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed "list" only prints the trace; nothing is stored and the
                            // dialog is still dismissed below.
                            e.printStackTrace();
                        }
                    } else {
                        ToToast(model.getMsg());
                    }
                    // Dismissed on every what-1 outcome, including the catch above, so the dialog
                    // shown by internetLogin does not stay up.
                    customProDialog.dismiss();
                    break;
                case 2:
                    obj = (String) msg.obj;
                    Loger.e("error", obj + "");
                    Toast.makeText(activityContext, obj, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;

            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure_code: //验证码的点击事件
                phone = phone_edit.getText().toString().trim();
                // Only the trimmed length is checked, and it must be exactly 11 characters;
                // anything else toasts an input error and starts neither the timer nor the
                // request.
                if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
                    // Counts 60000 ms down in 1000 ms steps; for example, with 45300 ms left the
                    // label reads 获取验证码(45S) because the division truncates.
                    timer = new CountDownTimer(60000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Disabling on every tick, starting with the tick fired by start(),
                            // stops a second timer and request from starting during the countdown.
                            sure_code.setEnabled(false);
                            sure_code.setTextColor(0xff999999);
                            sure_code.setText("获取验证码(" + millisUntilFinished / 1000 + "S)");
                        }

                        @Override
                        public void onFinish() {
                            sure_code.setEnabled(true);
                            sure_code.setTextColor(0xfff15103);
                            sure_code.setText("获取验证码");
                            // When the 60 seconds run out, the typed code is cleared as well as
                            // the button being re-enabled.
                            pass_edit.setText("");
                        }

                    }.start();
                    // Marks the code request as the latest action before its thread starts, so the
                    // login handler ignores a session from a reply that arrives now.
                    isRes = false;
                    internet();//发送验证码的网络请求
                    // Moves the cursor into the code field so the SMS code can be typed at once.
                    pass_edit.setFocusable(true);
                    pass_edit.requestFocus();
                } else {
                    ToToast("手机号码输入不正确");
                }
                break;
            case R.id.login_button:
                // Set even when the code field is empty and nothing is sent.
                isRes = true;
                trueCode = pass_edit.getText().toString().trim();
                if (!StringUtils.isEmpty(trueCode)) {
                    internetLogin();
                } else {
                    ToToast("请输入验证码");
                }
                break;
            case R.id.xy:
                // Both agreement screens receive the shared bundle as their extras.
                Jump_To(XYAWebViewActivity.class, bundle);
                break;
            case R.id.ys:
                Jump_To(XYBWebViewActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    /*
    * 发送验证码的网络请求
    * */
    public void internet() {//发送验证码
        // The network call runs off the main thread; Api.SendMsm gets handlerM, so the reply comes
        // back as a Message on the main thread.
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                Api.SendMsm(LoginActivity.this, map, handlerM);
            }
        }).start();
    }

    /*
    * 登陆的网络请求
    * */
    public void internetLogin() {//登陆
        // Shown before the thread starts; handler dismisses it on either reply type.
        customProDialog.setCanceledOnTouchOutside(false);  //点击加载框外部时不消除
        customProDialog.show();  //  /显示加载框
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                map.put("code", trueCode);
                Api.Loginm(LoginActivity.this, map, handler);
            }
        }).start();
    }

    /**
     * Short toast through activityContext, used by onClick and both handlers.
     */
    private void ToToast(String canshu) {//弹出吐司的方法
        Toast.makeText(activityContext, canshu, Toast.LENGTH_SHORT).show();
    }

    /**
     * Views and listeners are set up in onCreate, so this hook and the next two are left empty.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setContentView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        // Returns null; this screen builds no JSON body here.
        return null;
    }

    /**
     * Left empty; navigation goes through the private Jump_To below.
     */
    @Override
    public void Jump_intent(Class<?> classname, Bundle bundle) {

    }

    /**
     * Copies the bundle's entries into the Intent extras and starts the target; this activity
     * stays open unless the caller finishes it.
     */
    private void Jump_To(Class<?> classname, Bundle bundle) {//带参数的跳转
        Intent intent = new Intent(this, classname);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // timer is null when no code was requested; cancelling stops pending ticks from updating
        // views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
