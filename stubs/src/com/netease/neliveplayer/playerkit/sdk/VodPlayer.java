/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.IRenderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A video-on-demand player. Callbacks arrive on the main thread; while playing, the progress is
 * reported every second.
 */
public class VodPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<VodPlayerObserver> observers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IRenderView renderView;
    private boolean prepared;
    private boolean startWhenPrepared;
    /** Set once playback is asked for: an interruption (a call, leaving the screen) then resumes it. */
    private boolean wasStarted;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                long duration = mediaPlayer.getDuration();
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    // The last argument is the duration in this stub, not the cached position the
                    // SDK reports, so it tells nothing about buffering.
                    o.onCurrentPlayProgress(position, duration, duration > 0 ? 100f * position / duration : 0, duration);
                }
            }
            main.postDelayed(this, 1000);
        }
    };

    VodPlayer(Context context, String url) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    // The media info is a new empty object in this stub, not filled with the
                    // stream's details as in the SDK.
                    o.onPrepared(new MediaInfo());
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    o.onCompletion();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    o.onSeekCompleted();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    o.onBuffering(percent);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        o.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        o.onBufferingEnd();
                    } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        o.onFirstVideoRendered();
                    }
                }
                return true;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                for (VodPlayerObserver o : new ArrayList<>(observers)) {
                    o.onError(what, extra);
                }
                return true;
            }
        });
        setSource(url);
    }

    private void setSource(String url) {
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            for (VodPlayerObserver o : new ArrayList<>(observers)) {
                o.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        for (VodPlayerObserver o : new ArrayList<>(observers)) {
            o.onPreparing();
        }
        mediaPlayer.prepareAsync();
    }

    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * The scale mode is ignored in this stub, whereas the SDK applies it to the video.
     */
    public void setupRenderView(IRenderView view, VideoScaleMode mode) {
        if (renderView != null) {
            renderView.setSurfaceCallback(null);
        }
        renderView = view;
        if (view == null) {
            mediaPlayer.setSurface(null);
            return;
        }
        view.setSurfaceCallback(new IRenderView.SurfaceCallback() {
            @Override
            public void onSurface(Surface surface) {
                mediaPlayer.setSurface(surface);
            }
        });
    }

    public void switchContentUrl(String url) {
        setSource(url);
    }

    /** The stand-in plays the stream as it is; the token would only decrypt an encrypted one. */
    public void switchContentUrlWithDecryptionToken(String url, String transferToken, String accid, String token, String appKey) {
        setSource(url);
    }

    public void start() {
        wasStarted = true;
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        mediaPlayer.start();
        main.removeCallbacks(progress);
        main.post(progress);
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void setMute(boolean mute) {
        mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    /** Resumes playback that was going before the screen or a call interrupted it. */
    public void onActivityResume(boolean force) {
        if (force || wasStarted) {
            start();
        }
    }

    public void onActivityStop(boolean playInBackground) {
        if (!playInBackground) {
            pause();
        }
    }

    public void stop() {
        wasStarted = false;
        main.removeCallbacks(progress);
        prepared = false;
        mediaPlayer.release();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }
}
