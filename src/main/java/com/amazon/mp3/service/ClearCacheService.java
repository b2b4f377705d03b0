package com.amazon.mp3.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automaticimport.AutomaticImportManager;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.provider.source.nowplaying.RecentItemsManager;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.library.service.sync.PlaylistSyncOperation;
import com.amazon.mp3.library.service.sync.SyncOperation;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.service.streaming.StreamCache;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionService;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.store.util.ImageCache;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.Profiler;
import com.amazon.music.curate.skyfire.local.SyncScheduler;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.HarleyPlayer;

/**
 * Service which removes cached data in a different thread, and preserves the
 * sequence of cache clearing across the app.
 */
public class ClearCacheService extends JobSessionService {
    /**
     * The name is also used as the log tag by the static helpers, so log lines from direct callers
     * of clearCacheOnCurrentThread read the same as lines from the service.
     */
    private final static String TAG = ClearCacheService.class.getSimpleName();

    /**
     * Set to true by startClearCache before the service exists, so isRunning reports true from the
     * moment a clear is requested. It is cleared only in the finally block of
     * clearCacheOnCurrentThread.
     */
    private static volatile boolean sRunning = false;
    private int mLastStartId;
    private int mFlags;
    /**
     * -1 means no clear job has been added. onStart creates a job only while the value is -1, and
     * onJobFinished sets it back to -1.
     */
    long mJobId = -1;

    private final BroadcastReceiver mSyncServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The receiver unregisters first, so a later sync stop cannot queue a second job. It
            // reads mFlags when the broadcast arrives, so the flags from the latest onStart apply.
            unregisterReceiver(this);
            mJobId = addJob(new ClearCacheJob(mFlags));
        }
    };

    /**
     * Starts the clear cache service asynchronously.
     *
     * @param c
     * @param forceFullClearing if true the cirrus database and PRIME content are cleared as well
     */
    public static void startClearCache(Context c, boolean forceFullClearing) {
        // Both masks are bitwise complements. -65793 is ~0x10100. -108809 is ~0x1A908, which also
        // leaves out 0x8, 0x800, 0x2000 and 0x8000.
        int flags;
        if (forceFullClearing) {
            Log.info(TAG, "Adding FLAG_CLEAR_CIRRUS_DATABASE, FLAG_CLEAR_CIRRUS_DATABASE_ACCESS, FLAG_CLEAR_PRIME_CONTENT, FLAG_CLEAR_TRACK_LIKE_STATE_CACHE to clear cache job.");
            // every flag except now playing data (0x100) and playmode eligibility (0x10000)
            flags = -65793;
        } else {
            // additionally keeps cirrus database, cirrus access, automatic import and PRIME content
            flags = -108809;
        }
        startClearCache(c, flags);
    }

    public static void startClearCache(Context c, int flags) {
        // Marked running before the intent is sent, so isRunning is already true while the service
        // is still starting.
        setRunning(true);
        Intent intent = new Intent(c, ClearCacheService.class);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", flags);
        ServiceUtil.startService(c, intent);
    }

    /** @return true if active, false otherwise */
    public static boolean isRunning() {
        return sRunning;
    }
    
    /**
     * Only instance of setRunning - use this method so we have the chance to hook 
     * it.
     * @param b true if the clear cache service is running
     */
    private static synchronized void setRunning(boolean b) {
        sRunning = b;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        setRunning(true);
        // This is sent once per service instance, not once per start request.
        sendBroadcast(new Intent("com.amazon.mp3.ACTION_CACHE_CLEARING"));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.info(TAG, "Starting clear cache");

        super.onStart(intent, startId);
        mLastStartId = startId;

        // A missing extra falls back to the partial mask, the same value the non-forced overload
        // sends.
        mFlags = intent.getIntExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", -108809);

        // A repeated start while a job is queued only updates mFlags and mLastStartId. The queued
        // job keeps the flags it was built with; onJobFinished queues another job if they differ.
        if (mJobId == -1) {
            // Syncing is blocked before the running check so no new sync can begin. It is
            // unblocked in the finally block of clearCacheOnCurrentThread.
            SyncService.blockSyncing();

            if (SyncService.isRunning()) {
                Log.info(TAG, "Clear cache waiting for sync to complete");
                // Clearing waits for the running sync to report that it stopped, rather than
                // resetting data under it.
                registerReceiver(mSyncServiceReceiver, 
                        new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED"));
            } else {
                Log.info(TAG, "Starting clear cache");
                mJobId = addJob(new ClearCacheJob(mFlags));
            }
        }
    }

    @Override
    protected void onJobFinished(long jobId, Job finishedJob, int result, Bundle data) {
        if (jobId == mJobId) {
            Log.info(TAG, "clear cache finished");
            mJobId = -1;
            if (((ClearCacheJob) finishedJob).mFlags != mFlags) {
                SyncService.blockSyncing();
                if (SyncService.isRunning()) {
                    registerReceiver(mSyncServiceReceiver,
                            new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED"));
                } else {
                    mJobId = addJob(new ClearCacheJob(mFlags));
                }
                return;
            }
            // stopSelf(int) stops only if no later start arrived, so the service lives until the
            // job for the last start id has finished.
            stopSelf(mLastStartId);
        }
    }

    /**
     * Job wrapper that runs the clearing on the job session's thread, using the flags captured
     * when the job was built.
     */
    public static class ClearCacheJob extends Job {
        private final int mFlags;

        ClearCacheJob(int flags) {
            mFlags = flags;
        }

        @Override
        public int run() throws Exception {
            clearCacheOnCurrentThread(getContext(), mFlags);

            // Always returns 1. A failure shows up only as an exception thrown from
            // clearCacheOnCurrentThread.
            return Job.RESULT_SUCCESS;
        }

        /**
         * Nothing to interrupt, because the clearing runs to completion once started.
         */
        @Override
        public void cancel() {
        }

        @Override
        public boolean restartable() {
            // It doesn't really matter either way, because the clear cache
            // service just directly calls the clear cache on current thread
            // method anyway. Return false to be safe.
            return false;
        }
    }
    

    /**
     * Method which actually performs the clearing. It is not synchronized so if 
     * multiple threads call this method concurrent bahaviour is undefined. This 
     * method should not be called directly without checking the calling service 
     * is not also running.
     * @param context context to use for clearing cache
     * @param flags to use when clearing cache
     */
    public static void clearCacheOnCurrentThread(final Context context, int flags) {
        try {
            Profiler.begin("Clearing cache on current thread");

            // Set here as well, so callers that skip the service also report as running.
            setRunning(true);

            //close the Now Playing activity
            context.sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.clear_and_finish"));

            // Preference edits are collected and applied once at the end. If any step throws, none
            // of them are saved.
            SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();

            if ((flags & 0x1000) != 0) {
                Log.info(TAG, "Clearing deluxe content cache");

                DeluxeContentUtil.clearDiskCache();
            }

            if ((flags & 0x2) != 0) {
                Log.info(TAG, "Clearing store image cache");

                ImageCache.clearDiskCache();
            }
            
            if ((flags & 0x4) != 0) {
                Log.info(TAG, "Clearing image cache");

                CacheManager cache = CacheManager.getInstance();
                // The cache is paused before reset. The finally block unpauses it on every call,
                // even when 0x4 is not set.
                cache.pause();
                cache.reset();
                cache.clearAllFromDiskCache();
            }
            
            if ((flags & 0x400) != 0) {
                Log.info(TAG, "Clearing web cache");

                // This runs later on the main handler, so the web cache may be cleared after this
                // method returns and after ACTION_CACHE_CLEARED is sent.
                AmazonApplication.getDefaultHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // Only an existing instance is cleared; none is created just to clear it.
                        if (StoreWebView.instanceCreated()) {
                            StoreWebView storeWebView = StoreWebView.getInstance(context);
                            storeWebView.clearCache(true);
                        }
                    }
                });
            }
            
            if ((flags & 0x8) != 0) {
                Log.info(TAG, "Clearing cirrus database");
                // The sync checkpoints are reset in the finally block, even if the database reset
                // or notify throws.
                try {

                    // A value of -1 marks each sync time as unset. This takes effect only through
                    // editor.apply at the end.
                    editor.putLong(getKey(context, R.string.setting_key_similarities_last_sync_time), -1);
                    editor.putLong(getKey(context, R.string.setting_key_sync_last_updated_time), -1);
                    editor.putLong(getKey(context, R.string.setting_key_sync_last_local_updated_time), -1);
                    editor.putLong(getKey(context, R.string.setting_key_sync_last_deletion_check_time), -1);

                    // Flag 0x800 is read only here, so it has no effect unless 0x8 is also set.
                    boolean clearSyncEligibleItems = (flags & 0x800) != 0;

                    CirrusDatabase.reset(context, clearSyncEligibleItems);

                    //notify cloud and local cursors that data may have changed
                    context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
                    context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);
                } finally {
                    //reset checkpoints
                    SyncService.resetSyncLastCheckpoint(context); 
                    SyncService.resetLastCloudSyncTime(context);
                    SyncService.resetLastSyncTime();
                }
            }

            if ((flags & 0x1) != 0) {
                Log.info(TAG, "Clearing streaming cache");

                StreamCache cache = StreamCache.getInstance(context);
                cache.clearAll();

                Player localPlayer = Playback.getInstance().getPlaybackConfig().getLocalPlayer(
                        ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));

                // Only a HarleyPlayer has its own cache cleared; other local players are left
                // alone.
                if (localPlayer instanceof HarleyPlayer) {
                    ((HarleyPlayer)localPlayer).clearCache();
                }
            }

            if ((flags & 0x80) != 0) {
                Log.info(TAG, "Clearing download preferences");

                editor.putBoolean(getKey(context, R.string.setting_key_cirrus_download_pref), false);
                editor.putBoolean(getKey(context, R.string.setting_key_suppress_post_purchase_dialog), false);
            }
            
            if ((flags & 0x100) != 0) {
                Log.info(TAG, "Clearing now playing data");

                final AbstractItem nowPlayingTrack = NowPlayingManager.getInstance().getCurrentTrack();
                // Playback is stopped only when the current track has source "cirrus". Recent
                // items are cleared in every case.
                if(nowPlayingTrack != null && "cirrus".equals(nowPlayingTrack.getSource())) {
                    NowPlayingUtil.clearAndFinishNowPlaying(context, PlayStateMutationReason.CLEAR_CACHE);
                }
                RecentItemsManager.getInstance(context).clearRecentItems();
                RecentlyPlayedManager.getInstance(context).clearAll();
            }

            if ((flags & 0x4000) != 0) {
                // The version mark is set before the checkpoint is removed and the playlists
                // re-synced.
                PlaylistSyncHelper.setPlaylistVersionToClear(context);
                // Re-sync after clearing the checkpoint
                clearPlaylistSyncCheckpointAndUpdate(context);
            }

            if ((flags & 0x8000) != 0) {
                Log.info(TAG, "Removing all PRIME content");

                PrimeContentUtil.removeAllPrimeContent(false);
            }
            if ((flags & 0x2000) != 0) {
                Log.info(TAG, "Resetting Automatic Import Setting to default value: ENABLED");

                AutomaticImportManager automaticImportManager = new AutomaticImportManager(context);
                automaticImportManager.setAutomaticImportPersistedState(true);
            }
            // This is an exact match, not a bit test. Only flags of exactly 0x10000 take this
            // branch. Any other value, including 0 and both masks from startClearCache, clears the
            // CTA and browse playlist data.
            if (flags == (1 << 16)) {
                Log.info(TAG, "Resetting PlaymodeEligibility for all tables to NULL");
                CirrusDatabase.resetPlaymodeEligibility(context);
            }
            else {
                CTAPrimeCache ctaPrimeCache = new CTAPrimeCache(context);
                ctaPrimeCache.clearAll();
                PrimePlaylistDatabaseManager primePlaylistDatabaseManager = new PrimePlaylistDatabaseManager(context);
                primePlaylistDatabaseManager.clearAllBrowsePlaylists();
            }

            if ((flags & 0x20000) != 0) {
                Log.info(TAG, "Resetting track like states cache");
                LikesStateCacheManager.Companion.getInstance(context).clear();
            }

            //Clear out the timestamps for the context mapping table not to do delta syncing on the next time mapping table gets updated
            SyncScheduler.resetContextMappingTableLastSync();

            // commit all edits made above
            editor.apply();

        } finally {
            // This runs even after a failure: the broadcast carries the requested flags, syncing
            // is unblocked and the running state is cleared.
            Intent intent = new Intent("com.amazon.mp3.ACTION_CACHE_CLEARED");
            intent.putExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", flags);
            context.sendBroadcast(intent);

            SyncService.unblockSyncing();

            CacheManager.getInstance().unpause();

            setRunning(false);

            Profiler.end();
        }
    }

    /**
     * Clear the playlist sync checkpoint and sync the playlists again.
     * @param context The context to use for syncing our re-synced playlists
     */
    private static void clearPlaylistSyncCheckpointAndUpdate(final Context context) {
        Log.info(TAG, "Clearing last playlist sync checkpoint");

        // Clear old playlist checkpoints
        final PlaylistConfigurationStorage playlistConfigStorage = PlaylistConfigurationStorage.get();
        // The checkpoint is removed before the sync, and the sync then runs synchronously on the
        // calling thread.
        playlistConfigStorage.removePlaylistCheckpoint();

        // Re-sync playlists
        try {
            // Only AccountStatusException is caught. Other exceptions skip the remaining clearing
            // steps, although that method's finally block still runs.
            PlaylistSyncOperation playlistSyncOp = new PlaylistSyncOperation(context,
                    CirrusDatabase.getWritableDatabase(context), true);
            playlistSyncOp.sync();
        } catch (SyncOperation.AccountStatusException e) {
            Log.error(TAG, "Error during playlist sync operation", e);
        }
    }

    public static String getKey(Context context, int id) {
        return context.getString(id);
    }

    /**
     * Swallows the exceptions thrown when the receiver is not registered, for example on a second
     * unregister.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        //This is just a safety to make sure that an unhandled exception doesn't get 
        //thrown anywhere
        try {
            super.unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException ex) {
            Log.debug(TAG, "IllegalArgumentException thrown when unregistering receiver");
        }
        catch(IllegalStateException ex) {
            Log.debug(TAG, "IllegalStateException thrown when unregistering receiver");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

}
