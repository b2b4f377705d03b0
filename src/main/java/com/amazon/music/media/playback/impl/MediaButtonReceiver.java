/*
 * Routes broadcast intents into playback. Media button intents are replayed as key events through
 * the media session's controller. The notification's custom actions are mapped to calls on the
 * playback controller obtained for the external control source. An action matching none of these
 * is only logged.
 */
package com.amazon.music.media.playback.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the media buttons sent to the app's media session and the actions of the playback
 * notification's buttons, and hands them to the player.
 */
public class MediaButtonReceiver extends BroadcastReceiver {
    private static final Logger logger = LoggerFactory.getLogger(MediaButtonReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        logger.info("onReceive: " + action);
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            final MediaSessionCompat mediaSession = Playback.getInstance().getMediaSession();
            final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Without a session, or without a key event in the extra, the intent is dropped.
            // Dispatching through the session's controller lets the session handle the key as it
            // would any media button.
            if (mediaSession != null && keyEvent != null) {
                mediaSession.getController().dispatchMediaButtonEvent(keyEvent);
            }
            return;
        }

        // The controller is fetched once per broadcast, with ControlSource.EXTERNAL as the source
        // of every command sent below.
        final PlaybackController controller = Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL);
        if ("action_thumbs_up".equals(action)) {
            controller.toggleThumbsUp();
        } else if ("action_thumbs_down".equals(action)) {
            controller.toggleThumbsDown();
        } else if ("action_toggle_repeat_mode".equals(action)) {
            controller.toggleRepeatMode();
        } else if ("action_toggle_shuffle_mode".equals(action)) {
            controller.setShuffled(!controller.isShuffled());
        } else if ("action_removed_notification".equals(action)) {
            // The notification can be dismissed only while nothing plays: playback ends with it.
            controller.stop(ChangeReason.SYSTEM_STOP);
        }
    }
}
