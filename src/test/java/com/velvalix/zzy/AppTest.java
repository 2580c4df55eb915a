package com.velvalix.zzy;

import android.os.Looper;

import com.velvalix.zzy.sp.SpImp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The tests' common frame: the server replacement up before, the app's late replies taken in after. */
public abstract class AppTest {
    protected StubServer server;
    protected SpImp spImp;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        spImp = new SpImp(RuntimeEnvironment.getApplication());
    }

    /** Replies to requests that the screens made last land in this test, not in the next one. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
