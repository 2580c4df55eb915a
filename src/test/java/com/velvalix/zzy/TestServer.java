package com.velvalix.zzy;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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
