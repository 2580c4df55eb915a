package com.velvalix.zzy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.velvalix.zzy.activity.TuiGuangWebViewActivity;
import com.velvalix.zzy.activity.WelcomebActivity;
import com.velvalix.zzy.activity.XYAWebViewActivity;
import com.velvalix.zzy.activity.XYBWebViewActivity;
import com.velvalix.zzy.model.PopUpBean;
import com.velvalix.zzy.sp.SpImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    private MainTabActivity launch() {
        WelcomebActivity splash = Robolectric.buildActivity(WelcomebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    @Test
    public void splashOpensTheFourTabsAndHomeFillsFromTheServer() throws Exception {
        final MainTabActivity main = launch();
        waitFor(() -> {
            ListView free = main.findViewById(R.id.listView);
            return free.getAdapter() != null && free.getAdapter().getCount() == 2
                    && ((ListView) main.findViewById(R.id.listView2)).getAdapter().getCount() == 1;
        });
        int[] marks = {R.id.fragment_view_pager, R.id.yun_layout, R.id.setting};
        for (int tab = 1; tab <= 3; tab++) {
            main.getmTabHost().setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.findViewById(marks[tab - 1]));
        }
    }

    @Test
    public void backOnTheSplashOpensNothing() {
        org.robolectric.android.controller.ActivityController<WelcomebActivity> splash = Robolectric.buildActivity(WelcomebActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void agreementShowsOnceAndItsLinksOpenTheirPages() throws Exception {
        launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.jump).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XYAWebViewActivity.class.getName(), page.getComponent().getClassName());
        XYAWebViewActivity xya = Robolectric.buildActivity(XYAWebViewActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) xya.findViewById(R.id.content)).getLastLoadedUrl().endsWith("/page/agreement"));
        agreement.findViewById(R.id.jump1).performClick();
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XYBWebViewActivity xyb = Robolectric.buildActivity(XYBWebViewActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) xyb.findViewById(R.id.content)).getLastLoadedUrl().endsWith("/page/privacy"));

        agreement.findViewById(R.id.sure).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(new SpImp(RuntimeEnvironment.getApplication()).getIs_xieyi());
        ShadowDialog.reset();
        launch();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.jump) == null);
    }

    @Test
    public void promoPopupOpensThePromotionPage() throws Exception {
        new SpImp(RuntimeEnvironment.getApplication()).setIs_xieyi(true);
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.sure).performClick();
        assertFalse(popup.isShowing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TuiGuangWebViewActivity.class.getName(), page.getComponent().getClassName());
        PopUpBean bean = (PopUpBean) page.getSerializableExtra("popUpBean");
        assertTrue(bean.getImgurl().endsWith("/img/popup.png"));
        TuiGuangWebViewActivity promo = Robolectric.buildActivity(TuiGuangWebViewActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) promo.findViewById(R.id.content)).getLastLoadedUrl().endsWith("/page/promo"));
    }
}
