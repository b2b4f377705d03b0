/*
 * Defines the PrimePlaylistTracks schema and brings older databases up to it, and can drop and
 * recreate the table empty. onUpgrade does nothing unless oldVersion is above 28. Past that, it
 * runs every block whose threshold is greater than oldVersion, in ascending order, so each block
 * can rely on the ones before it. The version 45 block rebuilds the table to move is_prime values
 * into catalog_status, and the version 34 block fills artwork_id from each asin. AssetType holds
 * the accepted asset type strings.
 */
package com.amazon.mp3.prime;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

public class PrimePlaylistTracksTable {

    /**
     * New rows default to the PRIME catalog status, download_state 5, and -1 for duration and
     * match_hash. This method also builds the replacement table in the version 45 rebuild.
     */
    public static void createPrimePlaylistTracksTable(final SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE IF NOT EXISTS "
                        + "PrimePlaylistTracks ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "track_num INTEGER, "
                        + "asin TEXT UNIQUE, "
                        + "title TEXT, "
                        + "sort_title TEXT, "
                        + "artist TEXT, "
                        + "artist_asin TEXT, "
                        + "album TEXT, "
                        + "album_asin TEXT, "
                        + "album_artist TEXT, "
                        + "album_artist_asin TEXT, "
                        + "genre TEXT, "
                        + "album_art_url_thumbnail TEXT, "
                        + "album_art_url_large TEXT, "
                        + "duration INTEGER DEFAULT -1, "
                        + "lyrics_state TEXT, "
                        + "download_state INTEGER DEFAULT 5, "
                        + "match_hash INTEGER DEFAULT -1, "
                        + "catalog_status INTEGER DEFAULT " + ContentCatalogStatus.PRIME.getValue() +", "
                        + "fileSizeKilobytes INTEGER DEFAULT 0 ,"
                        + "artwork_id INTEGER DEFAULT 0 ,"
                        + "track_source INTEGER DEFAULT 0,"
                        + "is_explicit INTEGER DEFAULT 0 , "
                        + "content_encoding TEXT, "
                        + "asset_qualities TEXT, "
                        + "asset_type TEXT, "
                        + "is_exclusion_tagged INTEGER DEFAULT 0, "
                        + "playmode_eligibility TEXT, "
                        + "catalog_status_tiers INTEGER DEFAULT 0 "
                        + ");");
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Example: oldVersion 44 skips the <30 and <34 blocks and runs <45 and every later block.
        // oldVersion 28 or lower gets no steps here.
        if (oldVersion > 28) {
            if (oldVersion < 30) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "fileSizeKilobytes",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

            // The column must be added before updateArtworkIdForExistingTracks, which writes
            // artwork_id into every row.
            if (oldVersion < 34) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "artwork_id",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );

                updateArtworkIdForExistingTracks(db);
            }

            // Runs for the same versions as the previous block. It deletes rows whose asin starts
            // with "local-", sets every remaining row's download_state to 5, and adds track_source
            // with default "0".
            if (oldVersion < 34) {
                //remove all local tracks
                String DELETE_LOCAL_TRACK = "DELETE FROM PrimePlaylistTracks WHERE asin LIKE 'local-%'";
                db.execSQL(DELETE_LOCAL_TRACK);

                final String UPDATE_ALL_TRACKS_TO_PLAYING = "UPDATE PrimePlaylistTracks SET download_state = 5";

                db.execSQL(UPDATE_ALL_TRACKS_TO_PLAYING);

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "track_source",
                        ColumnType.IntegerType.INSTANCE,
                        "0"
                );
            }

            // Renames the old table aside, recodes its is_prime values in place, creates a fresh
            // table under the original name, copies the rows over and drops the temporary table.
            // The recoding must happen before the copy, because the copy moves is_prime unchanged
            // into catalog_status. The same ContentValues is reused; the second put overwrites the
            // value before the second update.
            if (oldVersion < 45) {
                final String TEMP_PRIME_PLAY_LIST_TRACKS = "PrimePlaylistTracks_tmp";

                final String RENAME_EXISTING_PRIME_PLAYLIST_TRACKS_TABLE =
                        "ALTER TABLE PrimePlaylistTracks RENAME TO " + TEMP_PRIME_PLAY_LIST_TRACKS;
                db.execSQL(RENAME_EXISTING_PRIME_PLAYLIST_TRACKS_TABLE);

                final ContentValues cv = new ContentValues();
                //set all tracks with "is_prime = 0" to be ContentCatalogStatus.PREVIOUSLY_CATALOG
                cv.put("is_prime", ContentCatalogStatus.PREVIOUSLY_CATALOG.getValue());
                db.update(TEMP_PRIME_PLAY_LIST_TRACKS, cv,
                        "is_prime=?", new String[] {"0"});
                //set all tracks with "is_prime = 1" to be ContentCatalogStatus.PRIME
                cv.put("is_prime", ContentCatalogStatus.PRIME.getValue());
                db.update(TEMP_PRIME_PLAY_LIST_TRACKS, cv,
                        "is_prime=?", new String[] {"1"});

                // Creates the current full schema, including columns that later blocks in this
                // method also add, not the schema of version 45.
                createPrimePlaylistTracksTable(db);

                // the old is_prime values are copied into catalog_status
                final String INSERT_PRIME_PLAY_LIST_TRACK =
                        "INSERT INTO PrimePlaylistTracks (_id,track_num,asin,title,sort_title,artist,artist_asin,album,"
                                + "album_asin,album_artist,album_artist_asin,genre,album_art_url_thumbnail,album_art_url_large,"
                                + "duration,lyrics_state,download_state,match_hash,fileSizeKilobytes,artwork_id,track_source, "
                                + "catalog_status) SELECT _id,track_num,asin,title,sort_title,artist,artist_asin,album,"
                                + "album_asin,album_artist,album_artist_asin,genre,album_art_url_thumbnail,album_art_url_large,"
                                + "duration,lyrics_state,download_state,match_hash,fileSizeKilobytes,artwork_id,track_source, "
                                + "is_prime FROM " + TEMP_PRIME_PLAY_LIST_TRACKS;

                // Columns left out of this list, such as is_explicit or content_encoding, take
                // their defaults in the copied rows. _id values are copied as they were.
                db.execSQL(INSERT_PRIME_PLAY_LIST_TRACK);

                // IF EXISTS keeps this from failing if the temporary table is already gone.
                final String DROP_TEMP_PRIME_PLAY_LIST_TRACKS = "DROP TABLE IF EXISTS " + TEMP_PRIME_PLAY_LIST_TRACKS;
                db.execSQL(DROP_TEMP_PRIME_PLAY_LIST_TRACKS);
            }

            // Added with default 0 for existing rows.
            if(oldVersion < 121){
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "is_explicit",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

            // Added without a default, so existing rows hold NULL.
            if (oldVersion < 155) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "content_encoding",
                        ColumnType.TextType.INSTANCE
                );
            }

            // Both text columns are added without defaults, so existing rows hold NULL in each.
            if (oldVersion < 163) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "asset_qualities",
                        ColumnType.TextType.INSTANCE
                );
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "asset_type",
                        ColumnType.TextType.INSTANCE
                );
            }

            // Added with default 0 for existing rows.
            if (oldVersion < 164) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "is_exclusion_tagged",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

            if(oldVersion < 168) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "is_exclusion_tagged",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

            // playmode_eligibility starts NULL and catalog_status_tiers starts at 0 for existing
            // rows.
            if(oldVersion < 169) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "playmode_eligibility",
                        ColumnType.TextType.INSTANCE
                );
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylistTracks",
                        "catalog_status_tiers",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }
        }
    }

    /**
     * Sets each row's artwork_id to the Java hashCode of its asin, inside one transaction so the
     * rows change together. For example, an asin whose hashCode is negative stores a negative
     * artwork_id. asin is UNIQUE, so each update hits one row.
     */
    private static void updateArtworkIdForExistingTracks(final SQLiteDatabase db) {
        Cursor query = null;
        final String[] FILTER = { "asin" };

        db.beginTransaction();
        try {
            query = db.query("PrimePlaylistTracks",
                    FILTER,
                    null,
                    null,
                    null,
                    null,
                    null);

            // The query projects only asin, so this index is the single returned column.
            final int index = query.getColumnIndex("asin");

            while (query.moveToNext()) {
                final String trackAsin = query.getString(index);
                final int artworkId = trackAsin.hashCode();
                final ContentValues cv = new ContentValues();
                cv.put("artwork_id", artworkId);
                final String where = "asin=?";
                db.update("PrimePlaylistTracks", cv, where, new String[] { trackAsin });
            }
            db.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the cursor is closed. Both run even if the query or
            // an update throws.
            db.endTransaction();
            DbUtil.closeCursor(query);
        }
    }


    /**
     * Drops all rows and recreates the table with the current schema.
     */
    public static void resetPrimePlaylistTracksTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS PrimePlaylistTracks");
        createPrimePlaylistTracksTable(db);
    }

    /**
     * Each constant's string form equals its name, and toString returns it.
     */
    public enum AssetType {

        VIDEO("VIDEO"),
        AUDIO("AUDIO");

        private String assetType;

        AssetType(final String type) {
            this.assetType = type;
        }

        public String toString() {
            return assetType;
        }

        /**
         * Exact, case-sensitive match against the constants' strings: "AUDIO" returns true, while
         * "audio" and null return false.
         */
        public static boolean containsType(String type){
            for (AssetType c : AssetType.values()) {
                if (c.toString().equals(type)) {
                    return true;
                }
            }
            return false;
        }
    }
}
