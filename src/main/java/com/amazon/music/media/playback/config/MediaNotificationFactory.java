package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amazon.music.media.playback.PlaybackController;

/**
 * This interface is responsible for creating notifications for a PlaybackController.
 */
public interface MediaNotificationFactory {

    /**
     * DefaultMediaNotificationFactory calls this when artwork changes outside createNotification,
     * and not while createNotification is running.
     */
    public interface ForceUpdateHandler {
        /**
         * Forces the notification to be updated immediately.
         *
         * <p>This is useful when a MediaNotificationFactory has a bitmap (or similar) which may
         * update separately from the notification. When those resources update,
         * a call to {@link #forceUpdate()} will be made to ensure those changes appear in the notification.</p>
         *
         * <p>This method should be safe to call from any thread.</p>
         */
        void forceUpdate();
    }

    /**
     * This has no members; DefaultMediaNotificationFactory ignores any provider set.
     */
    public static interface MediaIntentProvider {
    }

    /**
     * Reports whether a notification built now would be complete. In
     * DefaultMediaNotificationFactory, that means the current item's artwork is loaded or known to
     * be default or failed.
     */
    public boolean isAllDataReady(@NonNull PlaybackController controller);

    /**
     * Builds the notification for the given PlaybackController.
     *
     * <p>If you need more than static notification information, for example if you need to change your
     * notification in response to the user thumbing up the track, then you should use
     * {@link #setForceUpdateHandler(ForceUpdateHandler)}.</p>
     *
     * @param controller The PlaybackController to use to generate notifications.  The
     *                   given PlaybackController may be assumed to
     *                   have the {@code ControlSource.NOTIFICATION} control source.
     * @return The notification builder.
     */
    @NonNull
    NotificationCompat.Builder createNotification(@NonNull PlaybackController controller);

    /**
     * Sets the ForceUpdateHandler for this notification builder.
     *
     * <p>This method should be safe to call from any thread.</p>
     *
     * @param forceUpdateHandler A ForceUpdateHandler or null to stop future force-update callbacks.
     */
    void setForceUpdateHandler(@Nullable ForceUpdateHandler forceUpdateHandler);

    /**
     * Returns the ForceUpdateHandler for this notification builder or null if no force-update handler is set.
     *
     * @return The force-update handler or null if this object has none.
     */
    @Nullable
    ForceUpdateHandler getForceUpdateHandler();

    /**
     * DefaultMediaNotificationFactory always returns the same constant.
     */
    int getNotificationId();

    void setMediaIntentProvider(final MediaIntentProvider mediaIntentProvider);
}
