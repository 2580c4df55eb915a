package com.netease.neliveplayer.util.b;

import android.text.TextUtils;
import android.util.Log;

import com.netease.neliveplayer.e;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class a {

    private static boolean e_3 = true;
    private static boolean d = true;
    private static String b;
    private static String a_3;
    /**
     * The threshold is compared with android.util.Log levels. It is DEBUG by default, so VERBOSE
     * entries reach logcat only.
     */
    private static AtomicInteger c = new AtomicInteger(Log.DEBUG);

    /**
     * This formatter is used only inside tasks on h, which runs one task at a time, so it is never
     * touched concurrently.
     */
    private static final DateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private static final DateFormat g = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    private static final Executor h = Executors.newSingleThreadExecutor();

    public static void a(String dummyLogDir, int dummyLogLevel) {
        a_3 = dummyLogDir;
        c.set(dummyLogLevel);
        // Each call starts a new file named with pattern g plus ".log". Earlier files are left as
        // they are.
        b = g.format(new Date()) + ".log";
    }

    public static void c(String tag, String message) {
        a(tag, message, null);
    }

    public static void a(String tag, String message, Throwable throwable) {
        a(Log.ERROR, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        b(tag, message, null);
    }

    public static void b(String tag, String message, Throwable throwable) {
        a(Log.WARN, tag, message, throwable);
    }

    public static void a(String tag, String message) {
        a(Log.INFO, tag, message, null);
    }

    public static void b(String tag, String message) {
        a(Log.VERBOSE, tag, message, null);
    }

    public static void d(String tag, String message) {
        a(Log.DEBUG, tag, message, null);
    }

    private static void a(final int level, final String tag, final String message, final Throwable throwable) {
        if (e_3) {
            // The time and thread id are captured here because the task below runs later on the
            // executor thread.
            final long startTime = System.currentTimeMillis();
            final long threadId = Thread.currentThread().getId();

            h.execute(new Runnable() {
                @Override
                public void run() {
                    String time = f.format(new Date(startTime));
                    String log = threadId + "/"
                            + message + "\n"
                            + Log.getStackTraceString(throwable);
                    // Logcat output ignores c, and only the file write below is gated by it. A
                    // null throwable adds an empty trace.
                    Log.println(level, tag, log);
                    if (c.intValue() <= level) {
                        // Until a(String, int) sets a directory, no file is written.
                        if (!TextUtils.isEmpty(a_3)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(time).append(": ");
                            sb.append(tag).append(": ");
                            sb.append(message).append("\n");
                            if (throwable != null) {
                                sb.append(Log.getStackTraceString(throwable)).append("\n");
                            }
                            f(sb.toString(), b());
                        }
                    }
                }
            });
        }

        // This runs on the caller's thread, not on h, and uses the same threshold as the file.
        if (d) {
            if (e.h() != null
                    && c.intValue() <= level) {
                e.h().onLog(level, tag, message);
            }
        }
    }

    /**
     * 关闭日志
     */
    public static void a() {
        // Public methods log at most at ERROR, which is below ASSERT. This stops file writes and
        // forwarding, but logcat output continues.
        c.set(Log.ASSERT);
    }

    private static boolean f(String logEntry, String filePath) {
        if (TextUtils.isEmpty(logEntry)) {
            return false;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        com.netease.neliveplayer.util.storage.a.a().c();
        boolean succ = true;
        // The file is opened in append mode for every entry, so one file name collects all
        // entries. It is closed whether or not the write succeeds.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(filePath, true))) {
            bw.write(logEntry);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is printed and returned as false, but the caller ignores the result.
            succ = false;
        }
        return succ;
    }

    public static String b() {
        // a_3 is dereferenced directly, so it must be set before this is called.
        File folder = new File(a_3);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Both "/sdcard/logs" and "/sdcard/logs/" give "/sdcard/logs/" followed by b.
        String logPathName = a_3 + (a_3.endsWith("/") ? "" : "/") + b;
        return logPathName;
    }
}
