/*
 * Shows the promotion page titled 推广, loading the link URL of the PopUpBean passed in the starting
 * intent's "popUpBean" extra.
 */
package com.velvalix.zzy.activity;

import com.velvalix.zzy.model.PopUpBean;

/**
 * 类的用途：推广页，首页弹窗"popUpBean"所指的页面
 */
public class TuiGuangWebViewActivity extends WebPageActivity {

    @Override
    protected String getPageTitle() {
        return "推广";
    }

    @Override
    protected String getPageUrl() {
        return ((PopUpBean) getIntent().getSerializableExtra("popUpBean")).getLinkurl();
    }
}
