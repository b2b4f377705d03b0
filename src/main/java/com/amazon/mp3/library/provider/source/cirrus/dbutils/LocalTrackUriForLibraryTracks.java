package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * This Class is a helper utility designed to consolidate the logic for updating LocalTrackUri with the proper
 * luid for prime tracks as part of library tracks cloud sync.
 *
 * Additionally, there may be broken data in LocalTrackUri, specifically duplicate null luids or temp prime
 * luids under the same asin. The purpose of this class is also to detect and rectify such records.
 */
public final class LocalTrackUriForLibraryTracks {
    private static final String TAG = "LocalTrackUriForLibraryTracks";
    private final SQLiteDatabase mDb;

    public LocalTrackUriForLibraryTracks(final SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Check if there are any null luid records in the database.
     * Records of prime playlist tracks are filtered out.
     *
     * @return true if there are any null luid records in the database
     */
    public boolean containsNullLuids() {
        // Scans every matching row only to log it. The result is true if at least one row exists.
        String[] projection = new String[]{"track_asin", "local_uri"};
        // filter out prime playlist records
        String filter = "track_luid IS NULL " +
                "AND local_uri NOT LIKE '%/PrimePlaylist/%'";
        boolean nullLuidFound = false;
        try (Cursor unmatchedPrimeLuidCursor = mDb.query("LocalTrackUri",
                        projection, filter, new String[0], null, null, null)) {
            if (unmatchedPrimeLuidCursor.moveToFirst()) {
                final int asinIndex = unmatchedPrimeLuidCursor.getColumnIndex("track_asin");
                final int localUriIndex = unmatchedPrimeLuidCursor.getColumnIndex("local_uri");
                while (!unmatchedPrimeLuidCursor.isAfterLast()) {
                    String asin = unmatchedPrimeLuidCursor.getString(asinIndex);
                    String localUri = unmatchedPrimeLuidCursor.getString(localUriIndex);
                    Log.debug(TAG, "Found a Null luid record for asin: " + asin +
                            ", localUri: " + localUri);
                    nullLuidFound = true;
                    unmatchedPrimeLuidCursor.moveToNext();
                }
            }
        }
        return nullLuidFound;
    }

    /**
     * Checks whether the localtrackuri table has temp prime luid records without a match in the Track table.
     * @return true if unmatched temp prime luids exist, false otherwise
     */
    public boolean containsUnmatchedTempPrimeLuids() {
        // A null or empty cursor yields false. Try-with-resources skips close() on a null
        // resource.
        try (Cursor unmatchedPrimeLuidCursor = getUnmatchedTempPrimeLuids()) {
            // If we have a valid cursor and there is an encountered row in the result,
            // then a matching record was not found for an existent prime_luid
            return unmatchedPrimeLuidCursor != null && unmatchedPrimeLuidCursor.moveToNext();
        }
    }

    /**
     * Retrieves cursor to temp prime luids located in localtrackuri table that are NOT
     * in Track table
     */
    protected Cursor getUnmatchedTempPrimeLuids() {
        String[] projection = new String[]{"track_luid", "track_asin"};
        // The filter's luid is Track.luid from the LEFT JOIN, so NULL means that no Track row has
        // this track_luid.
        String filter = "luid is NULL " +
                "AND track_luid LIKE 'prime-%' " +
                // must include not-null track_asin to check for temp prime luids
                "AND track_asin IS NOT NULL " +
                // filter out prime playlist records
                "AND local_uri NOT LIKE '%/PrimePlaylist/%'";
        return mDb.query("LocalTrackUri LEFT JOIN " +
                "Track ON track_luid = luid",
                projection, filter, new String[0], null, null, null);
    }

    /**
     *
     * Checks if there is a record in the LocalTrackUri table for a given asin and a temp prime luid.
     *
     * @param asin The asin to check.
     * @return true If a temp luid exits for the asin.
     */
    @VisibleForTesting
    boolean containsTempLuid(final String asin) {
        // Validate throws NullPointerException for a null asin and IllegalArgumentException for a
        // blank one.
        Validate.notBlank(asin, "The asin should not be null.");

        final String TEMP_LUID_COUNT_QUERY = "SELECT COUNT(*) FROM LocalTrackUri "
                + "WHERE track_asin =?"
                + " AND track_luid LIKE 'prime-%'"
                // prime playlist records are not counted
                + "AND + local_uri NOT LIKE '%/PrimePlaylist/%'";
        try (Cursor cursor = mDb.rawQuery(TEMP_LUID_COUNT_QUERY, new String[]{ asin })) {
            // COUNT(*) always returns exactly one row, so moveToFirst cannot fail here.
            cursor.moveToFirst();
            return cursor.getInt(0) > 0;
        }
    }

    /**
     * Checks if there is a null luid related to a given asin.
     *
     * @param asin The tracks asin.
     * @return true If a null luid already exits for the asin.
     */
    @VisibleForTesting
    boolean containsNullLuid(final String asin) {
        return this.countNullLuid(asin) > 0;
    }

    /**
     * Counts how many null luid records exist for a given asin.
     *
     * @return Number of null track_luid relating to the given asin.
     */
    private int countNullLuid(final String asin) {
        Validate.notBlank(asin, "The asin should not be null.");

        final String NULL_TRACK_LUID_COUNT_QUERY = "SELECT COUNT(*) FROM LocalTrackUri "
                + "WHERE track_asin =?"
                + " AND track_luid IS NULL "
                + "AND + local_uri NOT LIKE '%/PrimePlaylist/%'";
        try (Cursor cursor = mDb.rawQuery(NULL_TRACK_LUID_COUNT_QUERY, new String[]{ asin })) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Checks if there is a record with matching asin & luid in LocalTrackUri.
     *
     * @param asin The asin to check.
     * @param luid The luid to check.
     * @return true If there is already a record with such asin & luid.
     */
    @VisibleForTesting
    boolean contains(final String asin, final String luid) {
        Validate.notBlank(asin, "The asin should not be null.");
        if (luid == null) {
            // SQL "track_luid = ?" never matches NULL, so a null luid is checked with IS NULL
            // instead.
            return containsNullLuid(asin);
        }

        final String RECORD_COUNT_QUERY = "SELECT COUNT(*) FROM LocalTrackUri "
                + "WHERE track_asin =?"
                + " AND track_luid =?"
                // prime playlist records are not counted
                + " AND local_uri NOT LIKE '%/PrimePlaylist/%'";

        try (Cursor cursor = mDb.rawQuery(RECORD_COUNT_QUERY, new String[]{ asin, luid })) {
            cursor.moveToFirst();
            return cursor.getInt(0) > 0;
        }
    }

    /**
     * Delete all records with no track_luid and with matching track_asin.
     *
     * @param asin - matching criteria.
     */
    private void removeNullLuidRecords(final String asin) {
        Validate.notBlank(asin, "The asin should not be null.");

        final String whereClause = "track_asin =? "
                + " AND track_luid IS NULL "
                + " AND local_uri NOT LIKE '%/PrimePlaylist/%'";
        mDb.delete("LocalTrackUri", whereClause, new String[] { asin } );
    }

    /**
     * Delete all records with no track_luid and with matching track_asin,
     * except for the one with the lowest rowid.
     *
     * @param asin - matching criteria.
     */
    private void removeDuplicateNullRecords(final String asin) {
        Validate.notBlank(asin, "The asin should not be null.");

        // For example, null-luid rows with rowids 4, 7 and 9 lose 7 and 9, and 4 is kept.
        final String queryToDeleteDuplicateNullRecords = "DELETE FROM LocalTrackUri"
                + " WHERE track_luid IS NULL "
                + " AND track_asin =? "
                + " AND local_uri NOT LIKE '%/PrimePlaylist/%'"
                + " AND rowid NOT IN ( "
                    + "SELECT min(rowid)"
                        + " FROM LocalTrackUri"
                        + " WHERE track_luid IS NULL "
                        + " AND track_asin =? "
                        + " AND local_uri NOT LIKE '%/PrimePlaylist/%'"
                + " )";
        mDb.execSQL(queryToDeleteDuplicateNullRecords, new String[] { asin, asin });
    }

    /**
     * Delete all records with a track_luid containing the temp prime string
     * and with a matching track_asin.
     *
     * @param asin - matching criteria.
     */
    private void removeTempLuidRecords(final String asin) {
        // Unlike the other removers, this does not validate the asin.
        final String whereClause = "track_asin =? "
                + " AND track_luid LIKE 'prime-%'"
                + " AND local_uri NOT LIKE '%/PrimePlaylist/%'";
        mDb.delete("LocalTrackUri", whereClause, new String[] { asin } );
    }

    /**
     * Updates the temp prime entry with the given luid.
     *
     * @param asin - matching criteria.
     * @param luid - value for the luid column at matching record.
     *
     * @return number of rows affected.
     */
    public int updateTempPrimeLuid(final String asin, final String luid) {
        Validate.notNull(asin, "The asin should not be null");
        Validate.notNull(luid, "The luid should not be null");

        // Only rows whose track_luid equals the generated temp luid for this asin are updated.
        // Other 'prime-%' values stay as they are.
        final String tempPrimeLuid = IdGenerator.generatePrimeLuid(asin);

        final ContentValues values = new ContentValues();
        // Constructing the value for the updating
        values.put("track_luid", luid);
        final String where = "track_asin=? AND track_luid=? AND "
                + "local_uri NOT LIKE '%PrimePlaylist%'";

        final String[] whereArgs = new String[] {
                asin,
                tempPrimeLuid
        };

        // Returns 0 when no row holds the generated temp luid.
        return mDb.update("LocalTrackUri", values, where, whereArgs);
    }

    /**
     * Updates null track_luid record for the given track_asin.
     *
     * @param asin - matching criteria.
     * @param luid - value for the luid column at matching record.
     */
    @VisibleForTesting
    void updateNullLuid(final String asin, final String luid) {
        Validate.notNull(asin, "The asin should not be null");
        Validate.notNull(luid, "The luid should not be null");

        final ContentValues values = new ContentValues();
        // Constructing the value for the updating
        values.put("track_luid", luid);
        final String where = "track_asin=?"
                + " AND track_luid IS NULL "
                + " AND local_uri NOT LIKE '%PrimePlaylist%'";

        final String[] whereArgs = new String[] {
                asin
        };

        // Every remaining null-luid row for the asin receives the same luid. Callers reduce them
        // to one row first.
        mDb.update("LocalTrackUri", values, where, whereArgs);
    }

    /**
     * Each entry must carry "asin" and "luid" strings. A missing key gives null, and the update
     * then throws.
     */
    public void updateNullOrTempPrimeLuids(final List<ContentValues> contentValuesList) {
        for (ContentValues values : contentValuesList) {
            updateNullOrTempPrimeLuid(values.getAsString("asin"), values.getAsString("luid"));
        }
    }
    /**
     * Cleans up broken data in the LocalTrackUri table
     *
     * The procedure involves the following steps:
     * 1. If a record with the given asin and luid already exists, removes the null luid records and the
     *    temp prime luid records of the asin.
     * 2. Otherwise, if a temp prime luid record exists for the asin, updates it with the given luid and
     *    removes the null luid records of the asin.
     * 3. Otherwise, removes duplicate null luid records of the asin, keeping the first one, and updates
     *    the remaining null luid record with the given luid.
     *
     * @param asin the track asin
     * @param luid the luid to set
     */
    @VisibleForTesting
    void updateNullOrTempPrimeLuid(final String asin, final String luid) {
        // Blank values throw before any delete or update is made.
        Validate.notBlank(asin, "The asin should be provided.");
        Validate.notBlank(luid, "The luid should be provided.");

        // If a combination of asin & luid exists, then remove all null luid
        // records and unmatched prime luid related to this asin.
        if (contains(asin, luid)) {
            removeNullLuidRecords(asin);
            removeTempLuidRecords(asin);
        } else if (containsTempLuid(asin)) {
            // updates existing prime_luid to the corresponding track luid
            updateTempPrimeLuid(asin, luid);
            // if we have found a temp prime_luid and null_luid that
            // pertain to the same asin, delete the record with the null_luid
            removeNullLuidRecords(asin);
        } else {
            // if there are more than 1 null luid records
            // entries in the local track uri table, delete all but the
            // first entry
            if (countNullLuid(asin) > 1) {
                // After this, at most one null row is left for the single update. If there was
                // none, the update changes nothing.
                removeDuplicateNullRecords(asin);
            }
            // updates the (only) remaining null_luid
            // to the corresponding track luid
            updateNullLuid(asin, luid);
        }
    }
}
