package com.amazon.mp3.storage;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Environment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.DownloadCoordinatorConfigUpdater;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.generator.FileNameGenerator;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.IMetricsRecorder;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Started from ExternalStorageListener. Handles SD card state changes.<BR>
 *
 * The media state extra holds 0 (mounted), 1 (removed), 2 (mounted at app launch) or 3 (no media at app launch).
 * A mounted state deletes pre-widevine DRM content; while a mounted or removed task is already running,
 * another one of the same kind is not started.<BR>
 */
public class ExternalStorageScanService extends IntentService {

    private static final String TAG = ExternalStorageScanService.class.getSimpleName();

    /**
     * Static so that state outlives each service instance. Only the most recent executor is
     * referenced, and every new task replaces it.
     */
    private static ExecutorService sExecutorService;
    /**
     * These flags are set under the instance lock but cleared from the worker thread and from
     * onDestroy.
     */
    private static boolean sIsMediaMountedRunnableRunning;
    private static boolean sIsMediaRemovedRunnableRunning;

    /**
     * Default constructor.
     */
    public ExternalStorageScanService() {
        super(TAG);
    }

    /**
     * Determines if there is a current scan process running.
     *
     * @return true if scan process is running. false if not running.
     */
    public static boolean isRunning() {
        // True while a mount or remove task is pending or running. onDestroy clears both flags
        // only once the worker has finished.
        return sIsMediaMountedRunnableRunning || sIsMediaRemovedRunnableRunning;
    }

    /**
     * Handles an SD card being added: deletes pre-widevine content and records metrics.
     *
     * @param isFromAppLaunch  Specifies whether the media mounted event is from app
     *                         launch.
     */
    private synchronized void startMediaMountedRunnable(final boolean isFromAppLaunch) {
        // Guards only against a second mount task. A running remove task is still interrupted by
        // the shutdown below.
        if (!sIsMediaMountedRunnableRunning) {
            // Set before the shutdown wait, which can last up to 5 s, so a repeat mount request
            // during that wait is skipped.
            sIsMediaMountedRunnableRunning = true;
            // Before we try something else, first shutdown any prevously
            // running executors.
            awaitExecutorTermination();

            // A fresh executor is needed because the previous one has just been shut down.
            sExecutorService = Executors.newSingleThreadExecutor();
            sExecutorService.submit(() -> {
                Log.warning(TAG, "Starting mediaMountedRunnable");

                deletePreWidevineDRMContent();

                // At app launch the coordinator is not notified; only a real insert event updates
                // it.
                if (!isFromAppLaunch) {
                    notifyDownloadCoordinator();
                }

                // Metrics are recorded whether or not the event came from app launch.
                final IMetricsRecorder metricRecorder = BaseMetricsRecorder.getMetricsRecorder(getApplicationContext());
                metricRecorder.getExternalStorageMetrics().recordSDCardInserted();

                //Reset running flag
                sIsMediaMountedRunnableRunning = false;
                //Notify ContentResolver that a change to CirrusMediaSource has occurred
                getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);

                Log.warning(TAG, "Finished mediaMountedRunnable");
            });
            // shutdown lets the submitted task run to the end but accepts no more work. The next
            // start interrupts the task through shutdownNow.
            sExecutorService.shutdown();
        }
    }

    /**
     * Handles an SD card being removed: notifies the download coordinator
     * (unless called during app launch) and records metrics.
     *
     * @param isFromAppLaunch  Specifies whether this was called during app launch.
     */
    private synchronized void startMediaRemovedRunnable(final boolean isFromAppLaunch) {
        // Guards only against a second remove task. A running mount task is still interrupted by
        // the shutdown below.
        if (!sIsMediaRemovedRunnableRunning) {
            sIsMediaRemovedRunnableRunning = true;
            // Before we try something else, first shutdown any prevously
            // running executors.
            awaitExecutorTermination();

            // A fresh executor is needed because the previous one has just been shut down.
            sExecutorService = Executors.newSingleThreadExecutor();
            sExecutorService.submit(() -> {
                Log.warning(TAG, "Starting mediaRemovedRunnable");

                if (!isFromAppLaunch) {
                    notifyDownloadCoordinator();
                }

                final IMetricsRecorder metricRecorder = BaseMetricsRecorder.getMetricsRecorder(getApplicationContext());
                metricRecorder.getExternalStorageMetrics().recordSDCardRemoved();

                //Reset running flag
                sIsMediaRemovedRunnableRunning = false;

                Log.warning(TAG, "Finished mediaRemovedRunnable");
            });
            // The task keeps running after shutdown; only new submissions are refused.
            sExecutorService.shutdown();
        }
    }

    /**
     * Shuts down the currently running {@link #sExecutorService} and waits for it to terminate.
     */
    private synchronized void awaitExecutorTermination() {
        // Before we try something else, first shutdown any prevously
        // running executors.
        if (sExecutorService != null) {
            // shutdownNow interrupts the running task. The wait below is capped at 5 s, and the
            // caller goes on even if the task is still running.
            sExecutorService.shutdownNow();
            // Wait a maximum of 5 seconds for our current scan thread to
            // terminate.
            try {
                sExecutorService.awaitTermination(5, TimeUnit.SECONDS);
            } catch (final InterruptedException e) {
                // After an interrupt the caller still creates and starts the new executor.
                Log.error(TAG, "InterruptedException while waiting for executor service termination!", e.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing here, once the worker has ended, lets the next service instance start tasks
        // even if a worker ended without reaching its own reset.
        if (sExecutorService == null || sExecutorService.isTerminated()) {
            sIsMediaMountedRunnableRunning = false;
            sIsMediaRemovedRunnableRunning = false;
        }

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            final BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key reads as 0, which is handled as a mount event.
                int currentMediaState = extras.getInt("externalstorage_drm_service_extra_media_state");
                Log.warning(TAG, "Intent in response to storage state: "
                        + currentMediaState + ".");

                switch (currentMediaState) {
                    case 0:
                        // SD Card is Mounted
                        startMediaMountedRunnable(false);
                        break;
                    case 1:
                        // SD Card is Ejected
                        startMediaRemovedRunnable(false);
                        break;
                    case 2:
                        // App launched with a mounted SD Card
                        startMediaMountedRunnable(true);
                        break;
                    case 3:
                        // App launched without mounted SD Card
                        startMediaRemovedRunnable(true);
                        break;
                    default:
                        Log.warning(TAG, "Service started with incorrect media storage state.");
                }
            } else {
                Log.warning(TAG, "Service started with null extras in intent.");
            }
        }
        // Ends the service once the event has been dispatched. The worker keeps running on its own
        // executor thread.
        stopSelf();
    }

    /**
     * Returns a a List of String paths of all files found in the "Music" folder
     *
     * @return A list of files paths on the external storage device.
     */
    private List<String> getPrivatelyDownloadedFilesToScan() {
        // Scans the Music directory of the secondary storage location.
        final StorageLocationFileManager fileManager = StorageLocationFileManager.create(this, Environment.DIRECTORY_MUSIC);

        final List<String> files = new ArrayList<>();
        final StorageLocation location = ExternalStorageListener.getSecondaryStorageLocation();

        try {

            // Collect private directory files
            final File privateDirectory = fileManager.getStorageDirectory(location, StorageLocationFileManager.Visibility.PRIVATE);
            final List<String> privateFiles = FileUtil.getValidMusicChildFiles(privateDirectory);

            files.addAll(privateFiles);

            Log.info(TAG, "Found %d files from private directory: %s", privateFiles.size(), privateDirectory);

            // Also collect public directory files when the configuration is EXTERNAL_PUBLIC_NOT_SUPPORTED
            final StorageLocationFileManager.StorageConfiguration conf = fileManager.getStorageConfiguration();
            // The public directory is added only under this configuration. Otherwise only private
            // files are returned.
            if (conf == StorageLocationFileManager.StorageConfiguration.EXTERNAL_PUBLIC_NOT_SUPPORTED) {
                final File publicDirectory = fileManager.getStorageDirectory(location, StorageLocationFileManager.Visibility.PUBLIC);
                final List<String> publicFiles = FileUtil.getValidMusicChildFiles(publicDirectory);
                files.addAll(publicFiles);

                Log.info(TAG, "Found %d files from public directory: %s", publicFiles.size(), publicDirectory);
            }

        } catch (final FileNotFoundException e) {
            // On either exception, the files collected so far are returned. A failure on the
            // public directory keeps the private list.
            Log.warning(TAG, "Secondary Storage wasn't found to scan for DRM files.");
        } catch (final ExternalStorageNotSupportedException e) {
            Log.warning(TAG, "Secondary Storage not supported on this device. Scan service should not be running.");
        }

        return files;
    }

    /**
     * Deletes all pre-widevine content.
     */
    private void deletePreWidevineDRMContent() {
        final List<String> filePaths = getPrivatelyDownloadedFilesToScan();

        // An empty list is only logged, and the loop below then does nothing.
        if (filePaths.isEmpty()) {
            Log.debug(TAG, "Folder is empty - No Pre-widevine tracks to delete");
        }
        for (final String filePath : filePaths) {
            if (FileNameGenerator.isPreWidevineDRMFileName(filePath)) {
                final File file = new File(filePath);
                boolean isDeleted = FileUtil.deleteFile(file);
                Log.debug(TAG, "Deleting Pre-Widevine file %s %s", filePath, isDeleted);
                //For Prime Playlist handling the directory structure is slightly different.
                // We are trying to delete the ancestor folder which is either .../Music/<asin> or .../Music/PrimePlaylists
                File directoryToDelete = file.getParentFile().getParentFile();
                // For a path a/b/c/file, cleanup starts at a/b. A path containing PrimePlaylist
                // starts one level higher, at a.
                if (filePath.contains("PrimePlaylist")) {
                    directoryToDelete = directoryToDelete.getParentFile();
                }
                FileUtil.deleteEmptyDirectories(directoryToDelete, true);
            }
        }
    }

    /**
     * Updates the SD card availability in the download coordinator config
     * when MusicDownloader is not currently downloading.
     */
    private void notifyDownloadCoordinator() {
        final MusicDownloader downloader = MusicDownloader.getInstance(this);
        // While a download is in progress, the SD availability update for this event is skipped.
        if (!downloader.isDownloading()) {
            // Posted at the front so the update runs before other queued background work.
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(
                    DownloadCoordinatorConfigUpdater.INSTANCE::changeSDCardAvailability);
        }
    }

}
