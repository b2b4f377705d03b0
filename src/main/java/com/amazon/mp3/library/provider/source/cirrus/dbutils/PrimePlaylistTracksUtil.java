package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Keeps the track_source and download_state columns of the PrimePlaylistTracks table in the pairs
 * used here: local is source 1 with state 0, and cloud is source 0 with state 5.
 */
public final class PrimePlaylistTracksUtil {

    /**
     * Marks the track as local in the PrimePlaylistTracks table
     *
     * @param db SQLiteDatabase
     * @param asin the track asin
     * @return the number of rows updated
     */
    public static int markPrimePlaylistTracksAsLocal(final SQLiteDatabase db, final String asin) {
        Validate.notNull(db);
        Validate.notBlank(asin);

        return updatePrimePlaylistTrackDownloadState(db, asin, 1, 0);
    }

    /**
     * Marks the track as cloud in the PrimePlaylistTracks table
     *
     * @param db SQLiteDatabase
     * @param asin the track asin
     * @return the number of rows updated
     */
    public static int markPrimePlaylistTracksAsCloud(final SQLiteDatabase db, final String asin) {
        Validate.notNull(db);
        Validate.notBlank(asin);

        return updatePrimePlaylistTrackDownloadState(db, asin, 0, 5);
    }

    /**
     * Updates the track's source and download state
     *
     * @param db SQLiteDatabase
     * @param asin the track asin
     * @param trackSource the track's source
     * @param downloadState the track download state
     * @return the number of rows updated
     */
    private static int updatePrimePlaylistTrackDownloadState(final SQLiteDatabase db, final String asin, final int trackSource, final int downloadState) {
        Validate.notNull(db);
        Validate.notBlank(asin);
        // Each value is checked on its own, so a mixed pair such as source 1 with state 5 would
        // still pass. Only the two public callers fix the pairing.
        Validate.isTrue((trackSource == 1) || (trackSource == 0));
        Validate.isTrue((downloadState == 0) || (downloadState == 5));

        ContentValues values = new ContentValues();
        values.put("track_source", trackSource);
        values.put("download_state", downloadState);

        String whereClause = "asin =? ";
        String[] whereArgs = new String[]{ asin };
        // Updates every row with this asin.
        return db.update("PrimePlaylistTracks", values, whereClause, whereArgs);
    }

    /**
     * Get the cursor with downloaded prime playlist tracks which have no local uri.
     */
    private static Cursor getDownloadedPrimePlaylistTracksWithoutLocalUri(final SQLiteDatabase db) {
        // Finds rows marked local and downloaded whose asin has no NULL-luid LocalTrackUri row,
        // that is, no Prime playlist file on record.
        String selection =
                "download_state=? AND track_source=? AND asin NOT IN (select track_asin FROM LocalTrackUri WHERE track_luid IS NULL )";

        String[] selectionArgs = new String[] {
                String.valueOf(0),
                String.valueOf(1)
        };

        return db.query("PrimePlaylistTracks",
                new String[] {"PrimePlaylistTracks.asin"},
                selection, selectionArgs, null, null, null);
    }

    /**
     * Get the prime playlist track asins which is downloaded but has no localuri.
     */
    static Set<String> getDownloadedPrimePlaylistTracksAsinsWithoutLocalUri(final SQLiteDatabase db) {
        Validate.notNull(db);

        // The set removes repeated asins, so an asin with several qualifying rows appears once.
        final Set<String> tracks = new HashSet<>();
        try (Cursor cursor = getDownloadedPrimePlaylistTracksWithoutLocalUri(db);) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tracks.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        }
        return tracks;
    }
}
