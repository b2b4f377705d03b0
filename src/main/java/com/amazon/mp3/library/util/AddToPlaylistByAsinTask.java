package com.amazon.mp3.library.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.api.track.CatalogPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Adds tracks, identified by their asins, to a cirrus playlist.
 */
public class AddToPlaylistByAsinTask extends AsyncTask<Void, Void, AddToPlaylistManager.ErrorReason> {
    /**
     * The add runs off the main thread and returns null on success or the reason it stopped;
     * onPostExecute passes that to the listener on the main thread.
     */
    private static final String TAG = AddToPlaylistByAsinTask.class.getSimpleName();

    private final String SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    private final String[] SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();

    private final Context mContext;
    private final Uri mPlaylistUri;
    private final Uri mTracksUri;
    private List<String> mPlaylistTrackAsins;
    private List<String> mTrackAsinsToAdd;

    private final AddToPlaylistManager.AddToPlaylistListener mListener;

    public AddToPlaylistByAsinTask(Context context, Uri playlistUri, Uri tracksUri,
            AddToPlaylistManager.AddToPlaylistListener listener) {
        mContext = context;
        mPlaylistUri = playlistUri;
        mTracksUri = tracksUri;
        mListener = listener;
    }

    @Override
    protected AddToPlaylistManager.ErrorReason doInBackground(Void... params) {
        // Read the playlist's asins first, because getTrackAsinsToAdd removes them from the
        // candidates.
        mPlaylistTrackAsins = getAllTrackAsins(mPlaylistUri);
        mTrackAsinsToAdd = getTrackAsinsToAdd();
        // An empty list also covers a tracks uri that matched nothing, which is reported as
        // already in the playlist too.
        if (isAlreadyInPlaylist()) {
            return AddToPlaylistManager.ErrorReason.ITEM_ALREADY_IN_PLAYLIST;
        }

        // Counts only the new asins left after removing those already present. For example, with
        // 498 tracks, 3 new asins and a maximum of 500, the add is rejected.
        if (exceedsMaxPlaylistSize()) {
            return AddToPlaylistManager.ErrorReason.MAX_PLAYLIST_SIZE_REACHED;
        }

        // canAdd is given the raw tracks uri, not the filtered asins. Any response other than the
        // two checked below lets the add go ahead.
        final AllAccessUserPlaylistLimitTracker.Response rejectReason =
                AllAccessUserPlaylistLimitTracker.canAdd(mPlaylistUri, mTracksUri);
        if (rejectReason == AllAccessUserPlaylistLimitTracker.Response.AAUP_PLAYLIST_TRACK_LIMIT) {
            return AddToPlaylistManager.ErrorReason.AAUP_PLAYLIST_TRACK_LIMIT;
        }

        if (rejectReason == AllAccessUserPlaylistLimitTracker.Response.AAUP_RESTRICTION_LIMIT) {
            return AddToPlaylistManager.ErrorReason.AAUP_RESTRICTION_LIMIT;
        }

        // The remote append runs first, but its exceptions are only logged. The database insert
        // and the counter increment below still run either way.
        addToCirrusPlaylist();
        addToDatabasePlaylist(false);
        // The counter grows by the number of asins attempted, not by how many the service
        // accepted.
        AllAccessUserPlaylistLimitTracker.incrementAddCounter(mPlaylistUri, mTrackAsinsToAdd.size());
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
     * Create a list of the asins of the tracks we want to add to the playlist.
     * Tracks already in the playlist are left out.
     * @return the list of asins of the tracks we want to add
     */
    private List<String> getTrackAsinsToAdd() {
        List<String> tracksToAdd = getAllTrackAsins(mTracksUri);
        // The prime additional-track asin is used only when the uri query returns no asins.
        if (tracksToAdd.isEmpty()
                && MediaProvider.Tracks.isPrimeAdditionalTrack(mTracksUri)) {
            String asin = MediaProvider.Tracks.getPrimeAdditionalTrackAsin(mTracksUri);
            // Wrapped in an ArrayList because the fixed-size list from Arrays.asList throws
            // UnsupportedOperationException when removeAll removes a match.
            tracksToAdd = new ArrayList<>(Arrays.asList(asin));
        }
        // Removes every occurrence of a playlist asin. Repeated asins that are not in the playlist
        // stay repeated.
        tracksToAdd.removeAll(mPlaylistTrackAsins);
        return tracksToAdd;
    }

    /**
     * @return true if there is no track left to add.
     */
    private boolean isAlreadyInPlaylist() {
        return mTrackAsinsToAdd.size() == 0;
    }

    private boolean exceedsMaxPlaylistSize() {
        return mPlaylistTrackAsins.size() + mTrackAsinsToAdd.size()
                > PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist();
    }

    /**
     * Append catalog tracks to the cirrus playlist.
     */
    private void addToCirrusPlaylist() {
        MC2PlaylistApi playlistApi = new MC2PlaylistApi();
        try {
            Collection<PlaylistServiceTrack> tracks = new ArrayList<PlaylistServiceTrack>();
            for(String asin : mTrackAsinsToAdd) {
                tracks.add(new CatalogPlaylistServiceTrack(asin));
            }

            playlistApi.appendTracksToPlaylist(mContext, mPlaylistUri, tracks);
        } catch (Exception e) {
            Log.warning(TAG, "Exception when trying to call CirrusPlaylistScratch.post(): ", e);
        }
    }

    /**
     * Insert the tracks into the playlist in the database.
     */
    private void addToDatabasePlaylist(boolean shouldStartAutoDownloadUnifiedPlaylist) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        // Only asins that already have a Track row with prime_status above 175 and
        // ownership_status above 300 are passed on.
        final List<String> asins = getPrimeAdditionalTracks(db);
        // Runs before getLuidsForAsins, which reads the same Track table.
        PrimeContentUtil.addPrimeTracksInDbForPlaylist(db, asins);
        mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        final long playlistId = MediaProvider.Playlists.getPlaylistId(mPlaylistUri);

        // Luids come back in query order, not in mTrackAsinsToAdd order. An asin with no Track row
        // contributes no luid.
        final List<String> luid = getLuidsForAsins(db);
        // The scratch table for this playlist is created, then filled, then posted. postToDb
        // relies on the rows inserted just before it.
        CirrusPlaylistScratch.create(mContext, playlistId);
        PlaylistUtil.insertUdoPlaylistTracksFromLuidList(mContext, "cirrus", playlistId, luid);
        CirrusPlaylistScratch.postToDb(mContext, playlistId, "cirrus", shouldStartAutoDownloadUnifiedPlaylist);
    }

    private List<String> getPrimeAdditionalTracks(SQLiteDatabase db) {
        DbUtil.WhereClause wc = new DbUtil.WhereClause("asin", new ArrayList<>(mTrackAsinsToAdd), mTrackAsinsToAdd.size());
        final String primeTrackSelection = DbUtil.applyBinaryOperator(
                "prime_status>175 AND ownership_status>300", "AND", wc.getClause());
        Cursor cursor = db.query("Track", new String[] { "asin" }, primeTrackSelection, wc.getArgs(),
                null, null, null);
        return getStringsFromCursor(cursor, "asin");
    }

    private List<String> getLuidsForAsins(SQLiteDatabase db) {
        DbUtil.WhereClause wc = new DbUtil.WhereClause("asin", new ArrayList<>(mTrackAsinsToAdd), mTrackAsinsToAdd.size());
        Cursor cursor = db.query("Track", new String[] { "luid" }, wc.getClause(), wc.getArgs(),
                null, null, null);
        return getStringsFromCursor(cursor, "luid");
    }

    /**
     * Get the asins of the tracks in the uri.
     * @param uri the uri of the tracks
     * @return list of asins of all the tracks in the uri, empty list if there are none or the uri is null.
     */
    private List<String> getAllTrackAsins(Uri uri) {
        if(uri != null) {
            // A prime asin-luid uri yields its asin without a query. If that asin is null, the
            // normal query below runs instead.
            if (MediaProvider.Tracks.isPrimeAsinLuidTrack(uri)) {
                // Prime asin-luid track uris carry the asin themselves
                String primeAsin = MediaProvider.Tracks.getPrimeAsinLuidTrackAsin(uri);
                if (primeAsin != null) {
                    return new ArrayList<String>(Arrays.asList(primeAsin));
                }
            }
            Cursor cursor = mContext.getContentResolver().query(uri,
                    new String[] { "asin" },
                    SELECTION,
                    SELECTION_ARGS,
                    null);
            return getStringsFromCursor(cursor, "asin");
        }
        return new ArrayList<String>();
    }

    /**
     * Get a list of strings of a specific column from a cursor
     * @param cursor the cursor to get strings from, it will be closed when the query is finished.
     * @param columnName the column containing the string values.
     * @return the list of strings, an empty list if there are none, or cursor is null.
     */
    private List<String> getStringsFromCursor(Cursor cursor, String columnName) {
        if(cursor != null) {
            try {
                List<String> values = new ArrayList<String>();
                // The column must be in the cursor's projection, or getColumnIndex returns -1.
                // Null column values are added to the list as null.
                int columnIndex = cursor.getColumnIndex(columnName);
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(columnIndex));
                }
                return values;
            } finally {
                // The cursor is closed whether reading finishes or throws.
                DbUtil.closeCursor(cursor);
            }
        }
        // Return an empty arrayList if the cursor is null.
        return new ArrayList<String>();
    }

}
