/*
 * Keeps prime playlist download state in the Cirrus SQLite database and builds a local
 * ("cirrus-local") copy of a followed remote ("cirrus") playlist from its tracks that are
 * available offline. createLocalPlaylist checks the remote playlist, creates or updates the local
 * one, then insertLocalTracks clears the local track order, reads the remote playlist's tracks
 * joined to LocalTrackUri, and bulk inserts the offline ones through the cirrus-local media
 * source. insert then writes the local playlist's track count and duration, or deletes its row
 * when nothing was inserted, and save sets the offline-playlists setting. The other public methods
 * read and write download_state on PrimePlaylistTracks and PrimePlaylists; updateDownloadState
 * consults allTracksDownloaded before storing state 0.
 */
package com.amazon.mp3.download.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.ProviderSourceFactory;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PrimePlaylistDownloadHelper {
    private static final String TAG = PrimePlaylistDownloadHelper.class.getSimpleName();

    /**
     * Columns read from the joined track rows; the loops look them up by the bare names "asin" and
     * "download_state".
     */
    private static final String[] DEFAULT_PROJECTION = new String[]{
            "PrimePlaylistTracks.asin", "PrimePlaylistTracks.download_state"
    };

    /**
     * Values for the catalog_status < ? and source = ? placeholders. They follow the playlist asin
     * in the merged argument array, so their order must match the order of the ? marks in each
     * selection.
     */
    private static final String[] DEFAULT_SELECTION_ARGS = new String[]{
            Integer.toString(400),
            Integer.toString(PrimePlaylistsTable.translateSource("cirrus"))
    };

    private final Context mContext;

    public PrimePlaylistDownloadHelper(Context context) {
        // Keeps the application context, so a helper built from an Activity does not hold that
        // Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds the local copy only when the remote playlist row for this asin exists and is
     * followed; otherwise it only logs which of the two checks failed.
     */
    public void createLocalPlaylist(Uri localPlaylistUri) {
        String asin = MediaProvider.Playlists.getCatalogPlaylistId(localPlaylistUri);
        PrimePlaylistDatabaseManager mgr = new PrimePlaylistDatabaseManager();
        CatalogPlaylist primePlaylist = mgr.getPlaylist(asin,
                PrimePlaylistsTable.translateSource("cirrus"));
        if(primePlaylist != null && primePlaylist.isFollowed()) {
            Uri streamUri = PrimePlaylistUtil
                    .createOrUpdateLocalPrimePlaylist(mContext, localPlaylistUri);
            // The local playlist has to exist before this call, because insertLocalTracks looks up
            // the local playlist id by asin and the cirrus-local source.
            insertLocalTracks(asin, streamUri);

            // preload both the banner and thumbnail images
            CacheManager.getInstance().get(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_BANNER,
                    "cirrus-local", ScreenUtil.getDeviceWidth(), asin);
            CacheManager.getInstance().get(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL,
                    "cirrus-local", CacheManager.GRID_VIEW_IMAGE_SIZE, asin);
        } else if(primePlaylist == null) {
            Log.error(TAG, "failed to create local playlist because playlist is null: " + localPlaylistUri);
        } else if(!primePlaylist.isFollowed()) {
            Log.error(TAG, "failed to create local playlist because playlist is not followed: " + localPlaylistUri);
        }
    }

    /**
     * Collects the remote playlist's tracks with catalog_status below 400, source cirrus and a
     * download_state other than 0 or 2, then sets every one of them to 2 in a single update.
     * Example: tracks in states 0, 1, 2 and 3 leave only the 1 and 3 tracks selected, and both
     * become 2.
     */
    public void setPendingTracksToFailed(Uri remotePlaylistUri) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The joins are LEFT joins, but a playlist with no tracks gives a row with NULL
        // catalog_status, which the catalog_status < ? condition drops, so only real track rows
        // come back.
        qb.setTables("PrimePlaylists LEFT JOIN PrimePlaylistToTrack ON "
                + "PrimePlaylists._id=PrimePlaylistToTrack.playlist_id LEFT JOIN "
                + "PrimePlaylistTracks ON  "
                + "PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin"
        );

        String pendingParts[] = new String[] {
                Integer.toString(0),
                Integer.toString(2)
        };
        // The states 0 and 2 are written into the SQL text; only the asin, catalog status and
        // source are bound as arguments.
        String pending = DbUtil.applyBinaryOperator(
                "PrimePlaylistTracks.download_state" +
                " NOT IN (" + pendingParts[0] + ", " + pendingParts[1] + ")", "AND", "PrimePlaylists.asin = ? AND " +
                        "PrimePlaylistTracks.catalog_status" + " < ? " +
                         "AND source = ?");

        Cursor c = qb.query(
                db, DEFAULT_PROJECTION,
                pending,
                DbUtil.mergeColumnArrays(new String[]{
                                MediaProvider.PrimePlaylists.getPlaylistAsin(remotePlaylistUri)},
                        DEFAULT_SELECTION_ARGS
                ),
                null, null, null);
        // Without a cursor there are no asins to collect, so nothing is updated.
        if(c == null) {
            DbUtil.closeCursor(c);
            return;
        }

        try {
            StringBuilder where = new StringBuilder();
            where.append("PrimePlaylistTracks");
            where.append('.');
            where.append("asin");
            where.append(" IN (");
            int asinIdx = c.getColumnIndex("asin");
            int stateIdx = c.getColumnIndex("download_state");
            // Builds a literal list such as asin IN ('a', 'b', 'c') from the cursor rows.
            while(c.moveToNext()) {
                // quote and escape the value so it cannot change the statement
                DatabaseUtils.appendEscapedSQLString(where, String.valueOf(c.getString(asinIdx)));
                // A comma goes after every value except the last row's, so the list has no
                // trailing separator.
                if(!c.isLast()) {
                    where.append(", ");
                }
                Log.verbose(TAG, "reset download state: asin = %s, downloadstate = %d",
                        c.getString(asinIdx), c.getInt(stateIdx)
                );
            }
            where.append(')');


            ContentValues values = new ContentValues();
            values.put("download_state", 2);
            // The update matches by asin alone, so each listed track row changes whatever playlist
            // it belongs to; no bind arguments are passed because the values are already escaped
            // into the clause.
            db.update("PrimePlaylistTracks", values, where.toString(), null);

        } finally {
            DbUtil.closeCursor(c);
        }
    }

    /**
     * Writes the state to every PrimePlaylists row with this asin, whatever its source. Example: a
     * call with 0 while one track is still at 1 stores 5.
     */
    public void updateDownloadState(Uri primePlaylistUri, int state) {
        // A completed playlist whose tracks are not all downloaded gets state 5 instead.
        if(state == 0) {
            if(!allTracksDownloaded(primePlaylistUri)) {
                state = 5;
            }
        }

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        ContentValues values = new ContentValues(1);
        values.put("download_state", state);
        db.update("PrimePlaylists", values, "asin = ?", new String[]{
                MediaProvider.Playlists.getCatalogPlaylistId(primePlaylistUri)
        });

    }

    /**
     * Returns the download_state of the first PrimePlaylists row with this asin. When there is no
     * cursor or no row it returns 5, the same value updateDownloadState uses for a playlist whose
     * tracks are not all at 0.
     */
    public int getDownloadState(String primePlayListAsin) {
        String[] statePromiseProjection = {
                "download_state"
        };
        String[] selectionArgs = {
                primePlayListAsin
        };

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("PrimePlaylists");

        Cursor cursor = sqLiteQueryBuilder.query(db, statePromiseProjection,
                "asin=? ", selectionArgs, null, null, null);
        if (cursor == null) {
            return 5;
        }
        try {
            if (!cursor.moveToFirst()) {
                return 5;
            } else {
                int downloadStateIdx = cursor.getColumnIndex("download_state");
                return cursor.getInt(downloadStateIdx);
            }
        }
        finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Check whether every track of the playlist is downloaded
     *
     * @return true if no track is still pending
     */
    private boolean allTracksDownloaded(Uri uri) {

        // Starts true, so a playlist with no matching track rows counts as fully downloaded.
        boolean allTracksDownloaded = true;

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("PrimePlaylists LEFT JOIN PrimePlaylistToTrack ON "
                + "PrimePlaylists._id=PrimePlaylistToTrack.playlist_id LEFT JOIN "
                + "PrimePlaylistTracks ON  "
                + "PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin"
        );

        // Same filter as setPendingTracksToFailed minus the state check. Sorting download_state
        // from highest to lowest puts any state above 0 on the first row, so the loop usually
        // stops at once.
        Cursor c = qb.query(
                db, DEFAULT_PROJECTION,
                "PrimePlaylists.asin" + " = ? AND " +
                        "PrimePlaylistTracks.catalog_status" + " < ? " +
                        "AND source = ?",
                DbUtil.mergeColumnArrays(new String[]{
                        MediaProvider.PrimePlaylists.getPlaylistAsin(uri)},
                        DEFAULT_SELECTION_ARGS
                ),
                null, null,
                "PrimePlaylistTracks.download_state" + " DESC"
        );

        // A missing cursor reports false, which makes updateDownloadState store 5 in place of 0.
        if(c == null) {
            return false;
        }

        try {
            int state;
            int stateIdx = c.getColumnIndex("download_state");
            while(c.moveToNext()) {
                state = c.getInt(stateIdx);

                // This track is not finished downloading so the playlist can not be complete.
                if(state != 0) {
                    allTracksDownloaded = false;
                    break;
                }
            }
        }finally {
            DbUtil.closeCursor(c);
        }

        return allTracksDownloaded;
    }



    /**
     * Rebuilds the local playlist's track list from the remote one: the local order is deleted
     * first so repeated calls do not stack duplicate rows. When the remote query returns no rows,
     * insert is skipped, so the local playlist row keeps its old count and duration and is not
     * deleted; save still runs.
     */
    protected void insertLocalTracks(String asin, Uri localMusicUri) {
        long localPrimePlayListId = new PrimePlaylistDatabaseManager()
                .getPlaylistId(asin, PrimePlaylistsTable.translateSource("cirrus-local"));
        long remotePrimePlayListId = new PrimePlaylistDatabaseManager()
                .getPlaylistId(asin, PrimePlaylistsTable.translateSource("cirrus"));

        deleteExistingTrackOrder(localPrimePlayListId);
        Cursor cursor = getTracksCursor(remotePrimePlayListId);
        try {
            if( (cursor != null) && (cursor.getCount() > 0) ) {
                insert(cursor, localMusicUri, localPrimePlayListId);
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        save(localPrimePlayListId);
    }

    /**
     * Removes every PrimePlaylistToTrack row of the local playlist; the count is only logged.
     */
    private void deleteExistingTrackOrder(final long localPrimePlayListId) {
        Log.debug(TAG, "Delete existing track order for playlist " + localPrimePlayListId);
        int rowsDeleted = CirrusDatabase.getWritableDatabase(mContext)
                .delete("PrimePlaylistToTrack",
                        "playlist_id" + "=?",
                        new String[] { Long.toString(localPrimePlayListId) });
        Log.debug(TAG, "Rows deleted:" + rowsDeleted);
    }

    /**
     * Returns the remote playlist's tracks that also have a LocalTrackUri row; the INNER JOINs
     * drop every track without one. No sort order is given, so insert copies each row's order_num
     * instead of relying on cursor order. The caller must close the cursor.
     */
    protected Cursor getTracksCursor(long remotePrimePlayListId) {

        String plId = String.valueOf(remotePrimePlayListId);
        String args[] = new String[] { plId };

        String columns[] = new String[] {
                "local_uri",
                "t.duration",
                "t.asin",
                "t.track_source",
                "pt.order_num"
        };

        final String TABLE_PLAYLISTS = "PrimePlaylists" + " p";
        final String TABLE_PLAYLISTS_TO_TRACKS = "PrimePlaylistToTrack" + " pt";
        final String TABLE_TRACKS = "PrimePlaylistTracks" + " t";
        final String TABLE_LOCAL_TRACKS = "LocalTrackUri" + " l";

        // Aliases p, pt, t and l let the column list use short qualified names such as t.asin.
        String tables = TABLE_PLAYLISTS + " INNER JOIN " + TABLE_PLAYLISTS_TO_TRACKS + " ON " +
                "p._id" + " = " + "pt.playlist_id"
                + " INNER JOIN " + TABLE_TRACKS + " ON " +
                "pt.track_asin" + " = " + "t.asin"
                + " INNER JOIN " + TABLE_LOCAL_TRACKS +  " on " +
                "l.track_asin" + " = " + "t.asin";

        String selection = "p._id" + " = ? ";
        return CirrusDatabase.getReadOnlyDatabase(mContext).query(tables, columns, selection, args, null, null, null);
    }

    /**
     * Copies each track that is offline and has a non-empty asin into the local playlist, sending
     * rows to bulkInsert in batches while adding up their count and duration. Example with 250
     * offline tracks: a batch is sent when the list reaches 101, again at 202 rows, and the last
     * 48 go with the final row.
     */
    protected void insert(Cursor primePlayListTracks, Uri streamUri, Long localPrimePlayListId) {

        // Looked up by bare name, since the query selects t.asin, t.duration and pt.order_num.
        int asinIdx = primePlayListTracks.getColumnIndex("asin");
        int durationIdx = primePlayListTracks.getColumnIndex("duration");
        int orderNumIdx = primePlayListTracks.getColumnIndex("order_num");
        int trackCount = 0;
        long duration = 0L;

        String asin;
        boolean isDownloaded;
        int orderNum;

        final int BATCH_SIZE = 100;
        List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

        CirrusMediaSource cms = (CirrusMediaSource)ProviderSourceFactory.getInstance(mContext).getSource("cirrus-local");

        while(primePlayListTracks.moveToNext()) {
            asin = primePlayListTracks.getString(asinIdx);
            orderNum = primePlayListTracks.getInt(orderNumIdx);
            // The offline check runs before the asin is tested, so it is called for every row.
            isDownloaded = MusicDownloader.getInstance(mContext).isTrackAvailableOffline(asin, true);
            if (!TextUtils.isEmpty(asin) && isDownloaded) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("playlist_id", localPrimePlayListId);
                contentValues.put("track_asin", asin);
                contentValues.put("order_num", orderNum);

                duration += primePlayListTracks.getLong(durationIdx);
                trackCount++;
                contentValuesList.add(contentValues);
            }

            // insert the data in batches
            if(contentValuesList.size() > BATCH_SIZE ||
                    primePlayListTracks.isLast() || primePlayListTracks.isAfterLast()) {
                cms.bulkInsert(streamUri, contentValuesList.toArray(
                        new ContentValues[contentValuesList.size()]));
                contentValuesList.clear();
            }
        }

        // The local playlist row's totals reflect only the inserted tracks; with none inserted the
        // row itself is deleted.
        if( trackCount > 0) {
            // update the primeplaylist table with the track count and duration
            ContentValues values = new ContentValues();
            values.put("track_count", trackCount);
            values.put("duration", duration);
            CirrusDatabase.getWritableDatabase(mContext).update("PrimePlaylists", values,
                    "_id" + "=?", new String[] { Long.toString(localPrimePlayListId) });
            Log.debug(TAG, "Inserted tracks for Local Playlist: " + streamUri);
        } else {
            Log.debug(TAG, "No tracks were inserted for Local Playlist: " + streamUri);
            CirrusDatabase.getWritableDatabase(mContext).delete("PrimePlaylists",
                    "_id" + "=?", new String[] { Long.toString(localPrimePlayListId) } );
        }
    }

    /**
     * The playlist id is not used; only the global offline-prime-playlists setting is turned on.
     */
    protected void save(long primePlayListId) {
        SettingsUtil.setHasOfflinePrimePlaylists(mContext, true);
    }
}
