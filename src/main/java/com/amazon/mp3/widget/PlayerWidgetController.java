/*
 * Keeps the home-screen player widget in step with playback through one lazily created instance.
 * The constructor subscribes to play-state changes on the WIDGET playback controller, and every
 * change except SEEKING leads to updateWidget. Updates and clears do nothing unless the
 * "widget_already_enabled" flag is true. That flag lives in the preferences file WidgetMetrics
 * also uses, and setWidgetEnabled and setWidgetDisabled write it. Each update starts
 * foreground-launch initialization, queues a widget refresh through PlayerWidgetUtils, and reports
 * the enabled state to WidgetMetrics.
 */
package com.amazon.mp3.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;

/**
 * PlayerWidgetController instance is a class to handle when to trigger updates or clearing of the
 * Widget.
 */
public class PlayerWidgetController {
    private static final String TAG = PlayerWidgetController.class.getSimpleName();
    private PlaybackController mPlaybackController;

    /**
     * The controller is fetched again here rather than read from the field. Any status other than
     * SEEKING, including one repeated unchanged, triggers a full update.
     */
    private OnPlayStateChangedListener mPlayStateListener = () -> {
        PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.WIDGET);
        Log.verbose(TAG, "Play State change: " + controller.getPlayStatus());
        if (controller.getPlayStatus() != PlayStatus.SEEKING) {
            updateWidget();
        }
    };

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call. JVM class initialization
     * makes that construction happen once, even when calls arrive at the same time.
     */
    private static class WidgetHolder {
        public static final PlayerWidgetController INSTANCE = new PlayerWidgetController();
    }

    /**
     * Private, so getInstance is the only entry point. Nothing here removes the listener
     * registered below.
     */
    private PlayerWidgetController() {
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.WIDGET);
        mPlaybackController.addOnPlayStateChangedListener(mPlayStateListener);
    }

    /**
     * Gets an instance of the PlayerWidgetController
     *
     * @return PlayerWidgetController instance
     */
    public static PlayerWidgetController getInstance() {
        return PlayerWidgetController.WidgetHolder.INSTANCE;
    }

    /**
     * Updates the widget
     */
    public void updateWidget() {
        Context context = AmazonApplication.getContext();
        updateWidget(context);
    }

    /**
     * Updates the widget
     *
     * @param context of the widget
     */
    public void updateWidget(final Context context) {
        WidgetMetrics widgetMetrics = new WidgetMetrics(context);
        // A disabled widget still reports enabled=false. WidgetMetrics sends it only if 24 hours
        // have passed or the value differs from the last one sent.
        if (!isWidgetEnabled()) {
            widgetMetrics.checkIfShouldSendFlexEvent(WidgetMetrics.WidgetMetricsType.ENABLED, false);
            return;
        }
        AppHealthUtil appHealthUtil = new AppHealthUtil(PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext()));
        // Initialization goes through InitializationHandler's new-thread path. The widget update
        // is queued right after, without waiting for it.
        new InitializationHandler(new ForegroundLaunchInitializationTask(context, appHealthUtil)).initializeOnNewThread();
        // false means refresh. clearWidget passes true to blank the widget.
        PlayerWidgetUtils.updateWidgetWithWorker(false, context);
        widgetMetrics.checkIfShouldSendFlexEvent(WidgetMetrics.WidgetMetricsType.ENABLED, true);
        Log.debug(TAG, "updateWidget called");
    }

    /**
     * Clear the widget
     *
     * @param context of the widget
     */
    public void clearWidget(final Context context) {
        // Unlike updateWidget, a disabled widget here sends no metric.
        if (!isWidgetEnabled()) {
            return;
        }
        PlayerWidgetUtils.updateWidgetWithWorker(true, context);
    }

    /**
     * Get SharedPrefs for Widget
     */
    private SharedPreferences getSharedPrefs() {
        // Same file as WidgetMetrics uses.
        return AmazonApplication.getContext().getSharedPreferences("com.amazon.mp3.try_our_widget", Context.MODE_PRIVATE);
    }

    /**
     * Get if the widget is enabled
     */
    private boolean isWidgetEnabled() {
        // Defaults to false, so updates and clears do nothing until setWidgetEnabled has run.
        return getSharedPrefs().getBoolean("widget_already_enabled", false);
    }

    /**
     * Set widget enabled
     */
    public void setWidgetEnabled() {
        Log.debug(TAG, "Widget Enabled");
        setWidgetEnabldSharedPrefs(true);
    }

    /**
     * Set widget disabled
     */
    public void setWidgetDisabled() {
        Log.debug(TAG, "Widget Disabled");
        setWidgetEnabldSharedPrefs(false);
    }

    /**
     * apply writes to disk in the background, but a later read through the same SharedPreferences
     * sees the new value at once.
     */
    private void setWidgetEnabldSharedPrefs(boolean value) {
        final SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putBoolean("widget_already_enabled", value);
        editor.apply();
    }

    public static boolean isSupported() {
        return AmazonApplication.getCapabilities().hasWidgets();
    }
}
