package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;

/**
 * The catalogue tracks of an artist, in order, as last fetched.
 */
public class PrimeArtistTracksTable {

    public static void createPrimeArtistTracksTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "PrimeArtistTracks ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "artist_asin TEXT NOT NULL, "
                + "track_asin TEXT NOT NULL, "
                + "order_num INTEGER"
                + ");");
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The table has kept its first schema; there is nothing to upgrade.
    }
}
