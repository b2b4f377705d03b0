/*
 * Runs the playlist part of a sync: MC2PlaylistApi fetches changed playlists since the checkpoint
 * and hands each page back to this object through the PlaylistSyncHandler callback. The callback
 * splits entries into updated and removed ids, applies both, resyncs local playlists for them and
 * records any update failure in mUpdateFailed. After the fetch, sync() removes unreferenced prime
 * playlist tracks, syncs unified playlists to the cloud, resumes their unfinished downloads and
 * initialises the likes cache. It returns 0 on success, 2 on a network error, 3 on any other
 * exception and 5 when a page update failed.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.util.EditPlaylistMetricsLogger;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.api.PlaylistChangeEntry;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Syncs playlist changes from the cloud into the local database.
 */
public class PlaylistSyncOperation extends SyncOperation
        implements PlaylistSyncHandler {

    private static final String LOGTAG = "PlaylistSyncOperation";

    /**
     * Stays 0 here, so getProgress() reports 0.
     */
    private int mEstimated = 0;
    private int mProcessed = 0;
    private int mUpdated = 0;
    /**
     * Turned on by sync() when a full sync is due and stays on for the rest of this instance.
     */
    private boolean mForceUpdatePlaylists;
    /**
     * Reset at the start of each sync() and set by the page callback when applying updates fails.
     */
    private boolean mUpdateFailed = false;

    public PlaylistSyncOperation(final Context context, final SQLiteDatabase db,
                                 final boolean forceUpdatePlaylists) {
        super(context, db);

        mForceUpdatePlaylists = forceUpdatePlaylists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int sync() throws AccountStatusException {
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            return 0;
        }
        mUpdateFailed = false;
        try {
            MC2PlaylistApi api = new MC2PlaylistApi();
            Context context = getContext();
            // A full sync is due when either the catalog-tier check or the stored playlists flag
            // asks for one.
            boolean fullSync = CatalogStatusTiersOperation.shouldPerformFullSync(context) || shouldPerformFullSync(context);
            mForceUpdatePlaylists = mForceUpdatePlaylists || fullSync;
            // Pages are delivered to this object's callback, which can set mUpdateFailed and the
            // stored full-sync flag.
            api.getChangedPlaylistsSinceCheckpoint(context, this, mForceUpdatePlaylists, /* updateCloudPlaylists */ fullSync);
            // clean up tracks no longer referenced by any prime playlist
            PrimePlaylistUtil.deleteUnreferencedPrimePlaylistTracks(context);
            // Update unified db
            PlaylistSyncHelper.syncUnifiedPlaylistsToCloud(context);
            PlaylistSyncHelper.autodownloadUnfinishedUnifiedPlaylists(context);
            LikesServiceProxy.Companion.initLikesCache(context);
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(LOGTAG, "Caught http client exception", e);
            return 2;
        } catch (Exception e) {
            Log.error(LOGTAG, "Sync. Cannot execute Full Sync operation. Exception:", e);
            return 3;
        }
        // The cleanup, unified-playlist and likes steps above have already run even when this
        // returns 5.
        if (mUpdateFailed) {
            return 5;
        }
        // clean offline edit flag for editPlaylistMetrics log
        new EditPlaylistMetricsLogger(getContext()).setPlaylistEditedOffline(false);
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void onGetChangedPlaylistsSinceCheckpointPageResponseReceived(
            Collection<PlaylistChangeEntry> entries, boolean forceSync) {

        Set<String> deleted = new HashSet<>();
        Set<String> updated = new HashSet<>();

        for (PlaylistChangeEntry entry : entries) {
            final String playlistId = entry.getPlaylistId();
            // Within one page, UPDATED then REMOVED for an id leaves it only in deleted, but
            // REMOVED then UPDATED leaves it in both sets.
            switch (entry.getType()) {
                case UPDATED:
                    updated.add(playlistId);
                    Log.debug(LOGTAG, "Playlist to update: %s", playlistId);
                    break;
                case REMOVED:
                    deleted.add(playlistId);
                    updated.remove(playlistId);
                    Log.debug(LOGTAG, "Playlist to remove: %s", playlistId);
                    break;
            }
        }

        final Context context = getContext();

        Log.warning(LOGTAG, "Playlists to update: %d  delete: %d", updated.size(), deleted.size());

        // The count grows only on success; on failure the stored flag is set so the next sync runs
        // as a full sync.
        if (updated.size() > 0) {
            try {
                PlaylistSyncHelper.syncUpdatedPlaylist(context, updated, mForceUpdatePlaylists);
                mUpdated += updated.size();
            } catch (Exception e) {
                Log.error(LOGTAG, "Error calling syncUpdatedPlaylist()", e);
                mUpdateFailed = true;
                setShouldPerformSync(context, true);
            }
        }

        // Deletions are applied even when the updates in this page failed.
        if (deleted.size() > 0) {
            PlaylistSyncHelper.syncDeletedPlaylists(context, deleted);
        }

        // Sync local playlists for all updated and deleted ids after the cloud changes are applied
        updated.addAll(deleted);
        PlaylistSyncHelper.syncLocalPlaylists(context, updated);

        // The stored full-sync flag is cleared as each forced page is handled while no update has
        // failed, so a later sync is incremental unless the flag is set again.
        if (forceSync && !mUpdateFailed) {
            setShouldPerformSync(context, false);
        }
    }

    /** {@inheritDoc} */
    @Override
    int getProgress() {
        // With mEstimated at 0 this always yields 0.
        return (mEstimated == 0) ? 0 : ( (mProcessed * 100) / mEstimated );
    }

    /** {@inheritDoc} */
    @Override
    int getUpdatedResourceCount() {
        return mUpdated;
    }


    public static boolean shouldPerformFullSync(Context context) {
        // An unset value compares false, so a missing preference means no full sync is needed.
        return "perform_sync".equals(SyncService.getPlaylistsFullSync(context));
    }

    public static void setShouldPerformSync(Context context, boolean force) {
        if (force) {
            SyncService.setPlaylistsFullSync(context, "perform_sync");
        } else {
            SyncService.setPlaylistsFullSync(context, "sync_not_needed");
        }
    }
}
