/*
 * Receives the playback control broadcasts from a notification's buttons and forwards each one to
 * a single listener. The constructor registers the receiver at once for eight custom actions, and
 * onReceive turns each action into one listener call. The listener lives in a static field, so
 * every instance shares it: the most recent constructor or setInterface call decides who gets
 * every later event.
 */
package com.amazon.music.playbacknotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackNotificationReceiver extends BroadcastReceiver {
    private final Logger LOG = LoggerFactory.getLogger(PlaybackNotificationReceiver.class.getSimpleName());
    /**
     * Static, so replacing it through any instance changes the target for all registered
     * receivers.
     */
    private static PlaybackNotificationInterface playbackNotificationInterface;
    private final Context context;

    public PlaybackNotificationReceiver(Context context, PlaybackNotificationInterface playbackNotificationInterface){
        this.context = context;
        PlaybackNotificationReceiver.playbackNotificationInterface = playbackNotificationInterface;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.amazon.music.playbacknotification.next");
        filter.addAction("com.amazon.music.playbacknotification.pause");
        filter.addAction("com.amazon.music.playbacknotification.play");
        filter.addAction("com.amazon.music.playbacknotification.prev");
        filter.addAction("com.amazon.music.playbacknotification.thumb_up");
        filter.addAction("com.amazon.music.playbacknotification.thumb_down");
        filter.addAction("com.amazon.music.playbacknotification.add");
        filter.addAction("com.amazon.music.playbacknotification.stop_cast");
        // From Android 13 (TIRAMISU) the overload with RECEIVER_NOT_EXPORTED is used, which limits
        // delivery to broadcasts from the app itself; older versions only have the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            context.registerReceiver(this, filter);
        }
    }

    /**
     * Swaps the shared listener, so all instances send events to it from then on, not just this
     * one.
     */
    public void setInterface(PlaybackNotificationInterface listener){
        playbackNotificationInterface = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are matched by exact string. Because the filter admits only the eight registered
        // actions, the default branch is reached only by an intent delivered to this receiver
        // directly.
        final String action = intent.getAction();
        LOG.debug("Received intent with action " + action);
        switch(action){
            case "com.amazon.music.playbacknotification.pause":
                playbackNotificationInterface.pause();
                break;
            case "com.amazon.music.playbacknotification.play":
                playbackNotificationInterface.play();
                break;
            case "com.amazon.music.playbacknotification.prev":
                playbackNotificationInterface.prev();
                break;
            case "com.amazon.music.playbacknotification.next":
                playbackNotificationInterface.next();
                break;
            case "com.amazon.music.playbacknotification.thumb_up":
                playbackNotificationInterface.thumbsUp();
                break;
            case "com.amazon.music.playbacknotification.thumb_down":
                playbackNotificationInterface.thumbsDown();
                break;
            case "com.amazon.music.playbacknotification.add":
                playbackNotificationInterface.addTrackToLibrary();
                break;
            // Registered in the filter but handled with no listener call, so it ends here rather
            // than being logged as unknown.
            case "com.amazon.music.playbacknotification.stop_cast":
                break;
            default:
                LOG.error("Unknown intent ignored. Action= " + action);
        }
    }
}
