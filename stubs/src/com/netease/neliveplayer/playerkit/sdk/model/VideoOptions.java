/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {
    public boolean hardwareDecode;
    public boolean isPlayLongTimeBackground;
    public boolean isNetReconnect;
    public VideoBufferStrategy bufferStrategy;
    public DecryptionInfo decryptionInfo;
}
