/*
 * Turns telephony call-state callbacks into Observer events. It keeps one system listener per
 * registered observer in a map, so the same observer can later be unregistered. Registering and
 * removing both go through one method, chosen by a flag.
 */
package com.velvalix.zzy.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velvalix.zzy.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells its observers the phone's call state (TelephonyManager.CALL_STATE_*), so that playback
 * pauses while a call rings.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();
    private final Map<Observer<Integer>, PhoneStateListener> listeners = new HashMap<>();

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeLocalPhoneObserver(final Observer<Integer> observer, boolean register) {
        // The service is fetched from the application context on each call, so no screen context
        // is held.
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (register) {
            PhoneStateListener listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    observer.onEvent(state);
                }
            };
            listeners.put(observer, listener);
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (listeners.containsKey(observer)) {
            // remove hands back the stored listener, and LISTEN_NONE stops its callbacks. An
            // observer that was never registered is ignored.
            tm.listen(listeners.remove(observer), PhoneStateListener.LISTEN_NONE);
        }
    }
}
