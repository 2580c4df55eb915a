/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk.model;

public class DecryptionInfo {
    public int decryptionConfig;
    public DecryptionTokenInfo decryptionTokenInfo;
}
