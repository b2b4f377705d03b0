/*
 * Turns widget button broadcasts into playback commands or screen launches. A signed-out user is
 * sent to the launcher whatever the action. For a signed-in user, the four playback actions call
 * the WIDGET playback controller and log a PLAYER tap. "open now playing" opens the now-playing
 * screen when a media item is current, otherwise the launcher, and logs a NOW_PLAYING tap. Any
 * other action does nothing.
 */
package com.amazon.mp3.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;

/**
 * Receives calls from the Android App Widget system and handles playback functions
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = WidgetBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before the action is read, so even an unknown action opens the launcher when
        // signed out, and no metric is sent.
        if (AccountCredentialUtil.get(context).isSignedOut()) {
            startLauncherActivity(context);
        } else {
            WidgetMetrics widgetMetrics = new WidgetMetrics(context.getApplicationContext());
            PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.WIDGET);
            String action = intent.getAction();

            // A switch on a null String throws NullPointerException. isPlaybackAction calls equals
            // on the constants, so a null action is simply false and never reaches the switch.
            if(isPlaybackAction(action)) {
                switch (action) {
                    case "com.amazon.mp3.widget.next":
                        controller.skipNext();
                        break;
                    case "com.amazon.mp3.widget.prev":
                        controller.previousOrRestart();
                        break;
                    case "com.amazon.mp3.widget.play":
                        controller.play();
                        break;
                    case "com.amazon.mp3.widget.pause":
                        controller.pause();
                        break;
                }
                // One PLAYER event is sent for each playback action, whichever button was pressed.
                widgetMetrics.sendWidgetMetricEvent(WidgetMetrics.WidgetClickEvent.PLAYER);
            } else if ("open now playing".equals(action)) {
                // With no current media item there is nothing to show, so the launcher opens
                // instead.
                if (controller.getCurrentMediaItem() == null) {
                    startLauncherActivity(context);
                } else {
                    startNowPlayingActivity(context);
                }
                widgetMetrics.sendWidgetMetricEvent(WidgetMetrics.WidgetClickEvent.NOW_PLAYING);
            }
        }
    }

    private boolean isPlaybackAction(final String action) {
        return ("com.amazon.mp3.widget.play".equals(action)
                || "com.amazon.mp3.widget.pause".equals(action)
                || "com.amazon.mp3.widget.next".equals(action)
                || "com.amazon.mp3.widget.prev".equals(action));
    }

    /**
     * Started from the application context. The intent's NEW_TASK flag allows that outside an
     * activity, and CLEAR_TASK replaces any existing task.
     */
    private void startLauncherActivity(Context context) {
        context.getApplicationContext()
               .startActivity(getLauncherIntent(context));
    }

    private void startNowPlayingActivity(Context context) {
        Intent intent = getNowPlayingIntent(context);
        // A receiver's context is not an activity, so NEW_TASK is needed to start one from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Intent getLauncherIntent(Context context) {
        Intent launcherIntent = new Intent(context, LauncherActivity.class);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return launcherIntent;
    }

    private Intent getNowPlayingIntent(Context context) {
        return LibraryActivityFactory.getIntentForContentUri(context,
                MediaProvider.NowPlaying.CONTENT_URI);
    }
}
