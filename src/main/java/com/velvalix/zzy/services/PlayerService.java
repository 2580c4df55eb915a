/*
 * A started service that cannot be bound. Its only state is a static player reference, set by
 * setMediaPlayer and cleared on destroy. Callers start and stop it with the two static helpers.
 */
package com.velvalix.zzy.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.netease.neliveplayer.playerkit.sdk.VodPlayer;

/**
 * Keeps the player alive while its screen is in the background, so that playback goes on.
 */
public class PlayerService extends Service {
    private static VodPlayer mediaPlayer;

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, PlayerService.class));
    }

    public static void intentToStop(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    public static void setMediaPlayer(VodPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops the static reference so the player is not held after the service stops.
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
