/*
 * Runs library sync as jobs inside a service, and offers static helpers that start syncs, track
 * sync state and store sync settings. Callers start a sync with startSync or startTimeCheckedSync,
 * which send an intent carrying sync flags. onStart turns the first request into a SyncJob and
 * queues later requests only if they carry the async flag. onJobFinished then starts the next
 * queued request or stops the service. Shared state such as the block flag, the change counter and
 * the last sync time lives in synchronized static fields, while checkpoints and full-sync states
 * are kept in a private preferences file.
 */
package com.amazon.mp3.library.service.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager;
import com.amazon.mp3.library.provider.ExternalProvider;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionService;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.mp3.widget.WidgetMetrics;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncService extends JobSessionService {
    private static final String TAG = SyncService.class.getSimpleName();

    /**
     * Set true by onStart and cleared in onDestroy; volatile so isRunning can read it without
     * taking the class lock.
     */
    private static volatile boolean sRunning;
    private static boolean sSyncNotificationVisible;
    private static boolean sMatchHashesSyncNeeded;
    private static final Random RANDOM = new Random();
    private static boolean sDbMigrationSyncNeeded;
    private static boolean sPreWidevineDBUpdateNeeded = false;
    /**
     * Time of the last time-checked sync request in milliseconds, held in memory only; zero lets
     * the next time-checked sync run at once.
     */
    private static volatile long sLastSyncTime = 0;
    /**
     * Minimum gap between time-checked syncs; 1800000 ms is 30 minutes, and onCreate sets it back
     * to this value.
     */
    private static int sFreshnessExpiry = 1800000; // milliseconds
    /**
     * Set from the final result of each finished job, and cleared when onStart ends without a job.
     */
    private static volatile boolean sLastSyncFailedWithNetworkError;
    private static final int RECURRING_SYNC_REQUEST_ID = UniqueCodeUtil.nextUniqueCode();
    /**
     * While true, onCreate and onStart stop the service, and onJobFinished starts no queued
     * request.
     */
    private static boolean sBlockSyncing = false;
    /**
     * Counts library updates since the last clear; onStart clears it when it starts a new job, and
     * onJobFinished clears it after firing the external provider bulk update.
     */
    private static int sChangesMade = 0;

    /**
     * Id of the running SyncJob, or -1 when none runs, so at most one sync job runs at a time.
     */
    private long mJobId = -1;
    /**
     * Async requests that arrived while a job ran; onJobFinished serves them one at a time, in
     * arrival order.
     */
    private Queue<Intent> mPendingCommands;
    /**
     * Latest start id, passed to stopSelf(int) so the service stops only if no newer start request
     * has come in.
     */
    private int mLastStartId = 0;

    /**
     * Call this method to indicate that the local copy of the Customer's Content Library has been updated
     */
    public static synchronized void changesMade() {
        // Synchronized with the readers so that increments from several threads are not lost.
        sChangesMade++;
    }

    public static synchronized boolean changesWereMade() {
        return sChangesMade > 0;
    }

    public static synchronized void clearChanges() {
        sChangesMade = 0;
    }

    /**
     * Example: with the 30-minute expiry and a last sync 40 minutes ago, the gap is over 1800000
     * ms, so the time is updated and a sync starts two seconds later; a call 10 minutes after that
     * is skipped. Because the time is set before the delay, repeated calls inside the window post
     * no extra syncs.
     */
    public static void startTimeCheckedSync(final Context context) {
        // Check to see if Last Full Sync time has expired, if so, start sync
        if (System.currentTimeMillis() - getLastSyncTime() > sFreshnessExpiry) {
            setLastSyncTime(System.currentTimeMillis());
            // Sync after a delay
            AmazonApplication.getDefaultHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String key = context.getString(R.string.setting_key_sync_last_deletion_check_time);
                    SettingsUtil.getPrefs(context).getLong(key, -1);
                    startSync(context, 14003);
                }
            }, 2000);
        }
    }

    /**
     * Asks the service to start with the given flags, then, on the caller's thread, refreshes
     * on-demand playlists and may clear the likes cache.
     */
    public static void startSync(Context context, int syncOptions) {
        // Start sync service
        Intent syncIntent = new Intent(context, SyncService.class);
        syncIntent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", syncOptions);
        ServiceUtil.startService(context, syncIntent);

        // refresh on-demand playlists after sync cycle
        refreshOnDemandPlaylists();
        // clear the track like states cache for Free Tier users or non subscriber
        clearTracksLikeStatesCacheForFreeTierAndNonSubscribers(context);
    }

    /**
     * All stored sync state lives in one private preferences file named from the package prefix
     * and this class name, opened with MODE_MULTI_PROCESS.
     */
    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences("com.amazon.mp3" + "_" + SyncService.class.getSimpleName(),
                android.content.Context.MODE_PRIVATE | android.content.Context.MODE_MULTI_PROCESS);
    }

    public static boolean isRunning() {
        return sRunning;
    }

    private static synchronized void setRunning(boolean running) {
        sRunning = running;
    }

    public static synchronized void setSyncNotificationVisible(boolean needed) {
        sSyncNotificationVisible = needed;
    }

    public static synchronized void setMatchHashesSyncNeeded(boolean needed) {
        sMatchHashesSyncNeeded = needed;
    }

    public static synchronized void setDbMigrationSyncNeeded(boolean needed) {
		sDbMigrationSyncNeeded = needed;
    }
    
    public static boolean isDbMigrationSyncNeeded() {
    	return sDbMigrationSyncNeeded;
    }

    public static synchronized void setPreWidevineDBUpdateNeeded(boolean needed) {
        sPreWidevineDBUpdateNeeded = needed;
    }

    public static boolean isPreWidevineDBUpdateNeeded() {
        return sPreWidevineDBUpdateNeeded;
    }

    private static synchronized void setLastSyncFailedWithNetworkError(boolean failed) {
        sLastSyncFailedWithNetworkError = failed;
    }

    /**
     * Removing the key makes getLastCloudSyncTime return its default of 0.
     */
    public static void resetLastCloudSyncTime(Context context) {
        SharedPreferences settings = getSharedPreference(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(context.getResources().getString(R.string.setting_key_sync_last_cloud_sync_operation_time));
        editor.apply();
    }

    public static synchronized long getLastCloudSyncTime(Context context) {
        SharedPreferences settings = getSharedPreference(context);
        return settings.getLong(context.getResources().getString(R.string.setting_key_sync_last_cloud_sync_operation_time), 0);
    }

    public static synchronized void setLastCloudSyncTime(Context context, long lastCloudSyncTime) {
        SharedPreferences settings = getSharedPreference(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(context.getResources().getString(R.string.setting_key_sync_last_cloud_sync_operation_time), lastCloudSyncTime);
        editor.apply();
    }

    /**
     * Removing the key makes getSyncLastCheckpoint return null.
     */
    public static void resetSyncLastCheckpoint(Context context) {
        SharedPreferences settings = getSharedPreference(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(context.getResources().getString(R.string.setting_key_sync_last_sync_checkpoint));
        editor.apply();
    }

    public static synchronized String getSyncLastCheckpoint(Context context) {
        return getFullSyncNeededState(context, R.string.setting_key_sync_last_sync_checkpoint);
    }

    public static synchronized void setSyncLastCheckpoint(Context context, String lastCheckPoint) {
        setFullSyncNeededState(context, R.string.setting_key_sync_last_sync_checkpoint, lastCheckPoint);
    }

    public static synchronized String getExplicitFullTrackSync(Context context) {
        return getFullSyncNeededState(context, R.string.setting_key_explicit_full_track_sync);
    }

    public static synchronized void setExplicitFullTrackSync(Context context, String syncState) {
        setFullSyncNeededState(context, R.string.setting_key_explicit_full_track_sync, syncState);
    }

    public static synchronized String getSonicRushFullTrackSync(Context context) {
        return getFullSyncNeededState(context, R.string.setting_key_sonic_rush_full_track_sync);
    }

    public static synchronized void setSonicRushFullTrackSync(Context context, String syncState) {
        setFullSyncNeededState(context, R.string.setting_key_sonic_rush_full_track_sync, syncState);
    }

    public static synchronized String getPlaylistsFullSync(Context context) {
        return getFullSyncNeededState(context, R.string.setting_key_playlists_full_sync);
    }

    public static synchronized void setPlaylistsFullSync(Context context, String syncState) {
        setFullSyncNeededState(context, R.string.setting_key_playlists_full_sync, syncState);
    }

    public static synchronized String getContentCatalogStatusSync(Context context) {
        return getFullSyncNeededState(context, R.string.setting_key_content_catalog_status_sync);
    }

    public static synchronized void setContentCatalogStatusSync(Context context, String syncState) {
        setFullSyncNeededState(context, R.string.setting_key_content_catalog_status_sync, syncState);
    }

    /**
     * Shared reader for the string sync states above; returns null when the key was never set or
     * has been removed.
     */
    public static synchronized String getFullSyncNeededState(Context context, int settingKey) {
        SharedPreferences settings = getSharedPreference(context);
        return settings.getString(context.getString(settingKey), null);
    }

    /**
     * apply() writes to disk in the background, so in-memory reads see the value at once even
     * before it is on disk.
     */
    public static synchronized void setFullSyncNeededState(Context context, int settingKey, String fullSyncState) {
        SharedPreferences settings = getSharedPreference(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(context.getString(settingKey), fullSyncState);
        editor.apply();
    }

    public static void resetLastSyncTime() {
        // This lets the next time-checked sync run right away.
        sLastSyncTime = 0;

    }

    public static synchronized long getLastSyncTime() {
        return sLastSyncTime;
    }

    private static synchronized void setLastSyncTime(long syncTime) {
        sLastSyncTime = syncTime;
    }

    /**
     * Only onCreate calls this.
     */
    private static synchronized void setFreshnessExpiry(int time) {
        sFreshnessExpiry = time;
    }

    public static synchronized void blockSyncing() {
        sBlockSyncing = true;
    }

    public static synchronized void unblockSyncing() {
        sBlockSyncing = false;
    }

    public static synchronized boolean syncBlocked() {
        return sBlockSyncing;
    }

    /**
     * Sync with a timeout of 300 seconds.
     *
     * @see SyncService#waitForSync(Context, int, long)
     *
     * @param context context used to create intents with
     * @param syncOptions flags to sync with
     */
    public static boolean waitForSync(Context context, int syncOptions) {
        return waitForSync(context, syncOptions, 300);
    }

    /**
     * Starts a sync and blocks until it finishes, fails or the timeout expires.
     * Must not be called from the UI thread.
     *
     * @param context context used to create intents with
     * @param syncOptions flags to sync with; the async flag is added
     * @param timeOutSeconds maximum time to wait, in seconds
     * @return true if the sync finished or failed before the timeout
     */
    public static boolean waitForSync(Context context, final int syncOptions, final long timeOutSeconds) {
        // Calls from the UI thread are rejected, since latch.await would otherwise block that
        // thread for up to the timeout.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("waitForSync may not be called from the UI thread!");
        }

        final CountDownLatch latch = new CountDownLatch(1);
        // A random code tags this request; the receiver ignores broadcasts whose code differs, so
        // events from other syncs do not end this wait.
        final String code = String.valueOf(RANDOM.nextLong());

        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String broadcastCode = intent.getStringExtra("com.amazon.mp3.library.service.sync.EXTRA_BROADCAST_CODE");
                if (!code.equals(broadcastCode)) {
                    Log.debug(TAG, "The codes are different, returning. Code: " + code +
                            ", broadcastCode: " + broadcastCode);
                    return;
                }

                // A missing event type defaults to 5, which counts as finished. Only finished (5)
                // and failed (3) release the latch; any other event keeps the wait going.
                int syncEventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 5);
                switch(syncEventType) {
                    case 5:
                        Log.debug(TAG, "Sync is finished.");
                        latch.countDown();
                        break;
                    case 3:
                        Log.debug(TAG, "Sync has failed.");
                        latch.countDown();
                        break;
                    default:
                        Log.debug(TAG, "Sync result is unknown: " + syncEventType);
                        break;
                }
            }
        };

        try {
            // The receiver is registered before the service is started, so no event from this sync
            // can arrive unheard.
            context.registerReceiver(broadcastReceiver, new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT"));

            // Start sync service and return if the latch expires
            Intent syncIntent = new Intent(context, SyncService.class);
            // OR-ing in 0x10, the async flag, lets onStart queue this request when a job is
            // already running; for example, options 0x01 become 0x11.
            syncIntent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", syncOptions | 0x10);
            syncIntent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_BROADCAST_CODE", code);
            ServiceUtil.startService(context, syncIntent);
            // Returns false when the timeout passes before a finished or failed event arrives.
            return latch.await(timeOutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.verbose(TAG, "waitForPlaylistSync: interrupted");
            // Restores the interrupt flag so callers can still see it; the method then returns
            // false.
            Thread.currentThread().interrupt();
        } finally {
            // Unregistering in finally covers success, timeout and interrupt alike.
            unregisterReceiver(context, broadcastReceiver);
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the block check, so the queue exists on every path out of onCreate.
        mPendingCommands = new LinkedList<>();

        // When blocked, the service stops before any started broadcast is sent.
        if (syncBlocked()) {
            stopSelf();
            return;
        }
        sendBroadcast(new Intent("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STARTED"));

        synchronized (SyncService.class) {
            setFreshnessExpiry(1800000);
        }

        Log.verbose(TAG, "SyncService created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here covers every way the service stops.
        setRunning(false);
        sendBroadcast(new Intent("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED"));

        Log.verbose(TAG, "SyncService destroyed");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Recorded first, so every stopSelf below uses the newest start id.
        mLastStartId = startId;

        if (syncBlocked()) {
            stopSelf();
            return;
        }

        setRunning(true);

        // With a job already running, a new request is either queued or dropped, never run
        // alongside it.
        if (mJobId == -1) {
            // We are only starting a new job if none is running at the moment.
            clearChanges();
            mJobId = addJob(new SyncJob(intent));
        } else if (intent != null) {
            // Enqueue the request if it carries the async flag
            int syncFlags = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", 13987);
            if ((syncFlags & 0x10) != 0) {
                mPendingCommands.add(intent);
            }
        }

        // mJobId can still be -1 here only if addJob returned -1; the service then clears the
        // network-error flag and stops.
        if (mJobId == -1) {
            setLastSyncFailedWithNetworkError(false);
            stopSelf(mLastStartId);
        }
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int status, Bundle data) {
        // Events from jobs other than the current sync job are ignored.
        if (jobId == mJobId) {
            // Cleared first, so onStart treats the service as idle and a queued request can record
            // a new id below.
            mJobId = -1;

            final WidgetMetrics widgetMetrics = new WidgetMetrics(this);
            if(PlayerWidgetController.isSupported()) {
                widgetMetrics.checkIfShouldSendFlexEvent(WidgetMetrics.WidgetMetricsType.SUPPORTED, true);
                PlayerWidgetController.getInstance().updateWidget();
            } else {
                widgetMetrics.checkIfShouldSendFlexEvent(WidgetMetrics.WidgetMetricsType.SUPPORTED, false);
                widgetMetrics.checkIfShouldSendFlexEvent(WidgetMetrics.WidgetMetricsType.ENABLED, false);
            }

            final SyncJob syncJob = (SyncJob)job;
            int finalResult = syncJob.getFinalResult();
            // Any nonzero result resets the last sync time to 0, so the next time-checked sync
            // runs at once instead of waiting out the expiry.
            if (finalResult != 0) {
                // Invalidate sync time
                resetLastSyncTime();
            }
            // Only a result of exactly 2 sets the network-error flag; any other result clears it.
            setLastSyncFailedWithNetworkError(finalResult == 2);

            // Queued requests are served head first. The head is removed whether or not a job
            // started, so a refused request is not tried again.
            if (!syncBlocked() && !mPendingCommands.isEmpty()) {
                if (!startSyncJobIfUserAuthenticated(mPendingCommands.peek())) {
                    stopSelf(mLastStartId);
                }
                mPendingCommands.remove();
            } else {
                // Reached when the queue is empty or syncing is blocked: changes from the finished
                // jobs trigger one bulk update for external providers, then the counter resets.
                if (changesWereMade() && AmazonApplication.getCapabilities().isExternalProviderEnabled()) {
                    ExternalProvider.fireBulkUpdate(this);
                    clearChanges();
                }
                stopSelf(mLastStartId);
            }
        }
    }

    /**
     * Adds a job for the request and records its id unless syncing is blocked, and returns whether
     * a job was added.
     */
    private boolean startSyncJobIfUserAuthenticated(final Intent request) {
        if (!syncBlocked()) {
            mJobId = addJob(new SyncJob(request));
            return true;
        }
        return false;
    }

    /**
     * Logs and swallows IllegalArgumentException and IllegalStateException from unregistering, so
     * the cleanup in waitForSync does not throw.
     */
    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.debug(TAG, "IllegalArgumentException thrown when unregistering receiver: " + receiver.getClass().toString());
        } catch (IllegalStateException e) {
            Log.debug(TAG, "IllegalStateException thrown when unregistering receiver: " + receiver.getClass().toString());
        }
    }

    /**
     * Does nothing unless on-demand playlists are enabled; otherwise records a sync-cycle metric
     * and fetches the playlists into the cache.
     */
    private static void refreshOnDemandPlaylists() {
        if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled()) {
            GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackEvent(GetOnDemandPlaylistsMetricsUtil.EventType.EVENT_CLIENT_SYNC_CYCLE);
            GetOnDemandPlaylistsService.Companion.get().fetchAndCacheOnDemandPlaylists();
        }
    }

    /**
     * Clears the cached like states when the user has no subscription or isNightwingOnly returns
     * true.
     */
    private static void clearTracksLikeStatesCacheForFreeTierAndNonSubscribers(final Context context) {
        if (!UserSubscriptionUtil.getUserSubscription().hasSubscription() || UserSubscriptionUtil.isNightwingOnly()) {
            Log.info(TAG, "Clear track like states cache for Free Tier users or non subscribers");
            LikesStateCacheManager.Companion.getInstance(context).clear();
        }
    }

    /**
     * Turns a sync event type into a word and shows it as a short toast; types not listed,
     * including the default of 0, show "unknown".
     */
    private final BroadcastReceiver mSyncEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int syncEventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
            String message = "unknown";

            switch (syncEventType) {
                case 1: {
                    message = "started";
                    break;
                }
                case 4: {
                    message = "progress";
                    break;
                }
                case 5: {
                    message = "finished";
                    break;
                }
                case 3: {
                    message = "failed";
                    break;
                }
                case 2: {
                    message = "retrying";
                    break;
                }
            }

            BauhausToastUtils.showDefaultToast(SyncService.this, "SyncEvent: " + message, Toast.LENGTH_SHORT);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
