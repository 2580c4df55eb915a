/*
 * Displays one message passed in through the launching Intent: its title goes in the header bar
 * and its rich-text body is rendered in a WebView, after which the message is reported to the
 * server. onCreate reads the "model" extra before any view is filled, configures the WebView,
 * styles the status bar and finally calls internetState. internetState shows the progress dialog
 * and sends the auth token and the message id from a worker thread through Api.MessegeState. The
 * reply returns through handlerS, which closes the dialog whether the request succeeded or failed.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MainTabActivity;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemMessageUserRBean;
import com.velvalix.zzy.util.HtmlFormat;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 类的用途：消息
 *
 */
public class MessageContentActivity extends BaseActivity implements View.OnClickListener {

    private MainTabActivity main;
    private LinearLayout back;
    private WebView content;
    private TextView title_name;
    private LinearLayout bar;
    /**
     * Message received from the Intent; its title, rich text and id are all read from this single
     * object.
     */
    private SystemMessageUserRBean model;
    private Context mContext;
    /**
     * Static and reassigned on every onCreate, so handlerS always finds an instance once this
     * screen has been created.
     */
    public static Gson gson;
    private LoadingLayout mLoadingLayout;
    RefreshLayout refreshLayout;
    private ObservableScrollView scrollview;
    private ListView listView;

    @Override
    public void setContentView() {

    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle extras) {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The caller must put a SystemMessageUserRBean under the key "model"; the lines below read
        // it with no null check.
        model = (SystemMessageUserRBean) getIntent().getSerializableExtra("model");
        setContentView(R.layout.activity_message_content);

        // this.findViewById(int) is the Activity lookup by id, not the empty no-argument
        // findViewById override declared above.
        content = (WebView) this.findViewById(R.id.content);
        bar = (LinearLayout) this.findViewById(R.id.bar);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText(model.getTitle());
        gson = new Gson();
        back = (LinearLayout) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        content.getSettings().setJavaScriptEnabled(true); // 开启JavaScript
        content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        content.getSettings().setSupportMultipleWindows(true);
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a null base URL and null history URL, the HTML produced by HtmlFormat.getNewContent
        // from the message's rich text is rendered directly as UTF-8, without using the cache.
        content.loadDataWithBaseURL(null, HtmlFormat.getNewContent(model.getContentrichtext()), "text/html", "UTF-8", null);

        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        internetState();
    }


    public void internetState() {
        customProDialog.show();
        // The request runs off the UI thread; its result comes back through handlerS, which was
        // created with the UI thread's Looper while the Activity was being constructed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsS = new HashMap<>();
                paramsS.put("authToken", spImp.getAuthToken());

                paramsS.put("messageid", model.getMessageid());
                Api.MessegeState(mContext, paramsS, handlerS);

            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerS = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String state = (String) msg.obj;
                    Loger.e("data", "" + state);
                    SourceDataBean bean = gson.fromJson(state, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {

                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);

                    customProDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void Jump_To(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Only the back control is wired to this listener; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }

    }
}
