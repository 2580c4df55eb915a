/*
 * Base for screens that show one web page under a title bar; subclasses supply only the title and
 * URL through the two abstract methods. onCreate sets the title, enables JavaScript, turns off the
 * cache so each open fetches the page again, and loads the URL in a WebView whose plain
 * WebViewClient keeps followed links inside it. The back button finishes the screen.
 */
package com.velvalix.zzy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.util.StatusBarUtil;

import org.json.JSONException;

/**
 * A title bar over a WebView that shows one page: the base of the agreement, privacy, help,
 * about and promotion pages.
 */
public abstract class WebPageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private LinearLayout bar;
    private TextView title_name;
    private WebView content;

    /** The title shown over the page. */
    protected abstract String getPageTitle();

    /** The address of the page. */
    protected abstract String getPageUrl();

    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_message_content);
    }

    @Override
    public void findViewById() {
        content = (WebView) findViewById(R.id.content);
        bar = (LinearLayout) findViewById(R.id.bar);
        title_name = (TextView) findViewById(R.id.title_name);
        back = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPageTitle and getPageUrl are called only here, after super.onCreate has bound the
        // views, so a subclass may read its intent in them, as the promotion page does.
        title_name.setText(getPageTitle());
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        content.setWebViewClient(new WebViewClient());
        content.loadUrl(getPageUrl());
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
        }
    }
}
