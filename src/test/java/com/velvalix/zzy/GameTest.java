/*
 * Checks the game pages, the score report and the help, about and update screens under Robolectric
 * by clicking through real navigation. tab fetches the main screen, switches tab and drains the
 * main looper, and every test enters through it. The first test starts logged out to see a game
 * tap lead to LoginActivity, then logs in and opens all four games. Each game is checked through
 * its intent model, the URL its web view loads, and the reply to a JavaScript bridge call. The
 * score test logs in as two accounts in turn, one with recorded levels and one without.
 */
package com.velvalix.zzy;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.velvalix.zzy.activity.AboutWebViewActivity;
import com.velvalix.zzy.activity.GameActivity;
import com.velvalix.zzy.activity.HelpWebViewActivity;
import com.velvalix.zzy.activity.JinjiActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.activity.ScoureActivity;
import com.velvalix.zzy.model.GsonModel;
import com.velvalix.zzy.util.OkgoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velvalix.zzy.TestServer.next;
import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTest {

    /**
     * Draining the main looper after the tab switch lets the tab's content be laid out before
     * callers look up its views by id.
     */
    private MainTabActivity tab(int index) {
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void eachGameOpensWithTheModelHandedToThePage() throws Exception {
        MainTabActivity main = tab(2);
        // Before any login, tapping a game must send the user to LoginActivity instead of opening
        // the game.
        main.findViewById(R.id.jishu).performClick();
        next(main, LoginActivity.class);

        TestServer.login("13900000601");
        main = tab(2);
        // images and games are paired by index, so the two arrays must stay the same length and
        // order.
        int[] images = {R.id.fenmian, R.id.yingxiao, R.id.peihuai, R.id.jishu};
        String[] games = {"fms", "yxry", "phs", "jszj"};
        for (int i = 0; i < images.length; i++) {
            main.findViewById(images[i]).performClick();
            GameActivity game = next(main, GameActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            // The game screen gets its model as an intent extra; its index names the game and its
            // head URL must match the profile URL stored at login.
            GsonModel model = (GsonModel) game.getIntent().getSerializableExtra("model");
            assertEquals(games[i], model.getIndex());
            assertEquals(spImp.getProfileUrl(), model.getHeadURL());
            BridgeWebView page = game.findViewById(R.id.webview);
            // Every game loads the same URL_GAME page, so the model handed over is what tells the
            // games apart.
            assertEquals(OkgoUtils.URL_GAME, shadowOf(page).getLastLoadedUrl());
            ((BridgeWebView.Bridge) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge"))
                    .callHandler("getUserInfoFromObjc", "", "user");
            // Lets the bridge handler run, so its reply is evaluated as JavaScript on the page.
            shadowOf(Looper.getMainLooper()).idle();
            // The reply carries the model as a string-escaped JSON argument, hence the escaped
            // quotes in the expected fragment; the assertion message prints the whole reply on
            // failure.
            String answer = shadowOf(page).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("\\\"index\\\":\\\"" + games[i] + "\\\""));
        }
    }

    @Test
    public void scoreReportListsLevelsOrOffersTheGame() throws Exception {
        // This account has levels: the report must load two groups with two entries in the first
        // and keep the empty view hidden.
        TestServer.login("13800000001");
        MainTabActivity main = tab(3);
        main.findViewById(R.id.scoure_layout).performClick();
        final ScoureActivity report = next(main, ScoureActivity.class);
        final ExpandableListView levels = report.findViewById(R.id.expendlist);
        waitFor(() -> levels.getExpandableListAdapter() != null && levels.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, levels.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.GONE, report.findViewById(R.id.empty).getVisibility());

        // Logging in a second account in the same test switches the report to a user with no
        // levels.
        TestServer.login("13900000602");
        main = tab(3);
        main.findViewById(R.id.scoure_layout).performClick();
        final ScoureActivity none = next(main, ScoureActivity.class);
        waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // With no levels, the report's button leads to JinjiActivity, whose first game must open
        // with the index fms.
        none.findViewById(R.id.go_secend).performClick();
        JinjiActivity levelUp = next(none, JinjiActivity.class);
        levelUp.findViewById(R.id.fenmian).performClick();
        assertEquals("fms", ((GsonModel) next(levelUp, GameActivity.class).getIntent().getSerializableExtra("model")).getIndex());
    }

    @Test
    public void helpAboutAndTheUpdateCheck() throws Exception {
        // Help, about and settings are reached from the fourth tab with no login.
        MainTabActivity main = tab(3);
        main.findViewById(R.id.help_center).performClick();
        HelpWebViewActivity help = next(main, HelpWebViewActivity.class);
        // Both pages must load fixed paths under OkgoUtils.BASE.
        assertEquals(OkgoUtils.BASE + "page/help", shadowOf((WebView) help.findViewById(R.id.content)).getLastLoadedUrl());
        main.findViewById(R.id.about_us).performClick();
        AboutWebViewActivity about = next(main, AboutWebViewActivity.class);
        assertEquals(OkgoUtils.BASE + "page/about", shadowOf((WebView) about.findViewById(R.id.content)).getLastLoadedUrl());
        main.findViewById(R.id.setting).performClick();
        com.velvalix.zzy.activity.SettingActivity setting = next(main, com.velvalix.zzy.activity.SettingActivity.class);
        setting.findViewById(R.id.update).performClick();
        // The update check answers with a toast, so the test polls for its text.
        waitFor(() -> "已是最新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
