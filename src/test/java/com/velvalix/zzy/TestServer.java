package com.velvalix.zzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvalix.zzy.sp.SpImp;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' host setup: one server replacement on a free port, the app's base address pointed
 * at it, and what a device always has (a native library folder) set before the app runs.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = new StubServer(0, new File("stubs/server"));
            System.setProperty("zzy.server", server.base());
        }
        File lib = new File("target/native-lib");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        return server;
    }

    /** The session a login leaves, for a test that starts logged in: token, user id and profile as LoginActivity stores them. */
    public static void login(String phone) throws Exception {
        get("api/sms/send?phone=" + phone);
        JsonObject login = JsonParser.parseString(post("api/login", "phone=" + phone + "&code=" + server.smsCode(phone)))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject user = login.getAsJsonObject("user");
        SpImp spImp = new SpImp(RuntimeEnvironment.getApplication());
        spImp.setAuthToken(login.get("authToken").getAsString());
        spImp.setUserid(user.get("userid").getAsString());
        spImp.setProfileUrl(user.get("profileurl").getAsString());
        spImp.setGroupId(user.get("groupid").getAsString());
        spImp.setIs_login(true);
    }

    public static String get(String path) throws Exception {
        return post(path, null);
    }

    public static String post(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + path).openConnection();
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new AssertionError(expected.getSimpleName() + " is not in the manifest");
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The tab screen, with the agreement already accepted. */
    public static MainTabActivity main() {
        new SpImp(RuntimeEnvironment.getApplication()).setIs_xieyi(true);
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Waits for the list to hold count rows, with the row at index laid out where a finger can reach it, and taps it. */
    public static void tapRow(final View root, int listId, final int count, final int index) throws Exception {
        final ListView list = root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getLastVisiblePosition() >= index);
        list.getAdapter().getView(index, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapRow(Activity a, int listId, int count, int index) throws Exception {
        tapRow(a.getWindow().getDecorView(), listId, count, index);
    }

    /** Home → the 大咖专栏 pool's brief → its trial button: the pool's lesson list, three lessons loaded. */
    public static com.velvalix.zzy.activity.LessonListActivity lessonList() throws Exception {
        MainTabActivity main = main();
        tapRow(main, R.id.listView3, 1, 0);
        Activity brief = next(main, com.velvalix.zzy.activity.LessonBrifActivity.class);
        brief.findViewById(R.id.test_button).performClick();
        com.velvalix.zzy.activity.LessonListActivity lessons = next(brief, com.velvalix.zzy.activity.LessonListActivity.class);
        tapRow(lessons, R.id.listView, 3, 0);
        return lessons;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("condition not met in time");
    }
}
