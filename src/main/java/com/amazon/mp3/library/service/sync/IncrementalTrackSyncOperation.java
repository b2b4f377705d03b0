/*
 * Pulls track changes made since the stored checkpoint from the cloud sync endpoint and applies
 * them to the local track tables. sync() returns early when cloud is unsupported, otherwise runs
 * syncUpdates() once and clears the force-update setting only when the result is 0. syncUpdates()
 * stops when the checkpoint is missing or unchanged, hands a response carrying a snapshot URL to
 * the full-sync processor, or else applies each delete, insert and update inside one database
 * transaction and then stores the new checkpoint and sync time. Its results are 0 for nothing to
 * apply, 1 for changes applied, 2 for a network error and 3 for any other failure. The counters it
 * fills feed getProgress() and getUpdatedResourceCount().
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil;
import com.amazon.mp3.library.sync.FullSyncResponseProcessor;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.net.task.RetrieveContributorImagesTask;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs an incremental sync of cloud track data into the local database
 */
class IncrementalTrackSyncOperation extends TrackSyncOperation {

    private static final String TAG = "IncrementalTrackSyncOperation";

    /**
     * Track Data Utility used to insert, update and remove tracks in the database
     */
    private TrackDataUtil mTrackDataUtil;

    /**
     * Integer.MIN_VALUE marks "no estimate yet"; getProgress() treats it like zero so it never
     * divides by it.
     */
    private int mEstimated = Integer.MIN_VALUE;
    /**
     * mProcessed counts update entries whose transaction reached commit; mUpdated counts tracks
     * inserted, updated or removed, or is replaced by the full-sync result. Both persist across
     * calls on the same instance.
     */
    private int mProcessed = 0;
    private int mUpdated = 0;

    /**
     * Read once at construction and passed to every updateOrInsertTrack call, so a setting change
     * mid-sync does not affect this instance.
     */
    private boolean mForceUpdate;

    IncrementalTrackSyncOperation(final Context context, final SQLiteDatabase db) {
        super(context, db);
        mForceUpdate = SettingsUtil.shouldForceIncrementalUpdate(context);
        mTrackDataUtil = new TrackDataUtil(db);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    int sync() {
        // Returns 0, the same as "nothing to apply", so the force-update flag is then cleared
        // without any request being made.
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            return 0;
        }

        int result = 0;
        Profiler.begin("Incremental track sync operation");
        result = syncUpdates();

        // If the sync results are complete then reset the force update flag. We are assuming that
        // if the sync completed successfully that all of the updates were performed successfully.
        if (0 == result) {
            // A result of 1 (changes applied) keeps the flag, so it is cleared only by a later
            // pass that finds nothing new, for example when the next call sees the checkpoint
            // unchanged.
            SettingsUtil.setShouldForceIncrementalUpdate(getContext(), false);
        }

        Profiler.end();
        return result;
    }

    /**
     * Returns the body for the sync request in JSONObject.
     */
    private JSONObject createSyncRequestArguments(final String checkpoint) throws JSONException {
        // With checkpoint "c1" the body is {"format":"CSV_1_0","checkpoint":"c1"}.
        JSONObject syncRequest = new JSONObject()
                .put("format", "CSV_1_0");
        // syncUpdates() returns before calling this with null, so the checkpoint key is always
        // present in practice.
        if (checkpoint != null) {
            syncRequest.put("checkpoint", checkpoint);
        }
        return syncRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getProgress() {
        // Integer division truncates; 50 processed of 200 estimated gives 25, and 1 of 3 gives 33.
        return (mEstimated == Integer.MIN_VALUE || mEstimated == 0) ?
                0 : ( (mProcessed * 100) / mEstimated );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getUpdatedResourceCount() {
        return mUpdated;
    }

    private int syncUpdates() {
        String checkpoint = SyncService.getSyncLastCheckpoint(getContext());
        // Without a stored checkpoint there is no baseline to request changes from, so nothing is
        // sent.
        if (checkpoint == null) {
            return 0;
        }
        try {
            JSONObject syncRequest = createSyncRequestArguments(checkpoint);
            JSONObject syncResponseJson = CirrusV3Request.Sync.execute(syncRequest);
            IncrementalSyncResponse syncResponse =
                    IncrementalSyncResponse.inflateFromJSON(syncResponseJson);

            // if the request and update checkpoints are equal, then bail out
            if (checkpoint.equals(syncResponse.mCheckpoint)) {
                // mUpdated survives across sync() calls on this instance, so smart-playlist
                // contents and art are refreshed only when an earlier call already applied
                // changes.
                if(mUpdated > 0) {
                    updateCirrusSmartPlaylist();
                    PlaylistUtil.refreshPlaylistArt(MediaProvider.SmartPlaylists.getContentUri(
                            "cirrus", 0));
                    PlaylistUtil.refreshPlaylistArt(MediaProvider.SmartPlaylists.getContentUri(
                            "cirrus", 1));
                }
                return 0;
            }
            if (syncResponseJson.has("snapshotURL")) {
                Log.warning(TAG, "Starting full sync because of snapshotURL present in the response");
                // mUpdated is assigned, not added to, so counts from earlier pages on this
                // instance are replaced by the snapshot result.
                mUpdated = (new FullSyncResponseProcessor(getContext(), getDatabase()).process(syncResponseJson));
                SyncService.setLastCloudSyncTime(getContext(), new Date().getTime());
                SyncService.setSyncLastCheckpoint(getContext(), syncResponse.mCheckpoint);
                return 1;
            }

            ArrayList<SyncUpdate> updateList = syncResponse.mUpdateList;
            // Updated albums and inserted albums are collected separately and prefetched after
            // commit; the ASINs of updated tracks drive the downloaded-content metadata check.
            HashSet<String> albumIdsToCache = new HashSet<>();
            HashSet<String> asinsToVerifyMetadata = new HashSet<>();
            HashSet<String> insertedAlbumIds = new HashSet<>();
            // Every removal, insert and update from this response is committed or rolled back
            // together.
            beginTransaction(TAG);
            try {
                // One contributor record is filled across the whole loop and submitted as a single
                // image task.
                final ContributorAccessObject.ContributorData contributorData =
                        new ContributorAccessObject.ContributorData();
                for (SyncUpdate syncUpdate : updateList) {
                    if (syncUpdate.mUpdateType == UpdateType.DELETE) {
                        Log.debug(TAG, "receiving delete updateType, removing track %s...",
                                syncUpdate.mTrackId);

                        int removed = mTrackDataUtil.removeTrack(getContext(), syncUpdate.mTrackId);
                        mUpdated += removed;
                    } else if (syncUpdate.mTrackMetadata != null) {
                        ContentValues values = getContentValues(syncUpdate.mTrackMetadata);
                        // When the PCA gate is on, validity comes from isPCAAvailable and
                        // isAvailable is ignored.
                        boolean isAvailable = TrackStatus.isAvailable(values.getAsString("status"));
                        // only update or insert tracks that are available
                        boolean isValidTrack = PCAEvaluator.getInstance(getContext()).isEnabled() ?
                                TrackStatus.isPCAAvailable(values.getAsString("status")) :
                                isAvailable;
                        if (isValidTrack) {
                            String albumId = values.getAsString("album_id");
                            String artistName = values.getAsString("artist");
                            String albumArtistId = values.getAsString("album_artist_id");
                            String contributorName = values.getAsString("album_artist");
                            updateContributorData(contributorData, albumId, albumArtistId, contributorName,
                                    albumArtistId, artistName, syncUpdate.mTrackMetadata);

                            // Any result other than UPDATE is treated as an insert, so its album
                            // goes to insertedAlbumIds and its ASIN is not checked.
                            if (mTrackDataUtil.updateOrInsertTrack(getContext(), values, mForceUpdate)
                                    == TrackDataUtil.Action.UPDATE) {
                                albumIdsToCache.add(values.getAsString("album_id"));
                                asinsToVerifyMetadata.add(values.getAsString("asin"));
                            } else {
                                insertedAlbumIds.add(values.getAsString("album_id"));
                            }
                            mUpdated++;
                        } else {
                            Log.debug(TAG, "track has become unavailable, removing track %s...", syncUpdate.mTrackId);
                            // A track whose status is no longer valid is removed just like an
                            // explicit delete, with the removed count added to mUpdated.
                            int removed = mTrackDataUtil.removeTrack(getContext(), syncUpdate.mTrackId);
                            mUpdated += removed;
                        }
                    }
                }
                // Submitted even when the loop handled nothing, in which case the contributor data
                // stays empty.
                AmazonApplication.getNetExecutionController().submitTask(
                        new RetrieveContributorImagesTask(Collections.singletonList(contributorData)));
                // Update the metadata of downloaded content for the updated tracks.
                TrackSyncUtil.updateDownloadedContentMetadata(getContext(), getDatabase(), asinsToVerifyMetadata);
                SyncService.setLastCloudSyncTime(getContext(), new Date().getTime());
                SyncService.setSyncLastCheckpoint(getContext(), syncResponse.mCheckpoint);
            } catch (Throwable e) {
                endTransaction(TAG, false);
                throw e;
            }
            // Increment the total number of processed items.
            mProcessed += syncResponse.mUpdateList.size();

            endTransaction(TAG, true);
            // Prefetching runs after the commit, outside the transaction.
            prefetch(albumIdsToCache, false);
            prefetch(insertedAlbumIds, false);
            return 1; // Success!
        } catch (AbstractHttpClient.IncompleteResultException e) {
            Log.error(TAG, "Incomplete Result.", e);
            return 3;
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(TAG, "Network Error.", e);
            return 2;
        } catch (JSONException | ParseException e) {
            Log.error(TAG, "Invalid Response.", e);
            return 3;
        } catch (Exception e) {
            Log.error(TAG, "Exception during incremental sync.", e);
            return 3;
        }
    }
}
