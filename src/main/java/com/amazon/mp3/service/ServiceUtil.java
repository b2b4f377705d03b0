/*
 * Static helpers that start services, or move them into the foreground, in ways that depend on the
 * Android version and on whether the app is in the foreground or the background.
 * startForegroundService chooses between the platform's foreground start and the plain
 * startService wrapper, and that wrapper catches and logs any failure instead of throwing. The
 * startNotification overloads call startForeground only on Android O and later; the first overload
 * uses a fixed id and a minimal notification on a silent channel, which is created before each
 * build.
 */
package com.amazon.mp3.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadNotificationService;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;

public class ServiceUtil {

    private static final String TAG = "ServiceUtil";

    /**
     * On S and later a foreground start is made only while the app is in the foreground, and the
     * intent is dropped without a log otherwise. On O through R, background apps use a foreground
     * start and foreground apps a plain start; below O it is always a plain start.
     */
    public static void startForegroundService(final Context context, final Intent intent) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.S)) {
            if(AmazonApplication.isApplicationForeground()) {
                Log.debug(TAG, "Starting foreground service for: " + getIntentName(intent));
                context.startForegroundService(intent);
            }
        } else if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            if(AmazonApplication.isApplicationBackground()) {
                Log.debug(TAG, "Starting foreground service for: " + getIntentName(intent));
                context.startForegroundService(intent);
            } else {
                startService(context, intent);
            }
        } else {
            startService(context, intent);
        }
    }

    /**
     * Any exception from startService is caught and logged with the component's short class name,
     * so callers get no sign that the start failed.
     */
    public static void startService(final Context context, final Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.error(TAG,"Start service failed for: " + getIntentName(intent));
        }
    }

    public static void startNotification(final Context context, final Service service) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            Log.debug(TAG, "Starting foreground notification for: " + service.getClass().getSimpleName());
            // Every service that uses this overload shares notification id 3817.
            service.startForeground(3817, createNotification(context));
        }
    }

    public static void startNotification(final Context context, final Service service, final int id,
                                         final Notification notification) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            Log.debug(TAG, "Starting foreground notification for: " + service.getClass().getSimpleName());
            service.startForeground(id, notification);
        }
    }

    /**
     * This goes through startForegroundService, so on S and later the download notification
     * service is not started while the app is in the background.
     */
    public static void wakeUpDownloadNotificationService(Context mContext) {
        Intent intent = new Intent(mContext.getApplicationContext(), DownloadNotificationService.class);
        intent.setAction("com.amazon.music.downloads.notification.SHOW");
        startForegroundService(mContext, intent);
    }

    /**
     * Returns "Null Intent" both for a null intent and for an intent without an explicit
     * component, such as one built from an action alone.
     */
    private static String getIntentName(final Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getShortClassName();
        } else {
            return "Null Intent";
        }
    }

    /**
     * Creates a foreground notification. Should be used minimally or not at all to minimize user impact.
     *
     * @param context {@link Context}
     * @return {@link Notification}
     */
    private static Notification createNotification(final Context context) {
        createNotificationChannel(context);
        // This channel id must match the one registered in createNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "android_music_background_notification");
        // Secret lock-screen visibility, minimum priority and a hidden timestamp keep the
        // notification as unobtrusive as the platform allows.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setColor(Color.BLACK)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setAutoCancel(true);
        return builder.build();
    }

    /**
     * Creates the notification channel for foreground services.
     *
     * @param context
     */
    private static void createNotificationChannel(final Context context) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            // Create the NotificationChannel
            String name = "Background Updates";
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel("android_music_background_notification", name, importance);
            channel.setShowBadge(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, and in that case no channel is registered.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
