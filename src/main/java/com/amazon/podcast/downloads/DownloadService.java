/*
 * Runs as an Android started service. It turns intents into calls on a Downloader and relays that
 * Downloader's events to the shared Downloads object and to notifications. onCreate must run
 * before any intent or callback, because it builds the Downloader, registers this service as its
 * listener and creates the notification helper every callback uses. Each intent carries an
 * "action" extra of start, cancel, pause or resume plus an "id"; start also reads the audio and
 * destination URIs. A set of active ids decides when a finished download may take the service out
 * of the foreground.
 */
package com.amazon.podcast.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amazon.music.downloads.worker.DownloadEventListener;
import com.amazon.music.downloads.worker.DownloadableItem;
import com.amazon.music.downloads.worker.Downloader;
import com.amazon.music.downloads.worker.ErrorReason;
import com.amazon.podcast.Podcast;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service to handle interaction with the download worker.
 */
public final class DownloadService extends Service implements DownloadEventListener {

    private static final Logger logger = LoggerFactory.getLogger("DownloadService");
    private Downloader downloader;
    private DownloadNotifications notifications;
    private Context context;
    private Downloads downloads;

    /**
     * Ids are added in onAdded and removed on cancel, error or completion. Only onDownloaded
     * checks whether the set is empty.
     */
    private Set<String> currentDownloads = new HashSet<>();
    /**
     * These hold the last values passed to onProgress, from whichever id reported last. onPaused
     * and onResumed reuse them to redraw their notifications.
     */
    private long downloadFileSize;
    private long fileSize;

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = getApplicationContext();
        this.downloads = Podcast.getDownloads();
        // Each service instance builds its own Downloader. The listener registered here is
        // unregistered in onDestroy.
        this.downloader = new Downloader(new DownloadConfiguration());
        this.downloader.registerDownloadEventListener(this);
        this.notifications = new DownloadNotifications(this.context);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Without an intent there is no action to read, so the service returns without doing
        // anything.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // A missing or unknown action matches none of the branches below, so nothing happens.
        String action = intent.getStringExtra("action");
        logger.debug("Received action {}", action);

        if ("start".equals(action)) {
            String id = intent.getStringExtra("id");
            String destinationUri = intent.getStringExtra("destinationUri");
            String audioUri = intent.getStringExtra("audioUri");
            logger.debug("requesting download for {}", id);
            logger.debug("destination uri {}", destinationUri);
            logger.debug("audio uri {}", audioUri);

            // The audio URI is the source and the destination URI is where the file is written.
            DownloadableItem downloadableItem = new DownloadableItem(audioUri, destinationUri);
            logger.debug("Adding download {} to the queue", id);
            this.downloader.add(id, downloadableItem);
        } else if ("cancel".equals(action)) {
            String id = intent.getStringExtra("id");
            logger.debug("Cancelling download {}", id);
            this.downloader.cancel(id);
        } else if ("pause".equals(action)) {
            String id = intent.getStringExtra("id");
            this.downloader.pause(id);
        } else if ("resume".equals(action)) {
            String id = intent.getStringExtra("id");
            this.downloader.resume(id);
        }
        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // until a new intent arrives.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAdded(String id) {
        this.downloads.onAdded(id);
        this.currentDownloads.add(id);
        // Every added download reuses the same ongoing notification id, so a single foreground
        // notification is shown and updated.
        startForeground(this.notifications.getOngoingNotificationId(), this.notifications.getDownloadNotification(id, this.notifications.createLoadingNotificationView()));
    }

    @Override
    public void onProgress(String id, long progress, long maxProgress) {
        this.downloads.onProgress(id, progress, maxProgress);
        this.notifications.notifyOnProgress(id, progress, maxProgress);
        // Saved here so that later pause and resume notifications can show the size without a new
        // progress event.
        this.downloadFileSize = progress;
        this.fileSize = maxProgress;
    }

    @Override
    public void onPaused(String id) {
        this.downloads.onPaused(id);
        // The paused notification shows the saved values from the most recent onProgress call.
        this.notifications.notifyOnPause(id, this.downloadFileSize, this.fileSize);
    }

    @Override
    public void onCanceled(String id) {
        this.downloads.onCanceled(id);
        this.currentDownloads.remove(id);
        // stopForeground(false) leaves foreground state but keeps the notification, and it runs
        // here even if other ids remain in currentDownloads.
        stopForeground(false);
        this.notifications.clear();
    }

    @Override
    public void onResumed(String id) {
        this.downloads.onResumed(id);
        this.notifications.notifyOnProgress(id, this.downloadFileSize, this.fileSize);
        startForeground(this.notifications.getOngoingNotificationId(), this.notifications.getDownloadNotification(id, this.notifications.createLoadingNotificationView()));
    }

    @Override
    public void onError(String id, ErrorReason reason) {
        this.downloads.onError(id, reason);
        this.currentDownloads.remove(id);
        stopForeground(false);
        this.notifications.notifyOnError(id);
    }

    @Override
    public void onError(String id, ErrorReason reason, int e) {
        this.downloads.onError(id, reason, e);
        this.currentDownloads.remove(id);
        stopForeground(false);
        this.notifications.notifyOnError(id);
    }

    @Override
    public void onDownloaded(String id) {
        this.downloads.onDownloaded(id);
        this.currentDownloads.remove(id);

        // The service leaves the foreground only once no tracked ids remain. For example, with two
        // downloads added and one finished, it stays in the foreground.
        if (this.currentDownloads.isEmpty()) {
            stopForeground(false);
        }

        this.notifications.notifyCompleted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the Downloader from calling back into a destroyed service.
        this.downloader.unregisterDownloadEventListener(this);
        this.notifications.clear();
    }
}
