package com.velvalix.zzy;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: the log switch and the activities that a later screen closes by key.
 */
public class MyApplication extends Application {
    /** Loger prints only while this is true. */
    public static boolean logSwitch = true;
    private static final Map<String, Activity> destoryMap = new HashMap<>();
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    public static void addDestoryActivity(Activity activity, String key) {
        destoryMap.put(key, activity);
    }

    /** Finishes the activity registered under the key. */
    public static void destoryActivity(String key) {
        Activity activity = destoryMap.remove(key);
        if (activity != null) {
            activity.finish();
        }
    }
}
