/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

import java.util.HashMap;
import java.util.Map;

public class PlayerManager {
    /** Sent to ask every player to let go of its resources. */
    public static final String ACTION_RELEASE = "com.netease.neliveplayer.RELEASE";
    private static final Map<PlayerReleaseObserver, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * Empty in this stub, unlike the SDK's init, which sets the SDK up from these options.
     */
    public static void init(Context context, SDKOptions options) {
    }

    public static void registerPlayerReceiver(Context context, final PlayerReleaseObserver observer, boolean register) {
        if (register) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    observer.onReceiver();
                }
            };
            receivers.put(observer, receiver);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, new IntentFilter(ACTION_RELEASE), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, new IntentFilter(ACTION_RELEASE));
            }
        } else if (receivers.containsKey(observer)) {
            context.unregisterReceiver(receivers.remove(observer));
        }
    }

    /**
     * The video options are ignored in this stub, unlike in the SDK, where they configure the
     * player.
     */
    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        return new VodPlayer(context, url);
    }
}
