/*
 * Shows a foreground notification and runs a sleep-timer countdown, controlled only by start
 * intents with action "action.sleep". setAndStartTimer and stopTimer build those intents.
 * onStartCommand first cancels any running CountDownTimer, which reports cancellation, and then,
 * for a positive seconds extra, builds a notification and starts a new timer. Each tick rewrites
 * the notification text, re-posts it in the foreground and sends code 3 to the callback; finishing
 * sends code 1 and cancelling sends code 2, and both leave the foreground. mTimer, guarded by
 * mTimerLock, holds the single active timer.
 */
package com.amazon.mp3.timer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.intents.PendingIntentUtil;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

import java.util.concurrent.TimeUnit;

/**
 * A service that is responsible for showing that there is an active sleep timer
 */
public class SleepTimerService extends Service {
    private static final String TAG = SleepTimerCallback.class.getSimpleName();

    /**
     * One id for the service's lifetime, so re-posting on each tick replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = UniqueCodeUtil.nextUniqueCode();

    private final Object mTimerLock = new Object();

    /**
     * Null when no countdown is running; set in setSleepTimer, and cleared on cancel or finish.
     */
    private CountDownTimer mTimer;

    /**
     * Begin a new sleep timer program
     */
    public static void setAndStartTimer(final Context context,
            final int duration, final SleepTimerCallback callback) {
        // The callback goes into the Intent as a Parcelable, so the service gets a copy rebuilt by
        // SleepTimerCallback.CREATOR whose sends come back to the caller's instance.
        ServiceUtil.startService(context,
                new Intent(context, SleepTimerService.class)
                        .setAction("action.sleep")
                        .putExtra("extra.sleep_time_secs", duration)
                        .putExtra("extra.callback", callback));
    }

    /**
     * Cancel the current sleep timer
     */
    public static void stopTimer(final Context context) {
        // A duration of 0 means onStartCommand runs only its cancel step and starts no new timer.
        ServiceUtil.startService(context,
                new Intent(context, SleepTimerService.class)
                        .setAction("action.sleep")
                        .putExtra("extra.sleep_time_secs", 0));
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Intents with any other action are ignored, and no running timer is touched.
        if ("action.sleep".equals(intent.getAction())) {
            // Cancel the timer if running
            synchronized (mTimerLock) {
                if (mTimer != null) {
                    mTimer.cancel();
                    // Calling onTick with -1 takes the cancellation branch, which sends code 2 to
                    // the old callback and leaves the foreground, because cancel() alone reports
                    // nothing.
                    mTimer.onTick(-1);
                    mTimer = null;
                }
            }

            // A missing extra reads as 0, so it only cancels.
            final int secondsUntilSleep = intent.getIntExtra("extra.sleep_time_secs", 0);
            if (secondsUntilSleep > 0) {
                final Parcelable parcelable = intent.getParcelableExtra("extra.callback");
                final SleepTimerCallback callback =
                        parcelable instanceof SleepTimerCallback
                                ? (SleepTimerCallback) parcelable
                                : null;
                // A wrong or missing callback is logged but the timer still starts, since every
                // send in the timer checks for null.
                if (callback == null) {
                    Log.error(TAG, "Invalid type passed in");
                }

                // Starting a new timer right after cancelling the old one means at most one timer
                // is held in mTimer.
                setSleepTimer(secondsUntilSleep, callback);
            }
        }

        // The system is not asked to recreate the service after killing it, so a lost countdown is
        // not resumed.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Set a new sleep timer that will last for a given duration.
     */
    private void setSleepTimer(final int secondsUntilSleep,
            final SleepTimerCallback callback) {
        // Create the notification for the sleep timer
        final RemoteViews customLayout =
                new RemoteViews(getPackageName(), R.layout.sleep_timer_notification);
        // The notification is built once. Each tick changes text in the same RemoteViews and
        // re-posts this object to show it.
        final Notification notification = createNotification(customLayout).build();

        // Set and start the timer
        synchronized (mTimerLock) {
            mTimer = createTimer(secondsUntilSleep, notification, customLayout, callback);
            // A direct tick with the full duration enters the foreground and reports the starting
            // time at once, before start() posts its first tick to the handler.
            mTimer.onTick(TimeUnit.SECONDS.toMillis(secondsUntilSleep));
            mTimer.start();
        }
    }

    /**
     * Create the timer that updates the notification on each tick
     */
    private CountDownTimer createTimer(final int secondsUntilSleep, final Notification notification,
            final RemoteViews customLayout, final SleepTimerCallback callback) {
        // The timer ticks once a second. 900 seconds, for example, gives 900000 ms.
        return new CountDownTimer(TimeUnit.SECONDS.toMillis(secondsUntilSleep), 1000L) {
            private final StringBuilder mRecycledBuilder = new StringBuilder(8);
            private final Bundle mTimeRemaining = new Bundle(1);

            @Override
            public void onTick(final long millisUntilFinished) {
                // Update the notification when there is tick
                if (millisUntilFinished < 0) {
                    // Report cancellation
                    if (callback != null) {
                        callback.send(2, null);
                    }

                    stopForeground(true);

                    return;
                }
                // Rounds to the nearest second: 899600 ms gives 899.6 + 0.5 = 900.1, which
                // truncates to 900 and is shown as "15:00".
                final long elapsed = (long) ((double) millisUntilFinished / 1000D + 0.5D);
                final CharSequence elapsedString
                        = DateUtils.formatElapsedTime(mRecycledBuilder, elapsed);
                // Used only to choose the plural form. The text shown is the mm:ss string, so 59 s
                // selects the form for 0.
                final int elapsedMinutes = (int) (elapsed / 60);
                final CharSequence minutesString = getResources().getQuantityString(
                        R.plurals.dmusic_sleep_timer_minutes,
                        elapsedMinutes,
                        elapsedString);
                final CharSequence timeString = getString(R.string.dmusic_sleep_timer_notification, minutesString);

                customLayout.setTextViewText(androidx.media.R.id.text, timeString);
                // The same id and Notification are used on every tick, which refreshes the
                // notification text.
                startForeground(NOTIFICATION_ID, notification);

                // Update the client that the timer has ticked
                mTimeRemaining.putLong("time_reamining", elapsed);
                if (callback != null) {
                    callback.send(3, mTimeRemaining);
                }
            }

            @Override
            public void onFinish() {
                // Make sure to clear out the timers for next time
                synchronized (mTimerLock) {
                    // Cleared so that a later start command does not cancel this finished timer
                    // and send a cancellation after the finish report.
                    mTimer = null;
                }

                if (callback != null) {
                    // Report that the timer finished
                    callback.send(1, null);
                }

                stopForeground(true);
            }
        };
    }

    /**
     * Create a notification for the sleep timer
     */
    private NotificationCompat.Builder createNotification(final RemoteViews customLayout) {
        final PendingIntent intent =
                PendingIntentUtil.INSTANCE.getActivity(
                        this, 0, SettingsActivity.getStartIntent(this), PendingIntent.FLAG_UPDATE_CURRENT, true);

        // Tapping the notification opens the settings screen.
        customLayout.setOnClickPendingIntent(R.id.root, intent);

        final String channelId = "android_music_sleep_notification";
        // On Android O and above, the channel must exist before a notification on it is posted, so
        // it is created on each build; creating an existing channel again is harmless.
        createNotificationChannel();

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.notification_status_icon_alarm)
                .setContent(customLayout)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(false);

        return builder;
    }

    private void createNotificationChannel() {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            // Must match the channel id used in createNotification, or the notification is posted
            // to a channel that does not exist.
            final String channelId = "android_music_sleep_notification";
            final String channelName = "Sleep Timer";
            final NotificationChannel sleepChannel = new NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW);
            sleepChannel.setShowBadge(false);
            final NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(sleepChannel);
            }
        }
    }
}
