/*
 * Lets the user pick a sleep delay and starts a countdown in SleepTimerService, handing it a
 * SleepTimerCallback whose hooks run back in this process. show() builds and shows a separate
 * single-choice AlertDialog: picking a row updates mMinutesToSleep, and Done sets mIsTimerSet,
 * starts the timer and shows a toast. The dismiss listener reads mIsTimerSet, so the sleep-timer
 * setting is turned off only when the dialog closes without Done. When the countdown finishes or
 * is cancelled, the callback clears that setting too; on finish it also pauses playback and
 * disconnects casting.
 */
package com.amazon.mp3.timer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.media.session.MediaControllerCompat;
import android.widget.Toast;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

import java.util.concurrent.TimeUnit;

/**
 * An {@link AlertDialog} that prompts the user the amount of time they want to sleep.
 * <p/>
 * If the user presses 'Done', this will set a timer for a given interval and present a confirmation message.
 * When the timer elapses, playback will be paused and casting will be disconnected.
 * If the user presses 'Cancel', or presses back or the surrounding area of the dialog, the sleep timer will not be started.
 */
public class SleepTimeChoiceDialog extends AlertDialog {

    // Time intervals in minutes to sleep
    private static final int[] SLEEP_TIME_INTERVALS_MINUTES = { 15, 30, 45, 60 };
    /**
     * Used both to build the choice dialog and to load resources, so it must stay valid while the
     * dialog is showing.
     */
    private final Activity mActivity;
    // The default time interval to sleep is 15 minutes
    private int mMinutesToSleep = SLEEP_TIME_INTERVALS_MINUTES[0];
    /**
     * Written by the Done handler, which runs before the dialog's own dismissal, so the dismiss
     * listener sees true. Nothing resets it, so it stays true for the rest of this instance's
     * life.
     */
    private boolean mIsTimerSet;

    public SleepTimeChoiceDialog(final Activity activity) {
        super(activity);

        mActivity = activity;
    }

    @Override
    public void show() {
        // Each label comes from a plural resource, with the minute count used both to pick the
        // plural form and as the format argument, so 45 gives the "other" form filled with 45.
        final String[] sleepIntervalStrings = new String[SLEEP_TIME_INTERVALS_MINUTES.length];
        for (int i = 0; i < SLEEP_TIME_INTERVALS_MINUTES.length; i++) {
            sleepIntervalStrings[i] = mActivity.getResources().getQuantityString(
                    R.plurals.dmusic_sleep_timer_minutes,
                    SLEEP_TIME_INTERVALS_MINUTES[i],
                    SLEEP_TIME_INTERVALS_MINUTES[i]);
        }

        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // `which` is an index into SLEEP_TIME_INTERVALS_MINUTES, because the labels were
                // built in the same order. Index 2, for example, selects 45 minutes.
                mMinutesToSleep = SLEEP_TIME_INTERVALS_MINUTES[which];
            }
        };

        // Row 0 is pre-checked to match the default of 15 minutes in mMinutesToSleep, so Done with
        // no tap starts a 15-minute timer.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
            .setSingleChoiceItems(sleepIntervalStrings, 0, listener)
            .setTitle(R.string.dmusic_sleep_timer_title);
        builder.setNegativeButton(
                R.string.dmusic_button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        SleepTimeChoiceDialog.this.dismiss();
                    }
                });
        // Runs on every dismissal, including after Done, so the check on mIsTimerSet is what keeps
        // a just-started timer's setting enabled.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                if (!mIsTimerSet) {
                    SettingsUtil.setSleepTimerEnabled(mActivity, false);
                }
            }
        });
        builder.setPositiveButton(
                R.string.dmusic_button_done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        mIsTimerSet = true;
                        startTimer(mActivity, mMinutesToSleep);
                        BauhausToastUtils.showTextToast(
                                mActivity, R.string.dmusic_sleep_timer_toast, Toast.LENGTH_LONG);
                    }
                }
            );

        builder.create().show();
    }

    // starting timer
    private static void startTimer(final Context context, final int minutesToSleep) {
        final Context appContext = context.getApplicationContext();

        // This instance stays in this process; the service receives a parcelled copy, and that
        // copy's send() calls return here on the main looper.
        final SleepTimerCallback callback = new SleepTimerCallback() {
            @Override
            protected void onFinished() {
                super.onFinished();

                // Clean up ourselves
                resetTimer();

                // Pause playback, then disconnect casting sessions
                final MediaControllerCompat mediaController =
                        new MediaControllerCompat(appContext, Playback.getInstance().getMediaSession());
                // Pause goes through a MediaControllerCompat on the shared playback session, after
                // which casting is disconnected with the sleep-timer reason.
                mediaController.getTransportControls().pause();
                CastingSessionManager.getInstance().disconnect(
                        TerminationReason.SLEEP_TIMER_INACTIVITY);
            }

            @Override
            protected void onCanceled() {
                super.onCanceled();

                resetTimer();
            }

            @Override
            protected void onTick(final long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }

            private void resetTimer() {
                SettingsUtil.setSleepTimerEnabled(appContext, false);
            }
        };

        // Minutes are turned into seconds for the service, e.g. 45 becomes 2700.
        SleepTimerService.setAndStartTimer(appContext,
                (int) TimeUnit.MINUTES.toSeconds(minutesToSleep),
                callback);
    }
}
