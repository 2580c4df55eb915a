/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.sdk.NEDynamicLoadingConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;

public class SDKOptions {
    public NEDynamicLoadingConfig dynamicLoadingConfig;
    public NELivePlayer.OnSupportDecodeListener supportDecodeListener;
    public NELivePlayer.OnDataUploadListener dataUploadListener;
}
