/*
 * Defines the PrimePlaylists schema and migrates older databases to it. It also builds indexes on
 * the actor columns, drops and recreates the table, and maps the source column between its integer
 * and string forms. onUpgrade does nothing unless oldVersion is above 28. Past that, it applies
 * every block whose threshold is greater than oldVersion, in ascending order. The version 154
 * block rebuilds the table with the older 19-column layout so that the blocks after it can add the
 * remaining columns one by one.
 */
package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.PlaylistSyncOperation;
import com.amazon.mp3.library.sqlqueryhelper.SQLCreateTableIndexBuilder;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

public class PrimePlaylistsTable {

    /**
     * Used only as the log tag for the warnings in onUpgrade.
     */
    private static String TAG = PrimePlaylistsTable.class.getSimpleName();
    /**
     * Kept as a constant so the visibility column and its PRIVATE default are spelled once in the
     * create statement.
     */
    private static final String PLAYLIST_VISIBILITY_COLUMN = "visibility INTEGER DEFAULT "
            + MediaProvider.Playlists.VisibilityState.PRIVATE.getInt();

    /**
     * luid is declared unique both on the column and in a table constraint with ON CONFLICT
     * REPLACE. New rows default to download_state 5, is_prime 1 and the PRIVATE visibility value.
     */
    public static void createPrimePlaylistsTable(final SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE IF NOT EXISTS "
                + "PrimePlaylists ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "luid TEXT UNIQUE, "
                + "asin TEXT, "
                + "title TEXT, "
                + "source INTEGER DEFAULT 0, "
                + "download_state INTEGER DEFAULT 5, "
                + "updatedDate INTEGER DEFAULT 0, "
                + "is_following INTEGER DEFAULT 0, "
                + "description TEXT, "
                + "is_new INTEGER DEFAULT 0, "
                + "version TEXT, "
                + "track_count INTEGER DEFAULT 0, "
                + "art_url TEXT, "
                + "thumbnail_art_url TEXT, "
                + "marketplace_id TEXT, "
                + "curated_by TEXT, "
                + "duration INTEGER DEFAULT 0, "
                + "is_prime INTEGER DEFAULT 1, "
                + "is_shared_user_playlist INTEGER DEFAULT 0, "
                + "is_nightwing INTEGER DEFAULT 0, "
                + "is_nightwing_on_demand INTEGER DEFAULT 0, "
                + "profile_id TEXT , "
                + "is_entity_playlist INTEGER DEFAULT 0, "
                + "is_sonic_rush INTEGER DEFAULT 0, "
                + "is_sonic_rush_on_demand INTEGER DEFAULT 0, "
                + "is_sonic_rush_golden INTEGER DEFAULT 0, "
                + "playmode_eligibility TEXT , "
                + "created_date NUMBER DEFAULT 0, "
                + "last_modified_date NUMBER DEFAULT 0, "
                + PLAYLIST_VISIBILITY_COLUMN + ", "
                + "number_of_followers INTEGER DEFAULT 0, "
                + "actor_id TEXT, "
                + "unrecognized_actor INTEGER DEFAULT 0, "
                + "UNIQUE(luid) ON CONFLICT REPLACE);");
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Example: oldVersion 170 runs only the <171, <172, <173 and <177 blocks.
        if (oldVersion > 28) {
            if (oldVersion < 33) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "curated_by",
                        ColumnType.TextType.INSTANCE
                );
            }

            if (oldVersion < 34) {
                // Source 1 is the value translateSource maps to "cirrus-local". Those rows are
                // removed, and every remaining playlist's download_state is set to 5.
                String DELETE_LOCAL_PLAYLISTS = "DELETE FROM PrimePlaylists WHERE source = 1";
                db.execSQL(DELETE_LOCAL_PLAYLISTS);
                final String UPDATE_ALL_PLAYLISTS_TO_PLAYING = "UPDATE PrimePlaylists SET download_state = 5";
                db.execSQL(UPDATE_ALL_PLAYLISTS_TO_PLAYING);
            }

            // Existing rows get is_prime 1.
            if (oldVersion < 45) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_prime",
                        ColumnType.IntegerType.INSTANCE,
                        "1"
                );
            }

            if (oldVersion < 47) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_shared_user_playlist",
                        ColumnType.IntegerType.INSTANCE,
                        "0"
                );
            }

            // The replacement table spells out the 19-column layout instead of calling
            // createPrimePlaylistsTable. INSERT ... SELECT * copies by position, so the new table
            // must match the old one's column count and order. A failed rename is only logged, and
            // the table is then created if missing.
            if (oldVersion < 154) {
                try {
                    db.execSQL("ALTER TABLE PrimePlaylists RENAME TO PrimePlaylistsOld");
                    } catch (final SQLiteException e) {
                        Log.warning(TAG, "PrimePlaylistsOld doesn't exist", e);
                    }

                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + "PrimePlaylists ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "luid TEXT UNIQUE, "
                        + "asin TEXT, "
                        + "title TEXT, "
                        + "source INTEGER DEFAULT 0, "
                        + "download_state INTEGER DEFAULT 5, "
                        + "updatedDate INTEGER DEFAULT 0, "
                        + "is_following INTEGER DEFAULT 0, "
                        + "description TEXT, "
                        + "is_new INTEGER DEFAULT 0, "
                        + "version TEXT, "
                        + "track_count INTEGER DEFAULT 0, "
                        + "art_url TEXT, "
                        + "thumbnail_art_url TEXT, "
                        + "marketplace_id TEXT, "
                        + "curated_by TEXT, "
                        + "duration INTEGER DEFAULT 0, "
                        + "is_prime INTEGER DEFAULT 1, "
                        + "is_shared_user_playlist INTEGER DEFAULT 0, "
                        + "UNIQUE(luid) ON CONFLICT REPLACE)");

                // If the copy fails, the warning is logged and the drop is skipped, so
                // PrimePlaylistsOld stays in the database.
                try {
                    db.execSQL("INSERT INTO PrimePlaylists SELECT * FROM PrimePlaylistsOld");
                    db.execSQL("DROP TABLE PrimePlaylistsOld");
                    } catch (final SQLiteException e) {
                        Log.warning(TAG, "PrimePlaylistsOld doesn't exist", e);
                    }
            }

            // Both flags start at 0 for existing playlists.
            if (oldVersion < 156) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_nightwing",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_nightwing_on_demand",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

            // Added without a default, so existing rows hold NULL.
            if (oldVersion < 159) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "profile_id",
                        ColumnType.TextType.INSTANCE
                );
            }

            // Existing rows get is_entity_playlist 0.
            if (oldVersion < 167) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_entity_playlist",
                        ColumnType.IntegerType.INSTANCE, "0"
                );
            }

            // The three sonic rush flags start at 0, and playmode_eligibility starts NULL.
            if (oldVersion < 169) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_sonic_rush",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_sonic_rush_on_demand",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );


                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "is_sonic_rush_golden",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "playmode_eligibility",
                        ColumnType.TextType.INSTANCE
                );
            }

            // Both dates are NUMBER columns defaulting to 0 for existing rows.
            if (oldVersion < 171) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "created_date",
                        ColumnType.NumberType.INSTANCE,
                        0
                );

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "last_modified_date",
                        ColumnType.NumberType.INSTANCE,
                        0
                );
            }

            // Existing playlists get the PRIVATE visibility value, the same default the create
            // statement uses.
            if (oldVersion < 172) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "visibility",
                        ColumnType.IntegerType.INSTANCE,
                        MediaProvider.Playlists.VisibilityState.PRIVATE.getInt()
                );
            }

            // Existing rows start with a follower count of 0. This block also sets the flag
            // telling PlaylistSyncOperation to perform a playlist sync.
            if (oldVersion < 173) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "number_of_followers",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
                PlaylistSyncOperation.setShouldPerformSync(AmazonApplication.getApplication(), true);
            }

            // actor_id starts NULL and unrecognized_actor starts at 0. createIndexes indexes both
            // columns.
            if (oldVersion < 177) {
                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "actor_id",
                        ColumnType.TextType.INSTANCE
                );

                SQLiteDatabaseExtensions.addColumn(
                        db,
                        "PrimePlaylists",
                        "unrecognized_actor",
                        ColumnType.IntegerType.INSTANCE,
                        0
                );
            }

        }
    }

    /**
     * Builds one index on actor_id and one on unrecognized_actor, then runs them against db in a
     * single execSQL call on the builder.
     */
    public static void createIndexes(final SQLiteDatabase db) {
        new SQLCreateTableIndexBuilder()
                .create("PrimePlaylistsActorIdIndex", "PrimePlaylists", "actor_id")
                .create("PrimePlaylistsUnrecognizedActorIndex", "PrimePlaylists",
                        "unrecognized_actor").execSQL(db);
    }

    /**
     * Drops all rows and recreates the table with the current schema.
     */
    public static void resetPrimePlaylistsTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS PrimePlaylists");
        createPrimePlaylistsTable(db);
    }

    /**
     * Inverse of the String overload: 0 gives "cirrus" and 1 gives "cirrus-local". Any other value
     * throws IllegalArgumentException.
     */
    public static String translateSource(final int source) {
        switch(source){
            case (0):
                return "cirrus";
            case (1):
                return "cirrus-local";
        default:
            throw new IllegalArgumentException("Unknown Source Type");
        }
    }

    /**
     * Inverse of the int overload. The literal is compared on the left, so a null source reaches
     * the else branch and throws IllegalArgumentException instead of NullPointerException.
     */
    public static int translateSource(final String source) {
        if("cirrus".equals(source)){
            return 0;
        }else if("cirrus-local".equals(source)){
            return 1;
        } else {
            throw new IllegalArgumentException("Unknown Source Type");
        }
    }


}
