/*
 * Drives the purchase and recharge flows under Robolectric against the test server, so every
 * assertion follows real clicks, started activities and server replies. Each test logs in through
 * TestServer, then walks to BuyActivity or MyAccountActivity by clicking views and taking each
 * newly started screen with next. buyScreen is the shared route from the home list through the
 * lesson brief to the buy screen. balance reads the account straight from the server, so a check
 * does not rest on the UI alone. spImp, inherited from AppTest, supplies the auth token for those
 * server queries, so they are made after the test's login.
 */
package com.velvalix.zzy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvalix.zzy.activity.BuyActivity;
import com.velvalix.zzy.activity.LessonBrifActivity;
import com.velvalix.zzy.activity.MyAccountActivity;
import com.velvalix.zzy.model.ResourcePoolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velvalix.zzy.TestServer.next;
import static com.velvalix.zzy.TestServer.tapRow;
import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyTest extends AppTest {

    /** From the home's rise list to the brief's buy button. */
    private BuyActivity buyScreen(String phone) throws Exception {
        // Logs in before the home screen is fetched, so the route below runs as this account.
        TestServer.login(phone);
        MainTabActivity main = TestServer.main();
        // Opens a lesson from the home screen's listView2; next then returns the
        // LessonBrifActivity that the tap started.
        tapRow(main, R.id.listView2, 1, 0);
        LessonBrifActivity brief = next(main, LessonBrifActivity.class);
        brief.findViewById(R.id.go_buy_button).performClick();
        final BuyActivity buy = next(brief, BuyActivity.class);
        // The account field fills in asynchronously, so the screen is returned only once that
        // field has text and the account data has arrived.
        waitFor(() -> ((TextView) buy.findViewById(R.id.account)).getText().length() > 0);
        return buy;
    }

    /**
     * Reads a view's current text as a String; the id must name a TextView in that activity, or
     * the cast or lookup fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw JSON of the server's account endpoint for the current token; callers match
     * it by substring instead of parsing it.
     */
    private String balance() throws Exception {
        return TestServer.get("api/account?authToken=" + spImp.getAuthToken());
    }

    @Test
    public void buyingWithTheBalanceUnlocksTheCourse() throws Exception {
        final BuyActivity buy = buyScreen("13800000003");
        // Confirming before any payment method is picked must only raise the prompt toast and must
        // not start a purchase.
        buy.findViewById(R.id.sure).performClick();
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        ListView related = buy.findViewById(R.id.listView);
        // The related list loads asynchronously; its rows can be built only once the adapter
        // exists and holds at least one item.
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() > 0);
        String before = text(buy, R.id.pay_value);
        // Row 0 is built through the adapter and clicked twice. The first click must change the
        // pay value and the second must restore it, so the row toggles its amount in and out of
        // the total.
        View row = related.getAdapter().getView(0, null, related);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!before.equals(text(buy, R.id.pay_value)));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, text(buy, R.id.pay_value));

        // Pays from the balance. The screen finishing is the sign the purchase went through, and
        // the brief it returns to must carry a pool marked purchased.
        buy.findViewById(R.id.yue).performClick();
        buy.findViewById(R.id.sure).performClick();
        waitFor(buy::isFinishing);
        LessonBrifActivity brief = next(buy, LessonBrifActivity.class);
        assertEquals("1", ((ResourcePoolBean) brief.getIntent().getSerializableExtra("modelPoolBean")).getPurchased());
        // Confirms the deduction on the server's own record, not just on screen.
        assertTrue(balance().contains("\"accountbalance\":\"81\""));

        // The bought course must also show in the second tab's list, where its first row opens the
        // brief for pool p6.
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(main, R.id.listView, 1, 0);
        assertEquals("p6", ((ResourcePoolBean) next(main, LessonBrifActivity.class).getIntent()
                .getSerializableExtra("modelPoolBean")).getResourceid());
    }

    @Test
    public void aShortBalanceSaysSoAndOffersARecharge() throws Exception {
        BuyActivity buy = buyScreen("13800000002");
        // This account is expected to hold too little balance, so the shortfall label shows as
        // soon as the buy screen is ready.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.buzu).getVisibility());
        assertEquals("余额不足", text(buy, R.id.buzu));
        // The recharge button must lead to MyAccountActivity; next fails if no such screen was
        // started.
        buy.findViewById(R.id.add_account).performClick();
        next(buy, MyAccountActivity.class);
    }

    @Test
    public void weChatAndAlipayLeaveTheCourseUnpaid() throws Exception {
        final BuyActivity buy = buyScreen("13900000501");
        // WeChat and then Alipay are each confirmed in turn. Each must fail with its own toast,
        // leave the screen open, and leave the server's purchased list empty.
        buy.findViewById(R.id.wechat).performClick();
        buy.findViewById(R.id.sure).performClick();
        waitFor(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        buy.findViewById(R.id.ala).performClick();
        buy.findViewById(R.id.sure).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!buy.isFinishing());
        assertTrue(TestServer.get("api/pools/purchased?authToken=" + spImp.getAuthToken()).contains("\"list\":[]"));
    }

    @Test
    public void rechargeGoesThroughThePaymentsAndTheBalanceStays() throws Exception {
        // Recharge starts from the fourth tab's account entry, not from the buy screen.
        TestServer.login("13900000502");
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_account).performClick();
        final MyAccountActivity account = next(main, MyAccountActivity.class);
        // Waits for the server's zero balance to reach the screen before any recharge is tried.
        waitFor(() -> "0".equals(text(account, R.id.balance)));
        final android.widget.GridView options = account.findViewById(R.id.accout_gridview);
        // Exactly three recharge options must load before one is chosen.
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 3);
        // Picks the option at position 1; the view, position and id are passed as the list itself
        // would pass them.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        account.findViewById(R.id.sure).performClick();
        // Confirming opens a dialog of payment methods; its Alipay entry is tried first.
        Dialog methods = ShadowDialog.getLatestDialog();
        methods.findViewById(R.id.alipay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the method dialog closed, so confirm is pressed again to
        // reopen it for WeChat.
        account.findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        waitFor(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures the balance must still be zero, both on the server and on screen.
        assertTrue(balance().contains("\"accountbalance\":\"0\""));
        assertEquals("0", text(account, R.id.balance));
    }

    @Test
    public void thePlayersBuyPromptOpensTheBuyScreenForALessonFoundBySearch() throws Exception {
        // Every data source reports a 3000 ms clip with no preparation delay, so the five seconds
        // idled below carry playback past its end.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        TestServer.login("13900000503");
        MainTabActivity main = TestServer.main();
        main.findViewById(R.id.search_button).performClick();
        com.velvalix.zzy.activity.SearchActivity search = next(main, com.velvalix.zzy.activity.SearchActivity.class);
        android.widget.EditText query = search.findViewById(R.id.search_edit);
        // Gives the query field focus before the search action is fired on it.
        shadowOf(search).setCurrentFocus(query);
        query.setText("猪瘟");
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        tapRow(search, R.id.listView2, 1, 0);
        final com.velvalix.zzy.activity.PlayActivity play = next(search, com.velvalix.zzy.activity.PlayActivity.class);
        play.findViewById(R.id.start_play).performClick();
        // Advances the main looper's clock by five seconds, so the player reaches the point where
        // it prompts to buy.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // The dialog opens asynchronously, so the test polls until the latest dialog holds go_buy
        // and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.go_buy) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.go_buy).performClick();
        BuyActivity buy = next(play, BuyActivity.class);
        // The buy screen must receive the searched lesson's pool, p2, under the modelPool extra.
        assertEquals("p2", ((ResourcePoolBean) buy.getIntent().getSerializableExtra("modelPool")).getResourceid());
    }
}
