package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;

/**
 * Which catalogue tracks a cached catalogue playlist holds, in order; the tracks themselves are in
 * PrimePlaylistTracks. is_new marks tracks added since the customer last saw the playlist.
 */
public class PrimePlaylistToTrackTable {

    public static void createPrimePlaylistToTrackTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "PrimePlaylistToTrack ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "playlist_id INTEGER NOT NULL, "
                + "order_num INTEGER, "
                + "track_asin TEXT NOT NULL, "
                + "is_new INTEGER DEFAULT 0"
                + ");");
        db.execSQL("CREATE INDEX IF NOT EXISTS PrimePlaylistToTrack_playlist_id ON PrimePlaylistToTrack (playlist_id)");
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The table has kept its first schema; there is nothing to upgrade.
    }

    /**
     * Drops every stored row. The table comes back empty with the current schema.
     */
    public static void resetPrimePlaylistToTrackTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS PrimePlaylistToTrack");
        createPrimePlaylistToTrackTable(db);
    }
}
