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

    private static boolean writeEnabled = true;
    private static boolean forwardEnabled = true;
    private static String logFileName;
    private static String logDir;
    /**
     * The threshold is compared with android.util.Log levels. It is DEBUG by default, so VERBOSE
     * entries reach logcat only.
     */
    private static AtomicInteger threshold = new AtomicInteger(Log.DEBUG);

    /**
     * This formatter is used only inside tasks on EXECUTOR, which runs one task at a time, so it
     * is never touched concurrently.
     */
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private static final DateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void a(String dir, int logLevel) {
        logDir = dir;
        threshold.set(logLevel);
        // Each call starts a new file named with FILE_NAME_FORMAT plus ".log". Earlier files are
        // left as they are.
        logFileName = FILE_NAME_FORMAT.format(new Date()) + ".log";
    }

    public static void c(String tag, String message) {
        a(tag, message, null);
    }

    public static void a(String tag, String message, Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        b(tag, message, null);
    }

    public static void b(String tag, String message, Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    public static void a(String tag, String message) {
        log(Log.INFO, tag, message, null);
    }

    public static void b(String tag, String message) {
        log(Log.VERBOSE, tag, message, null);
    }

    public static void d(String tag, String message) {
        log(Log.DEBUG, tag, message, null);
    }

    private static void log(final int level, final String tag, final String message, final Throwable throwable) {
        if (writeEnabled) {
            // The time and thread id are captured here because the task below runs later on the
            // executor thread.
            final long startTime = System.currentTimeMillis();
            final long threadId = Thread.currentThread().getId();

            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String time = TIME_FORMAT.format(new Date(startTime));
                    String log = threadId + "/"
                            + message + "\n"
                            + Log.getStackTraceString(throwable);
                    // Logcat output ignores threshold, and only the file write below is gated by
                    // it. A null throwable adds an empty trace.
                    Log.println(level, tag, log);
                    if (threshold.intValue() <= level) {
                        // Until a(String, int) sets a directory, no file is written.
                        if (!TextUtils.isEmpty(logDir)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(time).append(": ");
                            sb.append(tag).append(": ");
                            sb.append(message).append("\n");
                            if (throwable != null) {
                                sb.append(Log.getStackTraceString(throwable)).append("\n");
                            }
                            writeToFile(sb.toString(), b());
                        }
                    }
                }
            });
        }

        // This runs on the caller's thread, not on EXECUTOR, and uses the same threshold as the
        // file.
        if (forwardEnabled) {
            if (e.h() != null
                    && threshold.intValue() <= level) {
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
        threshold.set(Log.ASSERT);
    }

    private static boolean writeToFile(String logEntry, String filePath) {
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
        // logDir is dereferenced directly, so it must be set before this is called.
        File folder = new File(logDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Both "/sdcard/logs" and "/sdcard/logs/" give "/sdcard/logs/" followed by logFileName.
        return logDir + (logDir.endsWith("/") ? "" : "/") + logFileName;
    }
}
