/*
 * Shows the user agreement in WebPageActivity's WebView, titled 用户协议, at page/agreement under
 * OkgoUtils.BASE.
 */
package com.velvalix.zzy.activity;

import com.velvalix.zzy.util.OkgoUtils;

/**
 * 类的用途：用户协议
 */
public class XYAWebViewActivity extends WebPageActivity {

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }

    @Override
    protected String getPageUrl() {
        return OkgoUtils.BASE + "page/agreement";
    }
}
