/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer;

/** Where the SDK's logger forwards its lines. This app sets no listener, so there is none. */
public class e {
    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    public static LogListener h() {
        return null;
    }
}
