package com.amazon.mp3.playback.service.streaming;

import android.app.NotificationManager;
import android.content.Context;

import com.amazon.mp3.util.UniqueCodeUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the "streaming not authorized on this device" error until the kick dialog handles it,
 * and hides its notification.
 */
public class StreamingNotAuthorizedErrorHandler {
    /**
     * Fixed for the process, so hideNotification cancels the one notification of this error.
     */
    private static final int NOTIFICATION_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Process-wide flag; reset clears it.
     */
    private static final AtomicBoolean sTriggered = new AtomicBoolean(false);

    /**
     * @return True if the error was triggered and still needs to be handled.
     */
    public static boolean isTriggered() {
        return sTriggered.get();
    }

    /**
     * Clears the pending error and hides its notification.
     */
    public static void reset(Context context) {
        sTriggered.set(false);
        hideNotification(context);
    }

    /**
     * Hide the error notification.
     */
    public static void hideNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
