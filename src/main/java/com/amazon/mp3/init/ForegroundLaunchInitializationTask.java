/*
 * Does the work of a foreground app launch when initialize is called: it subscribes to the
 * bootstrap user observer, then sets up the style sheet, reports the app opening with the short
 * version to the health monitor, submits pending reports and flags the Widevine redownload flow on
 * the calling thread. Work that must wait for the user runs from the bootstrap subscription, which
 * schedules the ads step on the main thread and runs wake-word setup, preference cleanup,
 * crash-log upload, downloader lookup, skip-limit refresh and the import-removal check on a new
 * thread.
 */
package com.amazon.mp3.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automaticimport.AutomaticImportManager;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.det.PendingCrashLogs;
import com.amazon.mp3.det.PendingReports;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.external.ads.AmazonAds;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.skiplimit.impl.HardCodedRefreshStrategy;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.health.AppHealthEventMonitor;
import com.amazon.music.wakeword.config.WakeWordConfigurationProvider;

import rx.functions.Action1;

/**
 * This Initialization task handles the work that needs to happen on a foreground app launch.
 */
public class ForegroundLaunchInitializationTask implements InitializationTask {

    private static final String TAG = "ForegroundLaunchInitializationTask";

    /**
     * One handler bound to the main looper, shared by all instances, so the delayed ads runnable
     * runs on the UI thread whatever thread the bootstrap emission arrives on.
     */
    private static final Handler mForegroundHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final AppHealthEventMonitor mAppHealthEventMonitor;

    public ForegroundLaunchInitializationTask(Context context, AppHealthEventMonitor appHealthEventMonitor) {
        // Keeps the application context, not the caller's, because the background thread and the
        // 25-second delayed runnable both reach it through this object long after the caller may
        // be gone.
        mContext = context.getApplicationContext();
        mAppHealthEventMonitor = appHealthEventMonitor;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public Action1 getOnNextAction() {
        // Returning null makes InitializationHandler subscribe with no onNext action for this
        // task.
        return null;
    }

    @Override
    public void initialize() {
        // Subscribing first means the deferred work can start whenever the user observer emits,
        // while the steps below go on synchronously.
        subscribeToBootstrap();

        StyleSheetProvider.initializeStyleSheet(mContext);

        final String fireVersion = ApplicationAttributes.getInstance(mContext).getVersionShort();

        mAppHealthEventMonitor.appOpened(fireVersion);

        PendingReports.submitPendingReports(mContext);

        activateRedownloadFlowOnFirstWidevineLaunch();
    }

    /**
     * This sets the Widevine db update flag if the DB update has not been completed yet.
     */
    private void activateRedownloadFlowOnFirstWidevineLaunch() {
        // Once SettingsUtil records the database update as completed, every later launch takes the
        // else branch and sets nothing on SyncService.
        if (!SettingsUtil.hasCompletedWidevineDatabaseUpdate(mContext)) {
            SyncService.setPreWidevineDBUpdateNeeded(true);
        } else {
            Log.info(TAG, "Widevine update flow has already been activated. Skipping.");
        }
    }

    private void subscribeToBootstrap() {
        // There is no take(1) here, so each emission of the user observer schedules the ads step
        // again and starts another background thread.
        BootstrapSingletonTask.get().registerUserObserver()
            .subscribe((object) -> {
                initAmazonAds();
                // The steps below run in this fixed order on one new thread, keeping preference
                // access, log upload and the import check off the emitting thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WakeWordConfigurationProvider.init();

                        cleanupSharedPreferences();

                        uploadLogsAfterCrash(mContext);

                        MusicDownloader.getInstance(mContext);
                        HardCodedRefreshStrategy.Companion.tryRefreshHardCodeLimitCount();

                        checkAutoImportRemovalSuccessful(mContext);
                    }
                }).start();
            }, error -> Log.warning(TAG, "BootstrapSingletonTask error. Could not complete initialization: " + error.getMessage()));

        // Runs right after subscribing, on the calling thread, without waiting for the bootstrap
        // emission.
        HarleyTombstoneTask.uploadHarleyTombstones(mContext);
    }

    private void initAmazonAds() {
        // When the capability is off nothing is scheduled, so neither referrer fetching nor
        // customer identification happens on this launch.
        if (!AmazonApplication.getCapabilities().isAmazonAdsEnabled()) {
            return;
        }
        // Runs 25 seconds after being scheduled
        mForegroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //if the referrer has not been searched for, then we need to fetch it and save it
                // if it has been searched, then there may or may not be campaign information
                if (!SettingsUtil.hasFetchedReferrerInformation(mContext)) {
                    Log.debug(TAG, "Fetching referrer information from install referrer API");
                    CampaignMetrics.fetchAndSaveCampaignReferrer(mContext);
                } else {
                    Log.debug(TAG, "Registering user to SIS");
                    // The branches are exclusive, so a launch that fetches the referrer does not
                    // identify the customer; identification waits for a launch where
                    // hasFetchedReferrerInformation reports true.
                    new AmazonAds(mContext).identifyCustomer();
                }
            }
        }, 25 * 1000);
    }

    private void checkAutoImportRemovalSuccessful(final Context context) {
        final AutomaticImportManager automaticImportManager = new AutomaticImportManager(context);
        // Check if Automatic import is disabled and the previous content removal is not completed yet
        if (!automaticImportManager.isAutomaticImportEnabled() && !automaticImportManager.wasRemoveImportContentSuccessful()) {
            Log.info(TAG, "Automatic import is disabled and last imported content removal operation was not completed successfully," +
                "  run imported content removal operation again");
            // run imported content removal operation in background
            automaticImportManager.removeImportedContent(AmazonApplication.getBackgroundHandler());
        }
    }

    // Removes the leftover virtualizer entry from the audio effect preferences
    private void cleanupSharedPreferences() {
        final SharedPreferences prefs = mContext.getSharedPreferences("com.amazon.mp3.playback.service.AudioEffectController", Context.MODE_PRIVATE);
        // The contains check skips the editor write when the entry is already gone; apply()
        // commits the removal asynchronously.
        if (prefs.contains("virtualizer")) {
            prefs.edit().remove("virtualizer").apply();
            Log.debug(TAG, "Virtualizer SharedPreference entry has been removed");
        }
    }

    private void uploadLogsAfterCrash(Context context) {
        // A fresh PendingCrashLogs is created on each call, and whether anything is uploaded is
        // decided inside uploadPendingCrashLogsIfRequired.
        new PendingCrashLogs().uploadPendingCrashLogsIfRequired(context);
    }
}
