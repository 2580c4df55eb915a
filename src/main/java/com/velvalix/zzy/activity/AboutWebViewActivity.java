/*
 * Shows the about-us page in WebPageActivity's WebView, titled 关于我们, at page/about under
 * OkgoUtils.BASE.
 */
package com.velvalix.zzy.activity;

import com.velvalix.zzy.util.OkgoUtils;

/**
 * 类的用途：关于我们
 */
public class AboutWebViewActivity extends WebPageActivity {

    @Override
    protected String getPageTitle() {
        return "关于我们";
    }

    @Override
    protected String getPageUrl() {
        return OkgoUtils.BASE + "page/about";
    }
}
