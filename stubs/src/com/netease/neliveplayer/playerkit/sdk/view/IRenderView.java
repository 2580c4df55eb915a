/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk.view;

import android.view.Surface;

/** A view the player draws into; it hands its surface on once it has one. */
public interface IRenderView {
    interface SurfaceCallback {
        void onSurface(Surface surface);
    }

    void setSurfaceCallback(SurfaceCallback callback);
}
