/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.common.log;

import com.netease.neliveplayer.util.b.a;

public class LogUtil {
    public static void d(String tag, String msg) {
        a.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        a.a(tag, msg);
    }
}
