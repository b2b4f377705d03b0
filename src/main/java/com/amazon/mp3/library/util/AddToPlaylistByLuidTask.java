package com.amazon.mp3.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Adds tracks, identified by their luids, to a playlist through the playlist scratch table.
 */
class AddToPlaylistByLuidTask extends AsyncTask<Void, Void, AddToPlaylistManager.ErrorReason> {
    private static final String TAG = AddToPlaylistByLuidTask.class.getSimpleName();

    /**
     * The merged args must stay in the same order as the ANDed selections, so each placeholder
     * gets its matching value.
     */
    private final String SELECTION = DbUtil.applyBinaryOperator(
            DeluxeContentUtil.getNonDeluxeSelection(), "AND", TrackListAdapter.getPlaylistSelection());
    private final String[] SELECTION_ARGS = DbUtil.mergeColumnArrays(
            DeluxeContentUtil.getNonDeluxeSelectionArgs(), TrackListAdapter.getPlaylistSelectionArgs());

    private final Context mContext;
    private final Uri mPlaylistUri;
    private final Uri mTracksUri;
    private final String mSourceId;

    private Map<String, String> mPlaylistTrackLuids;
    private List<String> mTrackLuidsToAdd;

    private final AddToPlaylistManager.AddToPlaylistListener mListener;

    public AddToPlaylistByLuidTask(Context context, Uri playlistUri, Uri tracksUri,
            AddToPlaylistManager.AddToPlaylistListener listener) {
        mContext = context;
        mPlaylistUri = playlistUri;
        mTracksUri = tracksUri;
        // The playlist's source decides the track uris built, the scratch post target and the
        // size-limit exemption.
        mSourceId = MediaProvider.getSource(playlistUri);
        mListener = listener;
    }

    @Override
    protected AddToPlaylistManager.ErrorReason doInBackground(Void... params) {
        // Read the playlist first, because getTrackLuidsToAdd removes its asins from the
        // candidates.
        mPlaylistTrackLuids = getAllTrackLuids(mPlaylistUri);
        mTrackLuidsToAdd = getTrackLuidsToAdd();

        if (isAlreadyInPlaylist()) {
            return AddToPlaylistManager.ErrorReason.ITEM_ALREADY_IN_PLAYLIST;
        }

        if (exceedsMaxPlaylistSize()) {
            return AddToPlaylistManager.ErrorReason.MAX_PLAYLIST_SIZE_REACHED;
        }

        final AllAccessUserPlaylistLimitTracker.Response rejectReason =
                AllAccessUserPlaylistLimitTracker.canAdd(mPlaylistUri, mTracksUri);
        if (rejectReason == AllAccessUserPlaylistLimitTracker.Response.AAUP_PLAYLIST_TRACK_LIMIT) {
            return AddToPlaylistManager.ErrorReason.AAUP_PLAYLIST_TRACK_LIMIT;
        }

        if (rejectReason == AllAccessUserPlaylistLimitTracker.Response.AAUP_RESTRICTION_LIMIT) {
            return AddToPlaylistManager.ErrorReason.AAUP_RESTRICTION_LIMIT;
        }

        final long playlistId = PlaylistUtil.getPlaylistId(mPlaylistUri);
        int numInserted = 0;
        CirrusPlaylistScratch.create(mContext, playlistId);
        for (String luid : mTrackLuidsToAdd) {
            final Uri trackUri = MediaProvider.Tracks.getContentUri(mSourceId, luid);
            // Each call reports the rows it inserted. A 0 is logged and the loop moves on to the
            // next luid.
            final int result = PlaylistUtil.insertUdoPlaylistTracks(mContext,
                    mSourceId, playlistId, trackUri, null);
            if (result == 0) {
                Log.warning(TAG, "Failed to insert track " + trackUri + " into playlist scratch table");
            }
            numInserted += result;
        }

        // Nothing is posted if no row went in. The task still reports success.
        if (numInserted > 0) {
            try {
                CirrusPlaylistScratch.post(mContext, mSourceId, playlistId);
                // The counter grows by the full list size, not by numInserted. It is skipped if
                // post throws, and the task then reports ADD_FAILED.
                AllAccessUserPlaylistLimitTracker.incrementAddCounter(mPlaylistUri, mTrackLuidsToAdd.size());
            } catch (Exception e) {
                Log.warning(TAG, "Exception when trying to call CirrusPlaylistScratch.post(): ", e);
                return AddToPlaylistManager.ErrorReason.ADD_FAILED;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(AddToPlaylistManager.ErrorReason reason) {
        if (reason == null) {
            mListener.onSuccess();
        } else {
            mListener.onError(reason);
        }
    }

    /**
     * Create the list of luids of the tracks to add to the playlist.
     * Tracks whose asin is already in the playlist, and tracks without a luid, are left out.
     * @return the list of luids of the tracks to add
     */
    private List<String> getTrackLuidsToAdd() {
        final Map<String, String> tracksToAdd = getAllTrackLuids(mTracksUri);
        if (tracksToAdd.isEmpty()) {
            Log.warning(TAG, "No track luids found from track uri " + mTracksUri.toString()
                    + ".  Are you sure the tracks are in the database?");
        } else {
            // drop the tracks whose asin is already in the playlist
            tracksToAdd.keySet().removeAll(mPlaylistTrackLuids.keySet());
            // Removing through the values view also removes the matching entries from the map, so
            // tracks with a null luid are dropped.
            tracksToAdd.values().removeAll(Collections.singleton(null));
        }
        // The order follows HashMap iteration, not the order of the source uri.
        return new ArrayList<String>(tracksToAdd.values());
    }

    /**
     * @return true if there is no track left to add.
     */
    private boolean isAlreadyInPlaylist() {
        return mTrackLuidsToAdd.size() == 0;
    }

    private boolean exceedsMaxPlaylistSize() {
        // Playlists from the "cirrus-local" source never hit the maximum-size check.
        if ("cirrus-local".equals(mSourceId)) {
            return false;
        }
        // Map sizes count distinct asins, so playlist tracks that share an asin count once.
        return mPlaylistTrackLuids.size() + mTrackLuidsToAdd.size()
                > PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist();
    }

    /**
     * Get a map of asins to luids of the tracks in the uri.
     * Prime tracks and tracks without an asin are left out.
     * @param uri the uri of the tracks
     * @return map of asins to luids of the tracks in the uri, empty map if there are none.
     */
    private Map<String, String> getAllTrackLuids(Uri uri) {
        if(uri != null) {
            final Cursor cursor = mContext.getContentResolver().query(uri,
                    new String[] { "asin", "luid" },
                    SELECTION,
                    SELECTION_ARGS,
                    null);
            if(cursor != null) {
                try {
                    Map<String, String> luidMap = new HashMap<String, String>();
                    final int luidIndex = cursor.getColumnIndex("luid");
                    final int asinIndex = cursor.getColumnIndex("asin");
                    while (cursor.moveToNext()) {
                        final String luid = cursor.getString(luidIndex);
                        final String asin = cursor.getString(asinIndex);
                        Log.debug(TAG, "Attempting to add track asin = [%s], luid = [%s] to playlist", asin, luid);
                        // Prime luids are skipped before the asin check, so they never reach the
                        // map.
                        if (IdGenerator.isPrimeLuid(luid)) {
                            continue;
                        }
                        if (StringUtils.isNotBlank(asin)) {
                            // A repeated asin overwrites the earlier entry, so the last luid read
                            // wins.
                            luidMap.put(asin, luid);
                        } else {
                            Log.debug(TAG, "Sideloaded song luid = [%s] can't be added to playlist", luid);
                        }
                    }
                    return luidMap;
                } finally {
                    DbUtil.closeCursor(cursor);
                }
            }
        }
        return new HashMap<String, String>();
    }
}
