/*
 * Sets up the playback notification channel and the shared broadcast receiver, then clears any
 * shown playback notification. The receiver and the playback interface are static, so a later
 * instance rebinds the existing receiver to its listener instead of creating another.
 * removeNotification cancels the fixed notification id, stops foreground state when nothing is
 * playing or queued, and quits the calling thread's looper unless it is the main one.
 */
package com.amazon.music.playbacknotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackNotificationManager {
    private final static Logger LOG = LoggerFactory.getLogger(PlaybackNotificationManager.class.getSimpleName());

            private final Context                   context;
    private final NotificationManager       notificationManager;

    private static PlaybackNotificationReceiver playbackNotificationReceiver;

    private static PlaybackNotificationInterface playbackNotificationInterface;

    public PlaybackNotificationManager(final Context context, final PlaybackNotificationInterface musicPlaybackStateListener) {
        this.context = context;
        playbackNotificationInterface = musicPlaybackStateListener;
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Channels exist only from Android 8.0 (API 26); the id matches the one the builder sets,
        // and low importance means no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "android_music_playback_notification", "Playback Controls",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (playbackNotificationReceiver == null) {
            playbackNotificationReceiver = new PlaybackNotificationReceiver(context, musicPlaybackStateListener);
        } else {
            playbackNotificationReceiver.setInterface(musicPlaybackStateListener);
        }
        // Runs during construction, so each new manager clears any earlier notification and may
        // stop foreground state.
        removeNotification();
    }

    public void removeNotification() {
        // Foreground is stopped only when there are no songs and no next item; otherwise only the
        // notification is cancelled.
        if (!playbackNotificationInterface.nowPlayingHasSongs() && !playbackNotificationInterface.hasNext()) {
                LOG.debug("Stop Foreground");
            playbackNotificationInterface.stopForeground();
        }
        notificationManager.cancel(1738);
        quitLooper();
    }
    private synchronized void quitLooper() {
        // Only a non-main looper on the calling thread is quit; the main looper is left running.
        if (Looper.myLooper()!=null && Looper.myLooper() != Looper.getMainLooper()) {
            Looper.myLooper().quit();
        }
    }
}
