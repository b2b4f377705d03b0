package com.amazon.podcast.media.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With playback unification the shared playback notification and media session serve podcasts
 * too: the music side leaves play/pause of podcast content alone and broadcasts the podcast-only
 * rewind and fast-forward buttons. This receiver takes those broadcasts to podcast Playback while
 * podcast content is the current item. It registers itself when built; removeReceiver undoes it.
 */
final class PlaybackUnificationNotificationReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger("PlaybackUnificationNotificationReceiver");

    private static final String PLAY = "com.amazon.music.playbacknotification.play";
    private static final String PAUSE = "com.amazon.music.playbacknotification.pause";
    private static final String NOTIFICATION_FAST_FORWARD = "com.amazon.music.playbacknotification.fast_forward";
    private static final String NOTIFICATION_REWIND = "com.amazon.music.playbacknotification.rewind";
    private static final String SESSION_FAST_FORWARD = "FAST_FORWARD";
    private static final String SESSION_REWIND = "REWIND";

    private final Playback playback;
    private final Context context;
    private boolean registered;

    PlaybackUnificationNotificationReceiver(final Playback playback, final Context context) {
        this.playback = playback;
        this.context = context.getApplicationContext();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(PLAY);
        filter.addAction(PAUSE);
        filter.addAction(NOTIFICATION_FAST_FORWARD);
        filter.addAction(NOTIFICATION_REWIND);
        filter.addAction(SESSION_FAST_FORWARD);
        filter.addAction(SESSION_REWIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this, filter);
        }
        registered = true;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action == null || playback.getPlaybackState() == PlaybackStateCompat.STATE_NONE) {
            // Not podcast content: the music side handles its own notification.
            return;
        }
        logger.debug("Received notification action {}", action);
        switch (action) {
            case PLAY:
            case PAUSE:
                playback.playPause();
                break;
            case NOTIFICATION_FAST_FORWARD:
            case SESSION_FAST_FORWARD:
                playback.fastForward();
                break;
            case NOTIFICATION_REWIND:
            case SESSION_REWIND:
                playback.rewind();
                break;
            default:
                break;
        }
    }

    void removeReceiver() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }
}
