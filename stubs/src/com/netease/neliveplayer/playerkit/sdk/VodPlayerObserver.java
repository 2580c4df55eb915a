/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.sdk.NELivePlayer;

public interface VodPlayerObserver {
    void onPreparing();

    void onPrepared(MediaInfo info);

    void onNetStateBad();

    void onAudioVideoUnsync();

    void onSeekCompleted();

    void onCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percent);

    void onError(int what, int extra);

    void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition);

    void onHttpResponseInfo(int code, String header);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    /**
     * The stub's player never calls this or any callback below it, though the SDK can call each of
     * them.
     */
    void onStateChanged(StateInfo stateInfo);

    void onVideoFrameFilter(NELivePlayer.NEVideoRawData videoRawData);

    void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioRawData);

    void onHardwareDecoderOpen();

    void onDecryption(int ret);
}
