/*
 * Creates the CacheTimes table, one row per unique asin holding a timestamp, UI state, artwork
 * URL, prime-content flag and track asins. It can also drop the table and create it again empty.
 */
package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;

public class PrimeCacheTimesTable {

    /**
     * The has_prime_content column default is taken from the HIDE UI state value rather than a
     * plain 0 or 1.
     */
    private static final int DEFAULT_PRIME_UI_STATE = PrimeTracksCache.PrimeUIState.HIDE.getValue();

    public static void createPrimeCacheTimeTable(final SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE IF NOT EXISTS "
                        + "CacheTimes ( asin TEXT UNIQUE NOT NULL, "
                        + "         timestamp INTEGER DEFAULT 0 NOT NULL, "
                        + "         ui_state INTEGER DEFAULT 0 NOT NULL, "
                        + "         artwork_url TEXT, "
                        + "         has_prime_content INTEGER DEFAULT " +  DEFAULT_PRIME_UI_STATE + " NOT NULL, "
                        + "         track_asins TEXT"
                        + ");");
    }

    /**
     * Runs no migration steps for any version pair.
     */
    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        //Empty for now
    }

    /**
     * Drops every cached row and recreates the table with the current schema.
     */
    public static void resetPrimeCacheTimeTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS CacheTimes");
        createPrimeCacheTimeTable(db);
    }
}
