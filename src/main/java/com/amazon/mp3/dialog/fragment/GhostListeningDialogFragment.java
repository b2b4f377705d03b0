/*
 * Adapts the shared ghost-listening dialog to this app. Each resume logs a view metric. The
 * positive button resumes playback through the app-UI playback controller and publishes a continue
 * metric, and the negative button publishes a dismiss metric. A static flag, set and read through
 * the two static methods, records whether the dialog should be shown.
 */
package com.amazon.mp3.dialog.fragment;

import com.amazon.mp3.ghostlistening.GhostListeningMetricsProvider;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.ghostlistening.DefaultGhostListeningDialog;
import com.amazon.music.media.playback.ControlSource;

/**
 * Implementation of the Ghost Listening Dialog {@link DefaultGhostListeningDialog}.
 */
public final class GhostListeningDialogFragment extends DefaultGhostListeningDialog {
    // Signals whether the dialog should be shown.
    private static boolean sShouldShow = false;

    /**
     * Static, so one flag is shared by every instance until it is set again.
     */
    public static void setShouldShow(boolean shouldShow) {
        sShouldShow = shouldShow;
    }

    public static boolean shouldShow() {
        return sShouldShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a dialog that is still open logs another view.
        MetricsLogger.ghostListeningDialogViewed();
    }

    @Override
    public void onPositiveClick() {
        PlaybackControllerProvider.getController(ControlSource.APP_UI).play();
        GhostListeningMetricsProvider.getContinueListeningMetric(true).publish();
    }

    @Override
    public void onNegativeClick() {
        GhostListeningMetricsProvider.getDismissMetric().publish();
    }
}
