/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.sdk;

/** The player's native code is not loaded at run time here: isDynamicLoading stays false. */
public class NEDynamicLoadingConfig {
    public enum ArchitectureType { ARMEABI_V7A }

    public boolean isArmeabiv7a;
    public boolean isDynamicLoading;
    public NELivePlayer.OnDynamicLoadingListener onDynamicLoadingListener;
}
