/*
 * Shows the help-center page in WebPageActivity's WebView, titled 帮助中心, at page/help under
 * OkgoUtils.BASE.
 */
package com.velvalix.zzy.activity;

import com.velvalix.zzy.util.OkgoUtils;

/**
 * 类的用途：帮助中心
 */
public class HelpWebViewActivity extends WebPageActivity {

    @Override
    protected String getPageTitle() {
        return "帮助中心";
    }

    @Override
    protected String getPageUrl() {
        return OkgoUtils.BASE + "page/help";
    }
}
