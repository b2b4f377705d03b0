/*
 * Responds to home-screen widget lifecycle broadcasts. Enabling and disabling set a flag on the
 * shared PlayerWidgetController singleton. Each update fetches the playback controller, schedules
 * a delayed worker and starts an asynchronous widget setup with that controller.
 */
package com.amazon.mp3.amp.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.mp3.widget.PlayerWidgetUtils;

public class PlayerWidgetProvider extends AppWidgetProvider {
    private static final String TAG = PlayerWidgetProvider.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.debug(TAG, "Updating widget");

        final ActionValidatedPlaybackController playbackController = PlayerWidgetUtils.getPlaybackController();
        PlayerWidgetUtils.enqueueDelayedWorker(context);
        // The appWidgetIds array is not passed on; setup works from the context alone.
        PlayerWidgetUtils.setupWidgetAsync(context, playbackController, false);
    }

    @Override
    public void onEnabled(Context context) {
        Log.debug(TAG, "Enabling widget");
        // Unlike the other two callbacks, this one does not call the superclass method before
        // doing its work.
        PlayerWidgetController.getInstance().setWidgetEnabled();
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        PlayerWidgetController.getInstance().setWidgetDisabled();
    }
}
