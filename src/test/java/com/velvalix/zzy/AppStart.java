/*
 * Walks the splash and the tab screen in sequence. The splash is built first. After 3 seconds of
 * looper time, the intent it started is used to build the tab screen. The main looper is then
 * pumped for about 3 seconds of real time so replies from background requests reach the views.
 * After that, the texts of all shown views, and of any open dialog, are printed, and the window is
 * laid out at 1080 by 1920 and drawn into a PNG.
 */
package com.velvalix.zzy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvalix.zzy.activity.WelcomebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in Robolectric (the app's host here), against the server
 * replacement at the "zzy.server" address: the splash hands on to the tab screen, which then
 * prints what it shows and draws itself into target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart (with the server replacement up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File lib = new File("target/native-lib");
        lib.mkdirs();
        // The application's native library directory is pointed at a directory that exists under
        // target; mkdirs above creates it when missing.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        Activity splash = Robolectric.buildActivity(WelcomebActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        // Advances the main looper's clock by 3 seconds, running any messages posted with delays
        // up to that, before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The tab screen is built from the splash's own intent, so any extras the splash put in it
        // reach the screen.
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // 60 rounds of idle plus 50 ms sleeps give about 3 seconds of wall time. Threads that
        // answer later can post their results, and each round runs what they posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName());
        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Texts:" + texts);
        // A dialog counts only if it is still showing; its texts come from its own window's view
        // tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("Dialog:" + dialogTexts);
        }
        // Exact measure specs force the decor view to 1080 by 1920 pixels. It is laid out to the
        // same bounds so draw fills the whole ARGB bitmap.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/app-start.png");
    }

    /**
     * Depth-first walk that skips any view not shown, together with all its children. It appends
     * each non-empty TextView text in brackets; for example a shown label reading abc adds "
     * [abc]". EditText and Button are TextViews too, so their texts are included.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
