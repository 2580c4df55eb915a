/*
 * Tests the lesson player under Robolectric. setUp makes every media source a 6000 ms clip, so
 * idling the main looper for a few seconds moves playback forward. Tests either follow the app's
 * own navigation with next or build PlayActivity from the intent a screen started, which gives an
 * ActivityController for pausing and destroying. summary reads the user's study record from the
 * server, and course fetches one lesson's JSON from the server with one field removed. fromStrip
 * stores a lesson as the resume entry and opens the player through the main screen's bottom strip.
 * Watch time is checked on the server after a pause, by polling until totalStudyTime reaches a
 * floor.
 */
package com.velvalix.zzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvalix.zzy.activity.FreeListActivity;
import com.velvalix.zzy.activity.LessonListActivity;
import com.velvalix.zzy.activity.PlayActivity;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.sp.SpImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static com.velvalix.zzy.TestServer.next;
import static com.velvalix.zzy.TestServer.tapRow;
import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppTest {

    @Before
    public void setUp() {
        // The clip lasts 6000 ms with no preparation delay, so playback starts as soon as it is
        // asked for and ends after six idled seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    /**
     * Follows list[0].userstudybean in the server's user reply; if any step of that path is
     * missing, the test fails with an exception.
     */
    private static JsonObject summary(SpImp spImp) throws Exception {
        return JsonParser.parseString(TestServer.get("api/user?authToken=" + spImp.getAuthToken())).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("userstudybean");
    }

    @Test
    public void aTrialLessonPlaysReportsWatchTimeAndIsResumable() throws Exception {
        TestServer.login("13900000401");
        LessonListActivity lessons = TestServer.lessonList();
        // Takes the intent the lesson list started and builds the player from it, so the test
        // holds a controller and can pause it later.
        Intent intent = shadowOf(lessons).getNextStartedActivity();
        ActivityController<PlayActivity> controller = org.robolectric.Robolectric.buildActivity(PlayActivity.class, intent).setup();
        final PlayActivity play = controller.get();
        play.findViewById(R.id.start_play).performClick();
        // Three seconds of looper time must move the seek bar past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((SeekBar) play.findViewById(R.id.mediacontroller_seekbar)).getProgress() > 0);
        controller.pause();
        // Pausing is what reports the watched time, so the server total is polled until it reaches
        // at least two seconds.
        waitFor(() -> Integer.parseInt(summary(spImp).get("totalStudyTime").getAsString()) >= 2);
        // The resume entry saved by the player must name the lesson just watched, c1.
        assertEquals("c1", new com.google.gson.Gson().fromJson(spImp.getPlayRemend(), CourseBean.class).getCourseid());
    }

    private PlayActivity playFromList(String phone) throws Exception {
        TestServer.login(phone);
        // Follows the lesson list's started PlayActivity after logging in as the given phone.
        return next(TestServer.lessonList(), PlayActivity.class);
    }

    /** A lesson as the server lists it (in p1, index 0 is a trial and 1 is locked), less one field. */
    private static JsonObject course(String pool, int index, String without) throws Exception {
        // Fetches the pool's lessons with pool type 00003 and takes the entry at index; an index
        // past the end of the list throws.
        JsonObject course = JsonParser.parseString(TestServer.get("api/courses?poolid=" + pool + "&pooltype=00003"))
                .getAsJsonObject().getAsJsonArray("list").get(index).getAsJsonObject();
        // Removes the field only from this freshly parsed copy, so each call starts from the
        // server's full lesson.
        course.remove(without);
        return course;
    }

    /** The player opened from the resume strip. */
    private static ActivityController<PlayActivity> fromStrip(SpImp spImp, JsonObject course) {
        // The resume entry is written before the main screen is fetched, and the intent started by
        // the bottom strip is then built into a set-up PlayActivity.
        spImp.setPlayRemend(course.toString());
        MainTabActivity main = TestServer.main();
        main.getBottom().performClick();
        return org.robolectric.Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void aLockedLessonSurvivesACallAndABadListThenPlaysATrialPickedWithoutAToken() throws Exception {
        TestServer.login("13900000406");
        PlayActivity play = fromStrip(spImp, course("p1", 1, "")).get();
        // Waits for the lesson list to finish loading before disturbing the player.
        waitFor(() -> "数据全部加载完毕".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // A ringing call arrives while the locked lesson is open; the test needs the player to
        // carry on rather than crash.
        shadowOf(tm).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        // A reply with code 200 but no list must end in the load-failure toast.
        play.handler.obtainMessage(1, "{\"code\":\"200\"}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据全部加载失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Message 10 switches lessons; the trial lesson is handed over without its transfertoken
        // field and must still start playing within two seconds.
        play.handler.obtainMessage(10, new com.google.gson.Gson().fromJson(course("p1", 0, "transfertoken"), CourseBean.class)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((SeekBar) play.findViewById(R.id.mediacontroller_seekbar)).getProgress() > 0);
    }

    @Test
    public void closingALockedLessonEndsItsProgressLoop() throws Exception {
        TestServer.login("13900000407");
        ActivityController<PlayActivity> controller = fromStrip(spImp, course("p1", 1, ""));
        // Reads the private mHandler by reflection, so renaming that field breaks this test.
        java.lang.reflect.Field loop = PlayActivity.class.getDeclaredField("mHandler");
        loop.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) loop.get(controller.get());
        // The progress loop's message 1 is queued while the player is open, and none may remain
        // once the activity is destroyed.
        assertTrue(handler.hasMessages(1));
        controller.pause().stop().destroy();
        assertTrue(!handler.hasMessages(1));
    }

    @Test
    public void pickingAnotherLessonCreditsTheOneLeft() throws Exception {
        TestServer.login("13900000408");
        ActivityController<PlayActivity> controller = fromStrip(spImp, course("p1", 0, ""));
        PlayActivity play = controller.get();
        // showedToast matches any toast shown so far, not just the latest, so a later toast cannot
        // hide this one.
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("数据全部加载完毕"));
        play.findViewById(R.id.start_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds on the first lesson, another pool's lesson is picked, and four more
        // seconds are played.
        play.handler.obtainMessage(10, new com.google.gson.Gson().fromJson(course("p2", 0, ""), CourseBean.class)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause();
        // Seven seconds were played across the two lessons, so a floor of five shows that the
        // lesson left was credited as well.
        waitFor(() -> Integer.parseInt(summary(spImp).get("totalStudyTime").getAsString()) >= 5);
    }

    @Test
    public void completionMovesToTheNextFreeLesson() throws Exception {
        // Starts from the free list with no login call.
        MainTabActivity main = TestServer.main();
        main.findViewById(R.id.go_free).performClick();
        FreeListActivity free = next(main, FreeListActivity.class);
        tapRow(free, R.id.listView, 2, 0);
        final PlayActivity play = next(free, PlayActivity.class);
        final android.webkit.WebView intro = play.findViewById(R.id.lesson_cont_textview);
        // The intro web view must already hold the tapped lesson's text.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("养殖入门第一课"));
        // The dialog's list fills asynchronously, so each poll presses the list button again until
        // a showing dialog has a list with an adapter.
        waitFor(() -> {
            play.findViewById(R.id.list_button).performClick();
            android.app.Dialog lessons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return lessons != null && lessons.isShowing() && lessons.findViewById(R.id.listView) != null
                    && ((ListView) lessons.findViewById(R.id.listView)).getAdapter() != null;
        });
        // The lesson dialog is closed before playback, so the start button is not covered.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        play.findViewById(R.id.start_play).performClick();
        // Eight seconds outrun the 6000 ms clip, so the player completes and the intro is expected
        // to move to the next free lesson.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor(() -> shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("常见问题解答"));
    }

    @Test
    public void likeAndCollectFlipAndTheServerKeepsThem() throws Exception {
        final PlayActivity play = playFromList("13900000402");
        final android.widget.ImageView collect = play.findViewById(R.id.collection_image);
        final android.widget.ImageView like = play.findViewById(R.id.good_image);
        play.findViewById(R.id.collection).performClick();
        // Each icon flips only after the server answers, so the test polls the drawable's
        // resource.
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_orange);
        play.findViewById(R.id.good).performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.praise_orange);
        // With both set, the server's list must hold c1 marked as liked.
        String list = TestServer.get("api/collect/list?authToken=" + spImp.getAuthToken());
        assertTrue(list.contains("\"courseid\":\"c1\"") && list.contains("\"isLike\":\"1\""));
        // A second press of each button flips it back, and the server's list must end up empty.
        play.findViewById(R.id.collection).performClick();
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_gray);
        play.findViewById(R.id.good).performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.praise_big);
        assertTrue(TestServer.get("api/collect/list?authToken=" + spImp.getAuthToken()).contains("\"list\":[]"));
    }

    @Test
    public void shareReportsItsResult() throws Exception {
        PlayActivity play = playFromList("13900000403");
        play.findViewById(R.id.share_button).performClick();
        android.app.AlertDialog panel = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Picks the third entry of the share panel; its result must show as a toast.
        shadowOf(panel).clickOnItem(2);
        assertEquals("成功了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThenManageDownloads() throws Exception {
        final PlayActivity play = playFromList("13900000404");
        play.findViewById(R.id.downloadButton).performClick();
        // Opening the download dialog builds its list; the looper is drained next so row 0 exists
        // before it is clicked.
        ListView rows = ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The downloaded file is named after the course id inside the app's cache directory.
        final java.io.File file = new java.io.File(com.velvalix.zzy.util.AppUtils.getMyCacheDir("") + "c1.mp4");
        waitFor(() -> spImp.getDownList().contains("\"courseid\":\"c1\""));
        // The saved file must be byte-for-byte the same length as the media file the stub server
        // serves.
        assertEquals(new java.io.File("stubs/server/media/lesson.mp4").length(), file.length());

        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_down).performClick();
        com.velvalix.zzy.activity.DownLoadActivity downloads = next(main, com.velvalix.zzy.activity.DownLoadActivity.class);
        // The downloads screen must reopen c1 in the player from its first row.
        tapRow(downloads, R.id.listView, 1, 0);
        PlayActivity offline = next(downloads, PlayActivity.class);
        assertEquals("c1", ((CourseBean) offline.getIntent().getSerializableExtra("modelBean")).getCourseid());
        ListView list = downloads.findViewById(R.id.listView);
        // Deletion starts from the row's delete control; the confirm button in the dialog that
        // follows carries the id alipay.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dellet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        // Confirming must delete the file and leave the stored download list empty.
        assertTrue(!file.exists());
        assertEquals("[]", spImp.getDownList());
    }

    @Test
    public void aZoneLessonPlaysPausesForACallAndReportsWatchTime() throws Exception {
        TestServer.login("13900000405");
        MainTabActivity main = TestServer.main();
        // The zone path runs through its own home, brief and lesson screens before reaching
        // GYPlayActivity.
        main.findViewById(R.id.one).performClick();
        Activity gy = next(main, com.velvalix.zzy.activity.GYHomeLessonActivity.class);
        tapRow(gy, R.id.listView, 1, 0);
        Activity brief = next(gy, com.velvalix.zzy.activity.GYLessonBrifActivity.class);
        brief.findViewById(R.id.test_button).performClick();
        Activity lessons = next(brief, com.velvalix.zzy.activity.GYLessonListActivity.class);
        tapRow(lessons, R.id.listView, 2, 1);
        Intent intent = shadowOf(lessons).getNextStartedActivity();
        ActivityController<com.velvalix.zzy.activity.GYPlayActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.velvalix.zzy.activity.GYPlayActivity.class, intent).setup();
        com.velvalix.zzy.activity.GYPlayActivity play = controller.get();
        // Playback is started only after the lesson list has loaded.
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("数据全部加载完毕"));
        play.findViewById(R.id.start_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final SeekBar bar = play.findViewById(R.id.mediacontroller_seekbar);
        int before = bar.getProgress();
        assertTrue(before > 0);
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // While the phone rings for two seconds, progress must stay within 20 of where it was.
        assertEquals(before, bar.getProgress(), 20);
        shadowOf(tm).setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the call ends, two more seconds must move progress on by more than 20.
        assertTrue(bar.getProgress() > before + 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // By now play time has passed the 6000 ms clip, so the intro is expected to show another
        // lesson's text.
        assertTrue(shadowOf((android.webkit.WebView) play.findViewById(R.id.lesson_cont_textview)).getLastLoadDataWithBaseURL().data.contains("饮水与营养"));
        controller.pause();
        // Pausing reports the watched time, and the server total is polled until it reaches three
        // seconds.
        waitFor(() -> Integer.parseInt(summary(spImp).get("totalStudyTime").getAsString()) >= 3);
    }
}
