/*
 * Drives the account screens end to end in Robolectric against the test server: SMS-code login and
 * its input checks, registration from the welcome chooser, logout, a replaced token, the me-tab
 * summary, profile edits and message reading. Each test starts from the server and preferences
 * that AppTest sets up. Results are read from toasts, views, the preferences behind spImp and the
 * server's own replies. waitFor polls for work that finishes off the main thread. Tests that need
 * a logged-in user call TestServer.login, each with a different phone number.
 */
package com.velvalix.zzy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvalix.zzy.activity.AddInfoActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.activity.MessageActivity;
import com.velvalix.zzy.activity.MessageContentActivity;
import com.velvalix.zzy.activity.NewEggActivity;
import com.velvalix.zzy.activity.PersonActivity;
import com.velvalix.zzy.activity.RegActivity;
import com.velvalix.zzy.activity.SettingActivity;
import com.velvalix.zzy.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.velvalix.zzy.TestServer.next;
import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Selects the tab at index 3 and runs pending main-looper work, so the tab's views exist
     * before the caller looks them up.
     */
    private MainTabActivity meTab() {
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Replaces the text of the EditText with the given id; a view of another type fails with
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksItsInputsThenLogsInWithTheSmsCode() throws Exception {
        MainTabActivity main = meTab();
        main.findViewById(R.id.no_login).performClick();
        final LoginActivity login = next(main, LoginActivity.class);
        // A 7-digit number is rejected before any request is made, so the toast is checked at
        // once, without waiting.
        type(login, R.id.phone_edit, "1390000");
        login.findViewById(R.id.sure_code).performClick();
        assertEquals("手机号码输入不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_edit, "13900000201");
        login.findViewById(R.id.sure_code).performClick();
        // A valid number triggers the code request, and its toast comes later, so the test polls
        // instead of asserting at once.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Chooses a code that surely differs from the one the server issued. If the server's code
        // is 999999 the test types 000000; otherwise it types 999999.
        type(login, R.id.pass_edit, "999999".equals(server.smsCode("13900000201")) ? "000000" : "999999");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The real code, read back from the test server, logs the user in. The screen finishing
        // marks the end of that round trip.
        type(login, R.id.pass_edit, server.smsCode("13900000201"));
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        assertTrue(spImp.getIs_login());
        // A gift screen follows the login; its url extra must end in /img/gift.png.
        NewEggActivity gift = next(login, NewEggActivity.class);
        assertTrue(gift.getIntent().getStringExtra("url").endsWith("/img/gift.png"));

        // The me tab is opened again and must show a nickname ending in 0201, the last four digits
        // of the phone number used.
        main = meTab();
        final TextView name = main.findViewById(R.id.name);
        waitFor(() -> "学员0201".equals(name.getText().toString()));
    }

    @Test
    public void registerFromTheChooserThenAddInfoLoadsItsOptions() throws Exception {
        // The welcome chooser is built directly rather than through the splash. A finished
        // registration must close both it and the registration screen.
        Activity chooser = org.robolectric.Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        chooser.findViewById(R.id.reg_button).performClick();
        final RegActivity reg = next(chooser, RegActivity.class);
        type(reg, R.id.phone_edit, "13900000202");
        reg.findViewById(R.id.sure_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.pass_edit, server.smsCode("13900000202"));
        reg.findViewById(R.id.login_button).performClick();
        waitFor(reg::isFinishing);
        assertTrue(chooser.isFinishing());
        assertTrue(spImp.getIs_login());
        final AddInfoActivity info = next(reg, AddInfoActivity.class);
        // The add-info grid is filled from a server reply, so the test waits until the adapter
        // holds 4 options.
        waitFor(() -> ((GridView) info.findViewById(R.id.gridView)).getAdapter() != null
                && ((GridView) info.findViewById(R.id.gridView)).getAdapter().getCount() == 4);
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheChooser() throws Exception {
        TestServer.login("13900000203");
        MainTabActivity main = meTab();
        main.findViewById(R.id.setting).performClick();
        final SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.logout).performClick();
        waitFor(setting::isFinishing);
        // Logout must finish settings with result code 1, leave the token as an empty string,
        // clear the login flag and open the chooser.
        assertEquals(1, shadowOf(setting).getResultCode());
        assertEquals("", spImp.getAuthToken());
        assertFalse(spImp.getIs_login());
        next(setting, WelcomeActivity.class);
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() throws Exception {
        TestServer.login("13900000204");
        // The stored token is overwritten with "expired". Opening the me tab must then end the
        // login and empty the token.
        spImp.setAuthToken("expired");
        meTab();
        waitFor(() -> !spImp.getIs_login());
        assertEquals("", spImp.getAuthToken());
    }

    @Test
    public void meTabShowsTheUsersSummary() throws Exception {
        TestServer.login("13800000001");
        final MainTabActivity main = meTab();
        waitFor(() -> "学员小张".equals(((TextView) main.findViewById(R.id.name)).getText().toString()));
        // The expected balance is fetched from the server's account endpoint with the same token.
        // The label must show that value followed by its unit suffix.
        String balance = com.google.gson.JsonParser.parseString(TestServer.get("api/account?authToken=" + spImp.getAuthToken()))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("accountbalance").getAsString();
        assertEquals(balance + "虫儿", ((TextView) main.findViewById(R.id.account_num)).getText().toString());
        assertEquals("0分钟", ((TextView) main.findViewById(R.id.today)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.message_text)).getText().length() > 0);
    }

    @Test
    public void profileEditsTheNicknameAndTheAvatar() throws Exception {
        TestServer.login("13900000205");
        final MainTabActivity main = meTab();
        waitFor(() -> "学员0205".equals(((TextView) main.findViewById(R.id.name)).getText().toString()));
        main.findViewById(R.id.add_info).performClick();
        final PersonActivity person = next(main, PersonActivity.class);
        assertEquals("学员0205", ((EditText) person.findViewById(R.id.nickname)).getText().toString());
        type(person, R.id.nickname, "养猪能手");
        person.findViewById(R.id.save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        person.findViewById(R.id.head_layout).performClick();
        // Tapping the avatar row opens a chooser dialog. Its button with id alipay is the one that
        // leads to a picture-pick intent here.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.alipay).performClick();
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A blank 40 by 40 PNG is written under target and returned as the pick result's data uri.
        // The upload counts as done once the stored profile url contains /upload/.
        File picture = new File("target/avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> spImp.getProfileUrl().contains("/upload/"));

        person.finish();
        // Switching to tab 0 and back to tab 3 makes the me tab load again, so it shows the saved
        // nickname.
        main.getmTabHost().setCurrentTab(0);
        main.getmTabHost().setCurrentTab(3);
        waitFor(() -> "养猪能手".equals(((TextView) main.findViewById(R.id.name)).getText().toString()));
        // The server's user record must hold the same profile url that was stored locally.
        assertTrue(TestServer.get("api/user?authToken=" + spImp.getAuthToken()).contains(spImp.getProfileUrl()));
    }

    @Test
    public void readingAMessageMarksItRead() throws Exception {
        TestServer.login("13900000206");
        final MainTabActivity main = meTab();
        // The unread count label must read 2 before any message is opened.
        waitFor(() -> "2".equals(((TextView) main.findViewById(R.id.message_text)).getText().toString()));
        main.findViewById(R.id.message_layout).performClick();
        final MessageActivity messages = next(main, MessageActivity.class);
        TestServer.tapRow(messages, R.id.listView, 2, 1);
        MessageContentActivity content = next(messages, MessageContentActivity.class);
        // The message body is loaded into the WebView with loadDataWithBaseURL. The page must hold
        // the title text and the word viewport.
        String page = shadowOf((android.webkit.WebView) content.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("牧场管理课程已上线") && page.contains("viewport"));
        // Opening one message must lower the user's unread count on the server from 2 to 1.
        waitFor(() -> TestServer.get("api/user?authToken=" + spImp.getAuthToken()).contains("\"unreadmsgcount\":1"));
    }
}
