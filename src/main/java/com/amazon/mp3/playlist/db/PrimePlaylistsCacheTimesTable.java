package com.amazon.mp3.playlist.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * When each cached catalogue playlist was fetched, so playlists the customer doesn't follow expire
 * from the cache. A playlist without a row never expires.
 */
public class PrimePlaylistsCacheTimesTable {

    public static void createPrimePlaylistsCacheTimesTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "PrimePlaylistsCacheTimes ( asin TEXT UNIQUE NOT NULL, "
                + "timestamp INTEGER DEFAULT 0 NOT NULL"
                + ");");
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The table has kept its first schema; there is nothing to upgrade.
    }

    /**
     * Drops every stored row. The table comes back empty with the current schema.
     */
    public static void resetPrimePlaylistsCacheTimeTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS PrimePlaylistsCacheTimes");
        createPrimePlaylistsCacheTimesTable(db);
    }
}
