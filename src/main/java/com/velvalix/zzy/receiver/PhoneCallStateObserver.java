package com.velvalix.zzy.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velvalix.zzy.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers the phone's call state (TelephonyManager.CALL_STATE_*), so that playback
 * pauses while a call rings.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (register) {
            observers.add(observer);
            if (listener == null) {
                listener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        for (Observer<Integer> o : new ArrayList<>(observers)) {
                            o.onEvent(state);
                        }
                    }
                };
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } else {
            observers.remove(observer);
            if (observers.isEmpty() && listener != null) {
                tm.listen(listener, PhoneStateListener.LISTEN_NONE);
                listener = null;
            }
        }
    }
}
