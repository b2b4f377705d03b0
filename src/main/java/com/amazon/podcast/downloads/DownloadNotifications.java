/*
 * Builds and posts the status notification for episode downloads. It has five views: progress with
 * pause and cancel buttons, paused with a resume button, error, completed, and an indeterminate
 * loading view. Every post goes through the NotificationManager fetched in the constructor and
 * uses one fixed notification id, so each call replaces the previous notification instead of
 * adding another. The buttons carry PendingIntents that start DownloadService with an "action"
 * extra and the episode "id". On Android O and later the constructor registers the channel first,
 * so the builders that name that channel id have a channel to post to.
 */
package com.amazon.podcast.downloads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

/**
 * A class to configure all the downloads notifications
 */
final class DownloadNotifications {
    /**
     * Fetched once from the context in the constructor and shared by every notify call and by
     * clear.
     */
    private NotificationManager notificationManager;
    private final Context context;

    public DownloadNotifications(final Context context) {
        this.context = context;
        this.notificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    /**
     * Provides the default download notification.
     *
     * @param episodeId the episode Id for which the notification is requested
     * @param notifView {@link RemoteViews} to be displayed in notification
     * @return a {@link Notification} with default icon and notifView
     */
    public Notification getDownloadNotification(final String episodeId,
            final RemoteViews notifView) {
        // Unlike the private overload, this one sets a content title by looking up the episode's
        // Download. The title is null when the id is null or no row is found.
        return new NotificationCompat.Builder(context, "android_podcast_download_notification")
                .setSmallIcon(R.drawable.podcast_notification_icn_downloading)
                .setContentTitle(getTitle(episodeId))
                .setContent(notifView)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * Shows the progress in downloads notification.
     *
     * @param episodeId       the episode Id for which the notification is requested
     * @param bytesDownloaded the bytes read from input stream
     * @param fileSizeInBytes the content size of file
     */
    public void notifyOnProgress(final String episodeId, final long bytesDownloaded,
            final long fileSizeInBytes) {
        // The shared view fills in the bar, the percentage and the title. This method then hides
        // resume, shows pause and wires the cancel button. notifyOnPause never sets the cancel
        // button, so in that view it keeps whatever the layout defines.
        final RemoteViews notifView = createBasicNotificationView(episodeId, bytesDownloaded,
                fileSizeInBytes);
        notifView.setViewVisibility(R.id.podcast_resume_button, View.GONE);

        final PendingIntent pausePendingIntent = getPausePendingIntent(episodeId);
        notifView.setViewVisibility(R.id.podcast_pause_button, View.VISIBLE);
        notifView.setOnClickPendingIntent(R.id.podcast_pause_button, pausePendingIntent);

        final PendingIntent cancelPendingIntent = getCancelPendingIntent(episodeId);
        notifView.setOnClickPendingIntent(R.id.podcast_cancel_button, cancelPendingIntent);
        notifView.setViewVisibility(R.id.podcast_cancel_button, View.VISIBLE);

        // Built with the private overload, so no content title is set, and posted under the fixed
        // id so it overwrites the current download notification.
        notificationManager.notify(getOngoingNotificationId(), getDownloadNotification(notifView));
    }

    /**
     * Shows the pause notification.
     *
     * @param episodeId       the episode Id for which the notification is requested
     * @param bytesDownloaded the bytes read from input stream
     * @param fileSizeInBytes the content size of file
     */
    public void notifyOnPause(final String episodeId, final long bytesDownloaded,
            final long fileSizeInBytes) {
        final RemoteViews notifView = createBasicNotificationView(episodeId, bytesDownloaded,
                fileSizeInBytes);
        notifView.setViewVisibility(R.id.podcast_pause_button, View.GONE);

        // The resume intent carries this episode id. With FLAG_UPDATE_CURRENT, building it again
        // for another episode changes the extra in the existing PendingIntent.
        final PendingIntent resumePendingIntent = getResumePendingIntent(episodeId);
        notifView.setViewVisibility(R.id.podcast_resume_button, View.VISIBLE);
        notifView.setOnClickPendingIntent(R.id.podcast_resume_button, resumePendingIntent);

        notificationManager.notify(getOngoingNotificationId(), getDownloadNotification(notifView));
    }

    /**
     * Shows the error notification.
     *
     * @param episodeId the episode Id for which the notification is requested
     */
    public void notifyOnError(final String episodeId) {
        // Uses a separate error layout and sets only the failure text. The public overload adds
        // the episode title as the content title when the episode can be found.
        final RemoteViews notifView = new RemoteViews(context.getPackageName(),
                R.layout.podcast_error_download_notif_layout);
        notifView.setTextViewText(R.id.podcast_download_title,
                context.getString(R.string.podcast_download_failed_notif_title));

        notificationManager.notify(getOngoingNotificationId(),
                getDownloadNotification(episodeId, notifView));
    }

    /**
     * Shows the completed notification.
     */
    public void notifyCompleted() {
        // Takes no episode id: the completed layout is shown as is with the completion icon,
        // replacing the progress notification under the same id.
        final RemoteViews notifView = new RemoteViews(context.getPackageName(),
                R.layout.podcast_download_completed_notif_layout);

        notificationManager.notify(getOngoingNotificationId(),
                getDownloadCompletedNotification(notifView));
    }

    /**
     * Clears all the notification from NotificationManager.
     */
    public void clear() {
        // Below Android O this method cancels nothing. cancelAll removes every notification this
        // app has posted, not only the download one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Creates the default loading notification.
     *
     * @return the loading {@link RemoteViews}.
     */
    public RemoteViews createLoadingNotificationView() {
        // Hides the determinate bar and the percentage and shows the second progress bar, which
        // createBasicNotificationView hides. The loading and progress views therefore swap which
        // bar is visible, and both pause and resume are hidden here.
        final RemoteViews loadingViews = new RemoteViews(context.getPackageName(),
                R.layout.podcast_download_notif_layout);

        loadingViews.setViewVisibility(R.id.podcast_progress_bar, View.GONE);
        loadingViews.setViewVisibility(R.id.podcast_progress_percent, View.GONE);

        loadingViews.setViewVisibility(R.id.podcast_download_notification_progressbar,
                View.VISIBLE);
        loadingViews.setTextViewText(R.id.podcast_download_title,
                context.getString(R.string.podcast_downloading_text));

        loadingViews.setViewVisibility(R.id.podcast_resume_button, View.GONE);
        loadingViews.setViewVisibility(R.id.podcast_pause_button, View.GONE);
        return loadingViews;
    }

    private RemoteViews createBasicNotificationView(final String episodeId,
            final long bytesDownloaded, final long fileSizeInBytes) {
        final RemoteViews notifView = new RemoteViews(context.getPackageName(),
                R.layout.podcast_download_notif_layout);
        // Both the maximum and the current progress are cast to int before they are given to the
        // bar.
        notifView.setProgressBar(R.id.podcast_progress_bar, (int) fileSizeInBytes,
                (int) bytesDownloaded, false);
        notifView.setViewVisibility(R.id.podcast_progress_bar, View.VISIBLE);
        notifView.setViewVisibility(R.id.podcast_download_notification_progressbar, View.GONE);
        notifView.setViewVisibility(R.id.podcast_progress_percent, View.VISIBLE);

        notifView.setTextViewText(R.id.podcast_progress_status,
                context.getString(R.string.podcast_downloading_text));
        // The percentage is computed in double and truncated. For example, 2,500,000 of 10,000,000
        // bytes gives 0.25 × 100 = 25, and 999 of 1,000 gives 99.9, which is shown as 99.
        final int percent = (int) ((bytesDownloaded / (double) fileSizeInBytes) * 100.0);
        notifView.setTextViewText(R.id.podcast_progress_percent,
                context.getString(R.string.podcast_download_percent, percent));
        notifView.setTextViewText(R.id.podcast_download_title, getTitle(episodeId));
        return notifView;
    }

    private Notification getDownloadNotification(final RemoteViews notifView) {
        return new NotificationCompat.Builder(context, "android_podcast_download_notification")
                .setSmallIcon(R.drawable.podcast_notification_icn_downloading)
                .setContent(notifView)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private Notification getDownloadCompletedNotification(final RemoteViews notifView) {
        return new NotificationCompat.Builder(context, "android_podcast_download_notification")
                .setSmallIcon(R.drawable.podcast_notification_icn_complete)
                .setContent(notifView)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private void createNotificationChannel() {
        // Channels exist only from Android O. The id string here must match the one passed to each
        // NotificationCompat.Builder in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(
                    "android_podcast_download_notification",
                    "Downloads",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(
                    channel);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
    }

    private PendingIntent getPausePendingIntent(final String id) {
        final Intent pauseIntent = new Intent(context, DownloadService.class)
                .putExtra("action", "pause")
                .putExtra("id", id);
        // Request codes 0, 1 and 2 keep the pause, cancel and resume intents apart. Intents that
        // differ only in their extras would otherwise resolve to the same PendingIntent.
        return PendingIntent.getService(
                context, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getCancelPendingIntent(final String id) {
        final Intent cancelIntent = new Intent(context, DownloadService.class)
                .putExtra("action", "cancel")
                .putExtra("id", id);
        return PendingIntent.getService(context, 1,
                cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getResumePendingIntent(final String id) {
        final Intent resumeIntent = new Intent(context, DownloadService.class)
                .putExtra("action", "resume")
                .putExtra("id", id);
        return PendingIntent.getService(context, 2,
                resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    private String getTitle(final String id) {
        // Returns null, and does no lookup, when there is no id. It also returns null when the
        // read finds no Download for the id.
        if (id == null) {
            return null;
        }
        final Download download = Podcast.getAppSync().download()
                .read(context, id);
        if (download == null) {
            return null;
        }
        return download.getTitle();
    }

    /**
     * One fixed id for every notification this class posts. It is public so callers can address
     * the same notification.
     */
    public int getOngoingNotificationId() {
        return 9475796;
    }
}
