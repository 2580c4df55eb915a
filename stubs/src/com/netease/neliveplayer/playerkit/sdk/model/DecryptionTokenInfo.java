/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk.model;

public class DecryptionTokenInfo {
    public String transferToken;
    public String accid;
    public String appKey;
    public String token;

    public DecryptionTokenInfo(String transferToken, String accid, String appKey, String token) {
        this.transferToken = transferToken;
        this.accid = accid;
        this.appKey = appKey;
        this.token = token;
    }
}
