/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer;

/** Where the SDK's logger forwards its lines, when a listener is set. */
public class e {
    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    private static LogListener listener;

    public static void a(LogListener logListener) {
        listener = logListener;
    }

    public static LogListener h() {
        return listener;
    }
}
