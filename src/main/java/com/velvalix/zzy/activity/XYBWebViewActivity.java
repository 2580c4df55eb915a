/*
 * Shows the privacy policy in WebPageActivity's WebView, titled 隐私政策, at page/privacy under
 * OkgoUtils.BASE.
 */
package com.velvalix.zzy.activity;

import com.velvalix.zzy.util.OkgoUtils;

/**
 * 类的用途：隐私政策
 */
public class XYBWebViewActivity extends WebPageActivity {

    @Override
    protected String getPageTitle() {
        return "隐私政策";
    }

    @Override
    protected String getPageUrl() {
        return OkgoUtils.BASE + "page/privacy";
    }
}
