/*
 * Points the shared track-download steps of TrackDownloadHelper at prime playlist tables.
 * saveTrack checks that a PrimePlaylistTracks row exists for the asin, marks it local through
 * PrimePlaylistTracksUtil and records its file path through LocalTrackUtil, while
 * updateLocalTracksTable records the path taken from a download Item. updateTrackDownloadState
 * writes download_state and notifies observers of the Cirrus notification URI, and
 * isTrackDownloaded counts rows in state 0 with track_source 1.
 */
package com.amazon.mp3.download.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PrimePlaylistTracksUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.Item;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.util.ArrayList;
import java.util.List;

public class PrimePlaylistTrackDownloadHelper extends TrackDownloadHelper {

    private static final String TAG = PrimePlaylistTrackDownloadHelper.class.getSimpleName();


    /**
     * saveTrack only checks whether the query returns a first row; none of these column values are
     * read.
     */
    private static final String[] PRIME_LOCAL_STORE_PROJECTION = new String[] {
            "_id", "asin",
            "title", "sort_title",
            "album", "album_asin",
            "duration", "album_artist",
            "artist", "artist_asin",
            "album_artist_asin", "track_num",
            "fileSizeKilobytes", "lyrics_state",
            "genre", "duration",
            "catalog_status", "match_hash",
            "download_state", "album_art_url_large",
            "album_art_url_thumbnail", "artwork_id",
            "track_source"
    };

    public PrimePlaylistTrackDownloadHelper(final Context context) {
        super(context);
    }

    public PrimePlaylistTrackDownloadHelper(Context context, StorageLocationFileManager fileManager) {
        super(context, fileManager);
    }

    /**
     * Both the mark-as-local step and the path insert run only when a track row for the asin
     * exists. Any exception is logged and not rethrown, so the caller gets no sign of failure.
     */
    @Override
    protected void saveTrack(SQLiteDatabase db, String luid, String asin, String destinationPath) {

        List<String> asins = new ArrayList<String>();
        asins.add(asin);
        Cursor trackCursor = null;
        try {

            // A one-item asin list, so the clause matches this single asin.
            DbUtil.WhereClause asinClause = new DbUtil.WhereClause(
                    "asin", asins);
            trackCursor = db.query("PrimePlaylistTracks",
                    PRIME_LOCAL_STORE_PROJECTION, asinClause.getClause(), asinClause.getArgs(), null, null, null);

            if (trackCursor != null && trackCursor.moveToFirst()) {

                    Log.verbose(TAG, "Track [%s] is downloaded", asin);

                    // update the main table
                    PrimePlaylistTracksUtil.markPrimePlaylistTracksAsLocal(db, asin);
                    // also store the local path
                    storePrimePlaylistTrackLocalUri(db, asin, destinationPath);

            } else {
                Log.warning(TAG, "Track [%s] is not found", asin);
            }
        } catch(Exception e) {
            Log.error(TAG, "Error saving prime track to libary", e);
        } finally {
            DbUtil.closeCursor(trackCursor);
        }
    }

    /**
     * A negative row id from the insert is treated as failure and only logged as a warning; no
     * exception is thrown.
     */
    private void storePrimePlaylistTrackLocalUri(SQLiteDatabase db, String catalogId, String localUri) {
        LocalTrackUtil trackUtil = new LocalTrackUtil(db);
        long rowId = trackUtil.insertPrimePlaylistTrackLocalUri(catalogId, localUri);

        if(rowId < 0) {
            Log.warning(TAG, "Database insert failed for: %s, %s", catalogId, localUri);
        }
        else {
            Log.debug(TAG, "Stored the local path in the local tracks table: " + localUri);
        }
    }

    /**
     * Needs both the asin and the destination URI from the item; if either is null no row is
     * written and the case is only logged.
     */
    @Override
    protected void updateLocalTracksTable(SQLiteDatabase db, String requestId, Item item) {
        String asin = item.getAsin();
        String localPath = item.getDestinationUri();

        // Add our path to the local track list.
        Log.debug(TAG, "Storing the following in the local tracks table %s, %s", asin, localPath);
        if(asin != null && localPath != null) {
            storePrimePlaylistTrackLocalUri(db, asin, localPath);
        } else {
            Log.debug(TAG, "Could not insert local tracks row for: %s, %s", asin, localPath);
        }
    }

    /**
     * Updates every PrimePlaylistTracks row with the item's asin and then notifies observers of
     * the Cirrus notification URI so they can reload. Returns the number of updated rows, 0 when
     * the asin has no row.
     */
    @Override
    protected int updateTrackDownloadState(SQLiteDatabase db, int state, Item item) {
        Log.debug(TAG, "Updating a subscription Track %s status to %s", item.getAsin(), state);
        ContentValues values = new ContentValues();
        values.put("download_state", state);
        int rowsAffected = db.update("PrimePlaylistTracks", values,
                "asin" + " = ? ", new String[]{item.getAsin()});

        mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        return rowsAffected;
    }

    @Override
    public boolean isTrackDownloaded(final String asin) {
        if (asin == null) {
            Log.error(TAG, "ASIN is null");
            return false;
        }

        Cursor cursor = CirrusDatabase.getReadOnlyDatabase(mContext).query(
                "PrimePlaylistTracks", new String[] { "COUNT(*)" },
                "asin =? AND download_state =? AND track_source =? ",
                new String[] { asin, Integer.toString(0), Integer.toString(1) },
                null, null, null
        );

        final int numDownloads = DbUtil.intFromCursor(cursor);
        Log.verbose(TAG, "Found " + numDownloads + " of downloads for " + asin);
        return (numDownloads > 0);
    }
}
