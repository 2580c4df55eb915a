package com.velvalix.zzy;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velvalix.zzy.activity.WelcomebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void splashOpensTheTabsAndHomeFillsFromTheServer() throws Exception {
        WelcomebActivity splash = Robolectric.buildActivity(WelcomebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        TestServer.waitFor(() -> {
            ListView free = main.findViewById(R.id.listView);
            return free != null && free.getAdapter() != null && free.getAdapter().getCount() == 2;
        });
    }
}
