/*
 * Opens, caches and versions one SQLite file, "CirrusMediaSource.db", which holds the music
 * library's tracks, playlists, albums, artists, contributors, local file links, access times and
 * the Prime cache tables. getWritableDatabase builds one shared writable connection the first time
 * it is called, and every other entry point goes through it. getReadOnlyDatabase adds a second,
 * read-only connection only when the app capabilities ask for split access; reopenDatabase swaps
 * both connections out. OpenHelper builds the schema by calling each nested table class's
 * createTable, or brings an older file forward by calling each doUpgrade with the stored version,
 * then rebuilding indexes. The reset helpers drop and recreate tables and clear sync settings so
 * that the next sync check does a full resync.
 */
package com.amazon.mp3.library.provider.source.cirrus;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTrackerDAO;
import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.asinupdate.TracksToUpdateDAO;
import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.PreUnityCirrusMediaSourceDb;
import com.amazon.mp3.library.provider.source.nowplaying.PlayQueue;
import com.amazon.mp3.library.service.sync.CatalogStatusTiersOperation;
import com.amazon.mp3.library.service.sync.PlaylistSyncOperation;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.sqlqueryhelper.SQLColumnModifiers;
import com.amazon.mp3.library.sqlqueryhelper.SQLCreateTableBuilder;
import com.amazon.mp3.library.sqlqueryhelper.SQLCreateTableIndexBuilder;
import com.amazon.mp3.library.sqlqueryhelper.SQLDropTableBuilder;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.db.PrimePlaylistsCacheTimesTable;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimeArtistTracksTable;
import com.amazon.mp3.prime.PrimeCacheTimesTable;
import com.amazon.mp3.prime.PrimePlaylistToTrackTable;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.prime.PrimeSearchQueriesTable;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedDatabase;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.SQLiteOpenHelper;
import com.amazon.mp3.util.ThreadUtil;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

/**
 * Every member is static, so the two connections below are shared by the whole process and are
 * guarded by the class monitor.
 */
public class CirrusDatabase {
    /**
     * Computed once when the class loads and passed to every OpenHelper; an installed file whose
     * stored version is lower gets onUpgrade with that stored number as oldVersion.
     */
    public static final int SCHEMA_VERSION = getCurrentSchemaVersion();

    private static final String TAG = CirrusDatabase.class.getSimpleName();

    /**
     * Volatile because getWritableDatabase reads it outside the lock; it is null before the first
     * open and right after reopenDatabase.
     */
    private static volatile SQLiteDatabase sInstance;
    /**
     * Read and written only while holding the class lock, and stays null unless split DB access is
     * enabled.
     */
    private static SQLiteDatabase sReadOnlyInstance;

    /**
     * Uses double-checked locking: the unlocked null test keeps later calls cheap, and the second
     * test inside the lock stops two threads from both opening the file.
     */
    public static SQLiteDatabase getWritableDatabase(final Context context) {
        if (sInstance == null) {
            synchronized (CirrusDatabase.class) {
                if (sInstance == null) {
                    // Opening through a new helper is what runs onCreate for a missing file or
                    // onUpgrade for an older version before the connection is handed out.
                    final OpenHelper openHelper = new OpenHelper(context);
                    final SQLiteDatabase db = openHelper.getWritableDatabase();
                    // Sets the connection's locale, which SQLite uses for LOCALIZED collation in
                    // sorted queries.
                    db.setLocale(context.getResources().getConfiguration().locale);
                    // Keeps temporary tables and sort space in memory; NORMAL sync on the next
                    // line cuts fsync calls, which works with the write-ahead logging that onOpen
                    // turns on.
                    db.execSQL("PRAGMA temp_store = MEMORY");
                    db.execSQL("PRAGMA synchronous = NORMAL");
                    sInstance = db;
                    // The cleanup runs on its own thread after a random pause of 1.5 to 2.2
                    // seconds, so the caller that opened the database does not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Slow down thread with additional time
                            ThreadUtil.randomSleep(1500, 2200);

                            // Clean up the scratch table and resume a pending db migration
                            if ((null != sInstance) && sInstance.isOpen()) {
                                // It reads sInstance again instead of the local db, so if
                                // reopenDatabase ran during the pause, the cleanup works on
                                // whichever connection is current, or skips when none is open.
                                CirrusPlaylistScratch.removeAll(sInstance);
                                openHelper.resumeDbMigrationIfRequired(sInstance);
                            }

                        }
                    }).start();
                }
            }
        }
        return sInstance;
    }

    /**
     * With split access, the first call opens the writable connection before the read-only one, so
     * the shared writable instance exists, through the same helper path, first.
     */
    public static SQLiteDatabase getReadOnlyDatabase(final Context context) {
        if (AmazonApplication.getCapabilities().shouldSplitDBAccess()) {
            synchronized (CirrusDatabase.class) {
                if (sReadOnlyInstance == null) {
                    getWritableDatabase(context);
                    final OpenHelper openHelper = new OpenHelper(context);
                    sReadOnlyInstance = openHelper.getReadOnlyDatabase();
                    sReadOnlyInstance.execSQL("PRAGMA temp_store = MEMORY");
                    sReadOnlyInstance.execSQL("PRAGMA synchronous = NORMAL");
                }
                // Unlike the writable path, every call here takes the lock, including calls after
                // the connection already exists.
                return sReadOnlyInstance;
            }
        } else {
            // Without split access, readers and writers share the single writable connection.
            return getWritableDatabase(context);
        }
    }

    /**
     * Holds the class lock for the whole swap so no caller can see one connection cleared and the
     * other not. The nested getWritableDatabase call can take the same monitor again because Java
     * locks are reentrant.
     */
    public static SQLiteDatabase reopenDatabase(final Context context) {
        synchronized (CirrusDatabase.class) {

            // Close the previous databases after a 10 second delay
            final SQLiteDatabase previousWritable = sInstance;
            // Clearing the static fields first makes the next getters open fresh connections,
            // while callers that still hold the old objects keep using them.
            sInstance = null;
            final SQLiteDatabase previousReadable = sReadOnlyInstance;
            sReadOnlyInstance = null;
            // The old connections are closed 10 seconds later, not right away, so queries already
            // running on them can finish instead of failing on a closed database.
            final Thread closeThread = new Thread("DelayedDatabaseClose") {
                @Override
                public void run() {
                    super.run();
                    SystemClock.sleep(10000);
                    // The isOpen checks skip connections that something else has already closed.
                    // The readable one is closed before the writable one.
                    if (previousReadable != null && previousReadable.isOpen()) {
                        Log.info(TAG, "Closing readable db");
                        previousReadable.close();
                    }
                    if (previousWritable != null && previousWritable.isOpen()) {
                        Log.info(TAG, "Closing writable db");
                        previousWritable.close();
                    }
                }
            };
            // Minimum priority, since this thread only sleeps and then closes.
            closeThread.setPriority(Thread.MIN_PRIORITY);
            closeThread.start();
            // Opens and returns the replacement writable connection while the lock is still held.
            // A read-only replacement is opened lazily on the next getReadOnlyDatabase call.
            return getWritableDatabase(context);
        }
    }

    /**
     * Resets sync state to ensure a full resync on next check
     * <pre>
     * 1. Set last local update time to -1
     * 2. Set the flag to force an incremental update
     * 3. Reset last cloud sync time
     * 4. Reset last sync time
     * 5. Reset sync checkpoint
     * </pre>
     * @param context The context
     */
    public static void resetForFullResync(Context context) {
        // Touches only settings and SyncService state, not tables, which is why onCreate and the
        // upgrade steps can call it inside their open transactions.
        SettingsUtil.setLastLocalUpdatedTime(context, -1);
        SettingsUtil.setShouldForceIncrementalUpdate(context, true);
        SyncService.resetLastCloudSyncTime(context);
        SyncService.resetLastSyncTime();
        SyncService.resetSyncLastCheckpoint(context);
    }

    /**
     * Resets database, dropping all existing tables and calling
     * relevant create table calls to rebuild the DB structure
     * @param clearLocalData Resets the db including all data and removes all local and track associations
     */
    public static void resetDB(Context context, final SQLiteDatabase db, boolean clearLocalData) {
        // onCreate below opens its own transaction, which nests inside this one; nothing is
        // committed until this outer transaction ends.
        db.beginTransaction();
        db.execSQL(SQLDropTableBuilder.build("Track"));
        db.execSQL(SQLDropTableBuilder.build("Playlist"));
        db.execSQL(SQLDropTableBuilder.build("Artists"));
        db.execSQL(SQLDropTableBuilder.build("Albums"));
        db.execSQL(SQLDropTableBuilder.build("PlaylistTrack"));
        db.execSQL(SQLDropTableBuilder.build("PlaylistTrackScratch"));
        db.execSQL(SQLDropTableBuilder.build("ItemContributors"));
        db.execSQL(SQLDropTableBuilder.build("Contributors"));

        // With clearLocalData false, LocalTrackUri rows and AccessTime rows are kept, and onCreate
        // then only creates the tables that were dropped.
        if (clearLocalData) {
            db.execSQL(SQLDropTableBuilder.build("LocalTrackUri"));
            db.execSQL(SQLDropTableBuilder.build("AccessTime"));
        } else {
            // Setting both retrieval dates to 0 marks artist images and sims as never fetched. The
            // catch keeps a missing AccessTime table or column from stopping the reset.
            try {
                // Reset artist image and sims retrieval times
                db.execSQL("UPDATE AccessTime SET date_artist_image_retrieved = 0, date_sims_retrieved = 0");
            } catch (Exception e) {
                Log.warning(TAG, "Exeption on reset of access times", e);
            }
        }
        // Prime tables are reset through their own classes instead of being dropped in the list
        // above.
        resetPrimeTables(db);
        // A throwaway helper is used only for its onCreate, which recreates every table and index
        // and also calls resetForFullResync.
        new OpenHelper(context).onCreate(db);

        db.setTransactionSuccessful();
        db.endTransaction();
        Log.info(TAG, "database reset");
    }

    /**
     * Resets through the shared writable connection, opening it first if needed.
     */
    public static void reset(Context context, boolean clearLocalData) {
        final SQLiteDatabase db = getWritableDatabase(context);
        resetDB(context, db, clearLocalData);
    }

    private static void resetPrimeTables(SQLiteDatabase db) {
        PrimeCacheTimesTable.resetPrimeCacheTimeTable(db);
        PrimePlaylistsTable.resetPrimePlaylistsTable(db);
        PrimePlaylistTracksTable.resetPrimePlaylistTracksTable(db);
        PrimePlaylistToTrackTable.resetPrimePlaylistToTrackTable(db);
        PrimePlaylistsCacheTimesTable.resetPrimePlaylistsCacheTimeTable(db);
        PrimeSearchQueriesTable.resetPrimeSearchQueriesTable(db);
    }

    /**
     * Clears the cached playmode eligibility values so they are empty until something writes them
     * again. Each update is skipped when its table is missing, so this works on a schema where
     * some tables are absent.
     */
    public static void resetPlaymodeEligibility(Context context){
        final SQLiteDatabase db = getWritableDatabase(context);
        db.beginTransaction();
        // All four updates share one transaction, so either every table is cleared or, if one
        // throws, none is.
        try {
            if(tableExists(db, "Track")) {
                final ContentValues cval = new ContentValues();
                cval.putNull("playmode_eligibility");
                cval.putNull("album_playmode_eligibility");
                // A null where clause updates every row in the table.
                db.update("Track", cval, null, null);
            }

            if(tableExists(db, "Playlist")) {
                final ContentValues cval = new ContentValues();
                cval.putNull("playmode_eligibility");
                db.update("Playlist", cval, null, null);
            }

            if(tableExists(db, "PrimePlaylists")) {
                final ContentValues cPrime = new ContentValues();
                cPrime.putNull("playmode_eligibility");
                db.update("PrimePlaylists", cPrime, null, null);
            }

            if(tableExists(db, "PrimePlaylistTracks")) {
                final ContentValues cPrimeTrack = new ContentValues();
                cPrimeTrack.putNull("playmode_eligibility");
                db.update("PrimePlaylistTracks", cPrimeTrack, null, null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Check if a table exists in a database
     * @return true if a table exists in a database
     */
    private static boolean tableExists(final SQLiteDatabase db, final String tableName) {
        // sqlite_master has one row per table and one per index, and an index row carries its
        // table's name in tbl_name, so DISTINCT reduces the match to one row. The comparison uses
        // SQLite's default case-sensitive comparison.
        final Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        // A null cursor counts as not found. The cursor is closed before returning in both cases.
        final boolean tableFound = (cursor != null && cursor.getCount() > 0);
        DbUtil.closeCursor(cursor);
        return tableFound;
    }

    /**
     * Creates the Prime tables
     * @param db The Cirrus DB used for our applications
     */
    private static void createPrimeTables(SQLiteDatabase db) {

        PrimeCacheTimesTable.createPrimeCacheTimeTable(db);
        PrimePlaylistsTable.createPrimePlaylistsTable(db);
        PrimePlaylistTracksTable.createPrimePlaylistTracksTable(db);
        PrimePlaylistToTrackTable.createPrimePlaylistToTrackTable(db);
        PrimePlaylistsCacheTimesTable.createPrimePlaylistsCacheTimesTable(db);
        PrimeSearchQueriesTable.createPrimeSearchQueriesTable(db);
        PrimeArtistTracksTable.createPrimeArtistTracksTable(db);
    }

    /**
     * Bridges the app's SQLiteOpenHelper subclass to the table classes below: it decides how the
     * file is built, upgraded and opened.
     */
    private static class OpenHelper extends SQLiteOpenHelper {
        private final Context mContext;

        public OpenHelper(Context context) {
            // Both the superclass and the field keep the application context, so the helper never
            // holds an activity.
            super(context.getApplicationContext(), "CirrusMediaSource.db", null, SCHEMA_VERSION);
            mContext = context.getApplicationContext();
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, so write-ahead logging is always on regardless of which path
            // opened the file.
            db.enableWriteAheadLogging();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.verbose(TAG, "onCreate");
            db.beginTransaction();
            Tracks.createTable(db);
            Artists.createTable(db);
            Albums.createTable(db);
            Playlists.createTable(db);
            PlaylistTracks.createTable(db);
            LocalTrackUris.createTable(db);
            AccessTimes.createTable(db);
            Contributors.createTable(db);
            ItemContributors.createTable(db);
            PlayQueue.NowPlaying.createTable(db);
            CirrusDatabase.createPrimeTables(db);
            createIndexes(db);
            final WidevineMigrationTrackerDAO widevineMigration = new WidevineMigrationTrackerDAO(db);
            widevineMigration.onCreate();
            RecentlyPlayedDatabase.getInstance(mContext).createAlexaTable();

            new TracksToUpdateDAO(db).createTable();

            // A brand-new file has no data, so the sync settings are cleared to make the next
            // check do a full sync.
            CirrusDatabase.resetForFullResync(mContext);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        @Override
        public int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.verbose(TAG, "onUpgrade: oldVersion: " + oldVersion + ", new version: " + newVersion);
            db.beginTransaction();
            try {
                // On Fire OS, pre unity databases (older than 121) are migrated and reset
                if (PlatformUtil.isFireOS() && oldVersion < 121) {
                    return migratePreUnityDb(db, oldVersion, newVersion);
                }
                // Files from before v152 have the migration tracker DAO apply its own upgrade.
                if (oldVersion < 152){
                    final WidevineMigrationTrackerDAO widevineMigration = new WidevineMigrationTrackerDAO(db);
                    widevineMigration.onUpgrade();
                }
                Tracks.doUpgrade(mContext, db, oldVersion);
                Playlists.doUpgrade(mContext, db, oldVersion);
                PlaylistTracks.doUpgrade(mContext, db, oldVersion);
                LocalTrackUris.doUpgrade(mContext, db, oldVersion);
                AccessTimes.doUpgrade(mContext, db, oldVersion);
                Albums.doUpgrade(mContext, db, oldVersion);
                // Artists has no doUpgrade; instead its table is created on any upgrade where it
                // is missing.
                if (!tableExists(db, "Artists")) {
                    Artists.createTable(db);
                }
                Contributors.doUpgrade(mContext, db, oldVersion);
                PlayQueue.NowPlaying.doUpgrade(mContext, db, oldVersion);
                ItemContributors.doUpgrade(mContext, db, oldVersion);
                primeUpgrade(mContext, db, oldVersion);
                if (oldVersion < 153) { // Versions lower than 153 do not have the tracks to update table
                    new TracksToUpdateDAO(db).createTable();
                }

                if (oldVersion < 25) {
                    db.execSQL(SQLDropTableBuilder.build("Lyrics"));
                }

                // Removes LocalTrackUri rows that have an asin but an empty or null luid.
                if (oldVersion < 34) {
                    // remove dangling asin only DB records
                    db.execSQL("DELETE FROM LocalTrackUri WHERE track_asin IS NOT NULL AND (track_luid IS NULL OR track_luid = '')");
                }

                // Rebuilds LocalTrackUri on the current createTable schema, copying all four
                // columns. A file below v31 has already been rebuilt once by
                // LocalTrackUris.doUpgrade above, so with oldVersion 30 both rebuilds run one
                // after the other.
                if (oldVersion < 35) {
                    // Create new table, move data to main db then drop temp table
                    db.execSQL("ALTER TABLE LocalTrackUri RENAME TO LocalTrackUri_tmp");
                    LocalTrackUris.createTable(db);
                    db.execSQL("INSERT INTO LocalTrackUri (license_expiration,local_uri,track_asin,track_luid) SELECT license_expiration,local_uri,track_asin,track_luid FROM LocalTrackUri_tmp");
                    db.execSQL(SQLDropTableBuilder.build("LocalTrackUri_tmp"));

                    // Save LUID, ASIN and URI of all tracks to facilitate local track
                    // matching later on.
                    db.execSQL("REPLACE INTO LocalTrackUri (track_asin, track_luid, local_uri, license_expiration) SELECT track_asin, luid, local_uri, license_expiration FROM Track INNER JOIN LocalTrackUri ON asin = track_asin WHERE source = 0 AND luid IS NOT NULL AND track_luid IS NULL AND local_uri NOT LIKE '%PrimePlaylist%'");
                }

                // Several steps can ask for a full resync; the flag collects them so
                // resetForFullResync runs once, near the end.
                boolean resetForFullSync = false;

                // Marks every playlist with source 0 as having an "UNKNOWN" version, so the next
                // full sync sees them as changed.
                if (oldVersion < 36) {
                    // Force update of playlist 'version'
                    final ContentValues cval = new ContentValues();
                    cval.put("version", "UNKNOWN");
                    db.update("Playlist", cval, "source =?",
                            new String[]{String.valueOf(0)});
                    resetForFullSync = true;
                }

                if (oldVersion < 42) {
                    db.execSQL(SQLDropTableBuilder.build("Download"));
                }

                // Written on every upgrade, not only the first: true for files below v165 (164
                // sets true) and false otherwise (170 sets false).
                if (oldVersion < 165) {
                    PlaylistConfigurationStorage.get().setMigrateAndUnifyDevicePlaylists(true);
                } else {
                    PlaylistConfigurationStorage.get().setMigrateAndUnifyDevicePlaylists(false);
                }

                // In effect any file below v164 gets a full resync, for example 150 does and 164
                // does not.
                if (oldVersion < 164 || oldVersion < 121) {
                    resetForFullSync = true;
                }

                if (resetForFullSync) {
                    // Trigger full resync of all data on next check
                    CirrusDatabase.resetForFullResync(mContext);
                }

                // The Prime table classes run their own version checks here, after the main tables
                // and before the indexes are rebuilt.
                upgradePrimeTables(db, oldVersion, newVersion);

                // Indexes are rebuilt on every upgrade, after all columns have been added, so
                // indexes on new columns such as actor_id can be created.
                createIndexes(db);
                db.setTransactionSuccessful();
            } catch (SQLException sqle) {
                DbUtil.reportDbUpgradeException(oldVersion, newVersion, CirrusDatabase.class.getSimpleName(), sqle);
                Log.error(TAG, "Error during upgrade [old version: %s], [new version: %s]", oldVersion, newVersion, sqle);
                Log.error(TAG, "Error: " + sqle.getMessage(), sqle);
                CirrusDatabase.resetDB(mContext, db, true /* clearLocalData */);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // The helper receives newVersion in both the normal and the reset case.
            return newVersion;
        }

        @VisibleForTesting
        int migratePreUnityDb(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // Back up pre unity (v108 - v120) databases, then reset the db and do a full sync
            if (oldVersion >= 108 && oldVersion < 121) {
                final PreUnityCirrusMediaSourceDb preUnityDb = new PreUnityCirrusMediaSourceDb(mContext);
                final String filePath = preUnityDb.backup(db);
                // A null path means the backup failed; the playlist checkpoint is then kept and
                // the migration-sync flag is not set, though the reset below still happens.
                if (null != filePath) {
                    Log.info(TAG, "Clearing last playlist sync checkpoint");
                    PlaylistConfigurationStorage.get().removePlaylistCheckpoint();
                    SyncService.setDbMigrationSyncNeeded(true);
                }
            }

            // Clears local data too, so every table starts empty and the data must come back
            // through the full sync.
            resetDB(mContext, db, true /* clearLocalData */);
            createIndexes(db);

            CirrusDatabase.resetForFullResync(mContext);
            db.setTransactionSuccessful();
            return newVersion;
        }

        /**
         * Called from the background thread after the first open. When PlatformUtil.isFireOS() is
         * true and PreUnityCirrusMediaSourceDb reports no backup present, every open clears sync
         * state, sets the migration-sync flag and starts a sync.
         */
        void resumeDbMigrationIfRequired(SQLiteDatabase db) {
            if (PlatformUtil.isFireOS()) {
                if (!isDbMigrationDone(db)) {
                    Log.debug(TAG, "Resuming db migration");
                    CirrusDatabase.resetForFullResync(mContext);
                    SyncService.setDbMigrationSyncNeeded(true);
                    SyncService.startSync(mContext, 16059);
                }
            }
        }

        private boolean isDbMigrationDone(final SQLiteDatabase db) {
            final PreUnityCirrusMediaSourceDb migratedDb = new PreUnityCirrusMediaSourceDb(mContext);
            return migratedDb.isBackupPresent(db);
        }

        /**
         * One builder chain registers every index and runs them together in a single execSQL; the
         * Prime playlist and now-playing indexes follow from their own classes. Called on create,
         * on each upgrade and after the pre-unity reset.
         */
        private void createIndexes(SQLiteDatabase db) {
            (new SQLCreateTableIndexBuilder())
            .create("TracksTitleIndex", "Track",
                    "title")
            .create("TracksTitleArtistIndex", "Track",
                    "sort_title ASC",
                    "sort_artist ASC")
            // Optimize SQL queries using 'artist=<value>'
            .create("TracksArtistIndex", "Track",
                    "artist")
            // Optimize SQL queries using 'album_artist=<value>'
            .create("TracksAlbumArtistIndex", "Track",
                    "album_artist")
            // Optimize SQL queries using 'artist_id=<value>'
            .create("TracksArtistIdIndex", "Track",
                    "artist_id")
            // Optimize SQL queries using 'album_artist_id=<value>'
            .create("TracksAlbumArtistIdIndex", "Track",
                    "album_artist_id")
            // Optimize SQL queries using 'album=<value>'
            .create("TracksAlbumIndex", "Track",
                    "album")
            .create("TracksAlbumIdIndex", "Track",
                    "album_id")
            .create("TracksLuidIndex", "Track",
                    "luid")
            .create("TracksMatchIndex", "Track",
                    "match_hash")
            // Optimize SQL queries using 'date_created > <value>'
            .create("TracksCreatedIndex", "Track",
                    "date_created")
            .create("PlaylistTracksLuidIndex", "PlaylistTrack",
                    "track_luid")
            .create("PlaylistTracksPlaylistIdIndex", "PlaylistTrack",
                    "udo_playlist_id")
            .create("AccessUriIndex", "AccessTime",
                    "content_uri")
            .create("AccessUriHashIndex", "AccessTime",
                    "content_uri_hash")
            // Optimize SQL queries using 'asin=<value>'
            .create("ContribAsinIndex", "Contributors",
                    "asin")
            // Optimize SQL queries using 'date_last_updated < <value>'
            .create("ContribUpdatedIndex", "Contributors",
                    "date_last_updated")
            .create("ItemContribUriIndex", "ItemContributors",
                    "item_uri")
            .create("GenresIndex", "Track",
                    "genre")
            .create("GenresIdIndex", "Track",
                    "genre_id")
            .create("TracksActorIdIndex", "Track",
                    "actor_id")
            .create("TracksUnrecognizedActorIndex", "Track",
                    "unrecognized_actor")
            .create("PlaylistsActorIdIndex", "Playlist",
                    "actor_id")
            .create("PlaylistsUnrecognizedActorIndex", "Playlist",
                    "unrecognized_actor")
            .execSQL(db);

            PrimePlaylistsTable.createIndexes(db);

            PlayQueue.NowPlaying.createIndexes(db);
        }
    }

    /**
     * The column set and defaults here apply only to new files or table rebuilds. Existing
     * installs get a column only from a matching doUpgrade step, so a new column needs a step here
     * with the same default and a higher SCHEMA_VERSION.
     */
    public static abstract class Tracks extends MediaProvider.Tracks {
        public static void createTable(SQLiteDatabase db) {
            // luid is UNIQUE, so two rows can share an asin but never a luid. album_art_xl, which
            // the v16 step adds, is not part of this schema.
            new SQLCreateTableBuilder("Track")
                    .integerColumn("_id", SQLColumnModifiers.PRIMARY, SQLColumnModifiers.AUTO_INCREMENT)
                    .textColumn("luid", SQLColumnModifiers.UNIQUE)
                    .textColumn("asin")
                    .textColumn("album_asin")
                    .textColumn("artist_asin")
                    .textColumn("title")
                    .textColumn("sort_title")
                    .textColumn("album")
                    .textColumn("sort_album")
                    .integerColumn("album_id")
                    .integerColumn("album_art_id")
                    .textColumn("album_artist")
                    .textColumn("sort_album_artist")
                    .integerColumn("album_artist_id")
                    .textColumn("artist")
                    .textColumn("sort_artist")
                    .integerColumn("artist_id")
                    .integerColumn("track_num")
                    .integerColumn("disc_num")
                    .integerColumn("exists_flag")
                    .textColumn("remote_uri")
                    .textColumn("order_id")
                    .numberColumn("date_created")
                    .numberColumn("date_updated")
                    .numberColumn("date_purchased")
                    .integerColumn("purchased")
                    .integerColumn("uploaded")
                    .textColumn("extension")
                    .integerColumn("size", 0)
                    .integerColumn("duration", -1)
                    .integerColumn("bookmark", 0)
                    .integerColumn("is_podcast", 0)
                    .textColumn("version")
                    .integerColumn("match_hash", -1)
                    .textColumn("marketplace")
                    .textColumn("lyrics_state") // Lyrics sync state
                    .textColumn("status")
                    .integerColumn("prime_status", ContentCatalogStatus.NON_CATALOG.getValue())
                    .integerColumn("ownership_status", ContentOwnershipStatus.OWNED.getValue())
                    .textColumn("genre")
                    .integerColumn("genre_id", 0)
                    .integerColumn("source", 0)
                    .integerColumn("download_state", 5)
                    .integerColumn("luid_hash", -1)
                    .integerColumn("is_explicit", 0)
                    .decimalColumn("popularity", -1)
                    .textColumn("content_encoding")
                    .integerColumn("playlist_track_status", 0)
                    .textColumn("asset_qualities")
                    .textColumn("asset_type")
                    .integerColumn("is_exclusion_tagged", 0)
                    .textColumn("playmode_eligibility")
                    .integerColumn("catalog_status_tiers", 0)
                    .textColumn("album_playmode_eligibility")
                    .textColumn("actor_id")
                    .integerColumn("unrecognized_actor", 0)
                    .execSQL(db);
        }

        @SuppressWarnings("deprecation")
        public static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            Log.verbose(TAG, "Tracks: doUpgrade: " + oldVersion + ", current version: " + SCHEMA_VERSION);

            if (oldVersion < 2) {
                // Added in v2: purchase columns; the last sync updated time is reset
                SQLiteDatabaseExtensions.addColumn(db, "Track", "date_purchased", ColumnType.NumberType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "purchased", ColumnType.IntegerType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "uploaded", ColumnType.IntegerType.INSTANCE);

                // The stored last-updated sync time is set to 0. apply() writes the preference
                // asynchronously, outside the database transaction.
                final SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
                editor.putLong(context.getString(R.string.setting_key_sync_last_updated_time), 0);
                editor.apply();
            }

            if (oldVersion < 4) {
                // Added in v4: source and match hash columns
                SQLiteDatabaseExtensions.addColumn(db, "Track", "source", ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "match_hash", ColumnType.IntegerType.INSTANCE, -1);
            }

            if (oldVersion < 5) {
                // Added in v5: add download state column to keep track of the remote tracks download status.
                SQLiteDatabaseExtensions.addColumn(db, "Track", "download_state",
                                    ColumnType.IntegerType.INSTANCE, 5);
            }

            // Only oldVersion 6 meets both bounds. The same ContentValues is reused, with
            // download_state overwritten between the two updates: first 2 becomes 4, then 3
            // becomes 5.
            if (oldVersion < 7 && oldVersion > 5) {
                // Remap download states written by v6
                final ContentValues values = new ContentValues();
                values.put("download_state", 4);
                db.update("Track", values, "download_state=?",
                          new String[]{"2"});
                values.put("download_state", 5);
                db.update("Track", values, "download_state=?",
                          new String[]{"3"});
            }

            if (oldVersion < 8) {
                // Upgrading to v8
                // - Add 'sort' columns to enable collation support
                SQLiteDatabaseExtensions.addColumn(db, "Track", "sort_title", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "sort_album", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "sort_album_artist", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "sort_artist", ColumnType.TextType.INSTANCE);

                CirrusDatabase.resetForFullResync(context);
            }

            if (oldVersion < 16) {
                // Upgrading to v16
                // - Add album art column
                SQLiteDatabaseExtensions.addColumn(db, "Track", "album_art_xl", ColumnType.TextType.INSTANCE);
            }

            if (oldVersion < 19) {
                // Upgrading to v19
                // - Add market place field
                SQLiteDatabaseExtensions.addColumn(db, "Track", "marketplace", ColumnType.TextType.INSTANCE);
            }

            // Puts match_hash back to -1, the column's default, and sets a flag so the hashes are
            // fetched again.
            if (oldVersion < 20) {
                // Upgrading from < 20:
                // clear match hash values and resync
                db.execSQL("UPDATE Track SET match_hash = -1 ");
                CirrusDatabase.resetForFullResync(context);
                SyncService.setMatchHashesSyncNeeded(true);
            }

            if (oldVersion < 21) {
                // Added in v21: genre columns
                SQLiteDatabaseExtensions.addColumn(db, "Track", "genre", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "genre_id", ColumnType.IntegerType.INSTANCE, 0);
                CirrusDatabase.resetForFullResync(context);
            }

            if (oldVersion < 25) {
                // Lyrics sync state is added
                SQLiteDatabaseExtensions.addColumn(db, "Track", "lyrics_state", ColumnType.TextType.INSTANCE);

                SQLiteDatabaseExtensions.addColumn(db, "Track", "status", ColumnType.TextType.INSTANCE);

                PrimeTracksCache.addPrimeColumn(db, "Track");
            }

            // Rebuilds Track on the current createTable schema and copies the listed columns by
            // name; columns not listed are filled with createTable's defaults. _id is copied, so
            // row ids stay the same.
            if (oldVersion < 30) {
                db.execSQL("ALTER TABLE Track RENAME TO Track_tmp");
                createTable(db);
                db.execSQL("INSERT INTO Track (_id,luid,asin,album_asin,artist_asin,title,sort_title,album,sort_album,album_id,album_art_id,album_artist,sort_album_artist,album_artist_id,artist,sort_artist,artist_id,track_num,disc_num,exists_flag,remote_uri,order_id,date_created,date_updated,date_purchased,purchased,uploaded,extension,size,duration,bookmark,is_podcast,version,match_hash,marketplace,lyrics_state,status,prime_status,ownership_status,genre,genre_id,source,download_state,luid_hash) SELECT _id,luid,asin,album_asin,artist_asin,title,sort_title,album,sort_album,album_id,album_art_id,album_artist,sort_album_artist,album_artist_id,artist,sort_artist,artist_id,track_num,disc_num,exists_flag,remote_uri,order_id,date_created,date_updated,date_purchased,purchased,uploaded,extension,size,duration,bookmark,is_podcast,version,match_hash,marketplace,lyrics_state,status,prime_status,ownership_status,genre,genre_id,source,download_state,luid_hash FROM Track_tmp");
                db.execSQL(SQLDropTableBuilder.build("Track_tmp"));

            }

            // Rows whose status is NULL are kept, because a comparison with NULL is never true in
            // SQL.
            if (oldVersion < 37) {
                //Delete all tracks which state is not TrackStatus.AVAILABLE
                db.delete("Track", "status!=?", new String[]{TrackStatus.AVAILABLE.toString()});
            }

            // Rows with source 0 and a download_state of 0 or NULL keep their value; every other
            // source 0 row is set to 5.
            if (oldVersion < 42) {
                // Reset the download state of source 0 tracks
                final ContentValues values = new ContentValues();
                values.put("download_state", 5);
                db.update("Track", values, "source=0 AND download_state<>0", null);
            }

            if(oldVersion < 121){
                // Adding explicit support
                SQLiteDatabaseExtensions.addColumn(db, "Track", "is_explicit", ColumnType.IntegerType.INSTANCE, 0);
            }

            if(oldVersion < 154){
                // Adding popularity score
                SQLiteDatabaseExtensions.addColumn(db, "Track", "popularity", ColumnType.DecimalType.INSTANCE, -1);
            }

            if(oldVersion < 158) {
                SQLiteDatabaseExtensions.addColumn(db, "Track", "content_encoding", ColumnType.TextType.INSTANCE);
            }

            if(oldVersion < 160) {
                SQLiteDatabaseExtensions.addColumn(db, "Track", "playlist_track_status", ColumnType.IntegerType.INSTANCE, 0);
            }

            if(oldVersion < 163){
                SQLiteDatabaseExtensions.addColumn(db, "Track", "asset_qualities", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "asset_type", ColumnType.TextType.INSTANCE);
            }
            if(oldVersion < 164){
                SQLiteDatabaseExtensions.addColumn(db, "Track", "is_exclusion_tagged", ColumnType.IntegerType.INSTANCE, 0);
            }

            if(oldVersion < 168){
                SQLiteDatabaseExtensions.addColumn(db, "Track", "is_exclusion_tagged", ColumnType.IntegerType.INSTANCE, 0);
            }

            // Besides the new columns, a catalog status tiers sync is requested so the values get
            // filled in.
            if(oldVersion < 169){
                SQLiteDatabaseExtensions.addColumn(db, "Track", "playmode_eligibility", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "catalog_status_tiers", ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Track", "album_playmode_eligibility", ColumnType.TextType.INSTANCE);
                CatalogStatusTiersOperation.setShouldPerformSync(context, true);
            }

            // The v177 change for Track is delegated to MediaProvider.CirrusBaseColumns, which
            // Playlists also calls for its own table.
            if (oldVersion < 177) {
                MediaProvider.CirrusBaseColumns.profileSupportDatabaseUpgrade(db, "Track");
            }
        }
    }

    /**
     * Adds the Playlist schema and its step-by-step upgrades to the column names inherited from
     * MediaProvider.Playlists.
     */
    public static abstract class Playlists extends MediaProvider.Playlists {
        public static final String DEFAULT_SHARED_ID = null;

        private static void createTable(SQLiteDatabase db) {
            // luid must be present and unique for every playlist. visibility defaults to the
            // integer of VisibilityState.PRIVATE.
            new SQLCreateTableBuilder("Playlist")
                    .integerColumn("_id", SQLColumnModifiers.PRIMARY)
                    .textColumn("luid", SQLColumnModifiers.UNIQUE, SQLColumnModifiers.NOT_NULL)
                    .textColumn("version")
                    .integerColumn("exists_flag", 0)
                    .textColumn("name")
                    .integerColumn("source", 0)
                    .integerColumn("download_state", 5)
                    .textColumn("type")
                    .integerColumn("visibility", MediaProvider.Playlists.VisibilityState.PRIVATE.getInt())
                    .textColumn("description")
                    .integerColumn("canRemove", 1)
                    .integerColumn("canRename", 1)
                    .textColumn("thumbnailArtUrl")
                    .textColumn("bannerArtUrl")
                    .integerColumn("updatedSinceLastSync", 0)
                    .numberColumn("dateLastModified", 0)
                    .integerColumn("is_sonic_rush", 0)
                    .integerColumn("is_sonic_rush_on_demand", 0)
                    .integerColumn("is_sonic_rush_golden", 0)
                    .textColumn("playmode_eligibility")
                    .integerColumn("canLikeTracks", 1)
                    .numberColumn("dateCreated", 0)
                    .integerColumn("numberOfFollowers", 0)
                    .textColumn("shared_id")
                    .integerColumn("isEnhanced", 0)
                    .textColumn("actor_id")
                    .integerColumn("unrecognized_actor", 0)
                    .execSQL(db);
        }

        /**
         * Follows the same old-to-new order as Tracks.doUpgrade, with each guard meaning that the
         * file was written before that version.
         */
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            Log.verbose(TAG, "Playlists: doUpgrade: " + oldVersion + ", current version: " + SCHEMA_VERSION);

            if (oldVersion < 4) {
                // Added in v4: source column
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "source", ColumnType.IntegerType.INSTANCE, 0);
            }

            if (oldVersion < 5) {
                // Added in v5: add download state column to keep track of the remote playlists download status.
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "download_state",
                                    ColumnType.IntegerType.INSTANCE, 5);
            }

            // Same v6-only download state remap as Track: 2 becomes 4, then 3 becomes 5.
            if (oldVersion < 7 && oldVersion > 5) {
                // Remap download states written by v6
                final ContentValues values = new ContentValues();
                values.put("download_state", 4);
                db.update("Playlist", values, "download_state=?",
                          new String[]{"2"});
                values.put("download_state", 5);
                db.update("Playlist", values, "download_state=?",
                          new String[]{"3"});
            }

            // Only source 0 playlists with a download_state other than 0 are set to 5.
            if (oldVersion < 42) {
                final ContentValues values = new ContentValues();
                values.put("download_state", 5);
                db.update("Playlist", values, "source=0 AND download_state<>0", null);
            }

            if (oldVersion < 157) {
                //adding visibility of playlists column
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "visibility", ColumnType.IntegerType.INSTANCE, MediaProvider.Playlists.VisibilityState.PRIVATE.getInt());
            }

            if (oldVersion < 161) {
                //adding description column
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "description", ColumnType.TextType.INSTANCE);
                //adding can_remove column
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "canRemove", ColumnType.IntegerType.INSTANCE, 1);
                //adding can_rename column
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "canRename", ColumnType.IntegerType.INSTANCE, 1);
            }

            if (oldVersion < 162) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "thumbnailArtUrl", ColumnType.TextType.INSTANCE);
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "bannerArtUrl", ColumnType.TextType.INSTANCE);
            }

            if (oldVersion < 165) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "updatedSinceLastSync", ColumnType.IntegerType.INSTANCE, 0);
            }

            if (oldVersion < 166){
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "dateLastModified", ColumnType.NumberType.INSTANCE, 0);
            }

            if (oldVersion < 169) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "is_sonic_rush", ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "is_sonic_rush_on_demand", ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "is_sonic_rush_golden", ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "playmode_eligibility", ColumnType.TextType.INSTANCE);
            }

            if(oldVersion < 170){
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "canLikeTracks", ColumnType.IntegerType.INSTANCE, 1);
            }

            if(oldVersion < 171) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "dateCreated", ColumnType.NumberType.INSTANCE, 0);
            }

            if(oldVersion < 173) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "numberOfFollowers", ColumnType.IntegerType.INSTANCE, 0);
            }
            if(oldVersion < 174) {
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "shared_id", ColumnType.TextType.INSTANCE);
                // Besides adding shared_id, a playlist sync is requested so the new column gets
                // filled.
                PlaylistSyncOperation.setShouldPerformSync(context, true);
            }

            if(oldVersion < 175){
                SQLiteDatabaseExtensions.addColumn(db, "Playlist", "isEnhanced", ColumnType.IntegerType.INSTANCE, 0);
            }

            if (oldVersion < 177) {
                MediaProvider.CirrusBaseColumns.profileSupportDatabaseUpgrade(db, "Playlist");
            }
        }
    }

    /**
     * Holds only a create method; onUpgrade creates the table whenever it is missing, and resetDB
     * drops it and onCreate recreates it.
     */
    public static abstract class Artists extends MediaProvider.Artists {
        public static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("Artists")
                    .integerColumn("_id", SQLColumnModifiers.PRIMARY, SQLColumnModifiers.AUTO_INCREMENT)
                    .textColumn("artist_asin")
                    .textColumn("name")
                    .textColumn("sort_name")
                    .integerColumn("follow_status", 0)
                    .textColumn("enabled_notification_events")
                    .numberColumn("date_created")
                    .execSQL(db);
        }
    }

    /**
     * Albums is created, never altered: any file below v176 gets the table created during upgrade.
     */
    public static abstract class Albums extends MediaProvider.Albums {
        public static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("Albums")
                    .integerColumn("_id", SQLColumnModifiers.PRIMARY, SQLColumnModifiers.AUTO_INCREMENT)
                    .textColumn("album_asin")
                    .textColumn("title")
                    .textColumn("sort_title")
                    .textColumn("artist_asin")
                    .textColumn("artist")
                    .textColumn("sort_artist")
                    .textColumn("content_encoding")
                    .integerColumn("like_status", 0)
                    .numberColumn("date_created")
                    .execSQL(db);
        }

        public static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            if (oldVersion < 176){
                createTable(db);
            }
        }
    }

    /**
     * PlaylistTrack and its scratch copy share one column definition, and the scratch table is
     * emptied by CirrusPlaylistScratch.removeAll after each first open.
     */
    public static abstract class PlaylistTracks extends MediaProvider.UdoPlaylistTracks {
        private static void createTable(SQLiteDatabase db) {
            // Its own transaction nests inside onCreate's, so both tables are committed with the
            // rest of the schema or not at all.
            db.beginTransaction();
            db.execSQL(createTable("PlaylistTrack"));
            // Scratch table with the same structure
            db.execSQL(createTable("PlaylistTrackScratch"));
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        /**
         * Returns the SQL text instead of running it, so both tables get exactly the same columns.
         */
        private static String createTable(String tableName){
            return new SQLCreateTableBuilder(tableName)
                    .integerColumn("_id", SQLColumnModifiers.PRIMARY, SQLColumnModifiers.AUTO_INCREMENT)
                    .integerColumn("udo_playlist_id")
                    .textColumn("track_luid")
                    .integerColumn("udo")
                    .buildQuery();
        }

        /**
         * onUpgrade still calls this, so a PlaylistTrack change would go here with an oldVersion
         * guard.
         */
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
        }
    }

    /**
     * Links a track luid to its local file URI, asin and license expiration; track_luid is UNIQUE,
     * which the v35 REPLACE in onUpgrade relies on.
     */
    public static class LocalTrackUris {
        private static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("LocalTrackUri")
                    .textColumn("track_luid", SQLColumnModifiers.UNIQUE)
                    .textColumn("track_asin")
                    .textColumn("local_uri")
                    .numberColumn("license_expiration")
                    .execSQL(db);
        }

        @SuppressWarnings("deprecation")
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            // This rebuild copies only track_luid and local_uri, so track_asin and
            // license_expiration start as NULL for the old rows.
            if (oldVersion < 31) {
                db.execSQL("ALTER TABLE LocalTrackUri RENAME TO LocalTrackUri_tmp");
                createTable(db);
                db.execSQL("INSERT INTO LocalTrackUri (track_luid,local_uri) SELECT track_luid,local_uri FROM LocalTrackUri_tmp");
                db.execSQL(SQLDropTableBuilder.build("LocalTrackUri_tmp"));
            }
        }
    }

    public static class AccessTimes {
        private static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("AccessTime")
                    .textColumn("content_uri")
                    .integerColumn("content_uri_hash")
                    .integerColumn("source", 0)
                    .numberColumn("date_synced")
                    .numberColumn("date_played")
                    .numberColumn("date_downloaded")
                    .numberColumn("date_purchased")
                    .numberColumn("date_sims_retrieved")
                    .numberColumn("date_artist_image_retrieved")
                    .execSQL(db);
        }

        /**
         * Files below v3 get the table created and no steps. For example, oldVersion 2 creates it,
         * 5 adds source and the hash column and empties the table, and 12 does nothing.
         */
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            if (!requiresUpgrade(oldVersion)) {
                createTable(db);
                return;
            }
            if (oldVersion < 6) {
                // Added in v6: source column
                SQLiteDatabaseExtensions.addColumn(db, "AccessTime", "source",
                        ColumnType.IntegerType.INSTANCE, 0);
            }

            if (oldVersion < 11) {
                // Added in v11: content uri hash column
                SQLiteDatabaseExtensions.addColumn(db, "AccessTime", "content_uri_hash", ColumnType.IntegerType.INSTANCE);
                // Emptying the table after adding content_uri_hash leaves no row without a hash
                // value.
                db.execSQL("DELETE FROM AccessTime");
            }
        }

        /**
         * True for v3 and later, the versions that take the steps below instead of having the
         * table created.
         */
        private static boolean requiresUpgrade(int oldVersion) {
            return oldVersion >= 3;
        }
    }

    public static class Contributors {
        private static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("Contributors")
                    .textColumn("asin")
                    .textColumn("artist_asin")
                    .textColumn("name")
                    .integerColumn("xray_ready", 0)
                    .textColumn("image_url")
                    .integerColumn("image_max_width", 0)
                    .integerColumn("image_max_height", 0)
                    .textColumn("hero_image_url")
                    .integerColumn("hero_image_max_width", 0)
                    .integerColumn("hero_image_max_height", 0)
                    .integerColumn("is_temp", 0)
                    .numberColumn("date_last_updated")
                    .execSQL(db);
        }

        /**
         * Files below v6 get the table created fresh. For example, oldVersion 13 runs the v14,
         * v15, v22 and v26 steps, and 25 runs only the v26 one.
         */
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            if (!requiresUpgrade(oldVersion)) {
                createTable(db);
                return;
            }
            if(oldVersion < 14) {
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "xray_ready",
                        ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "hero_image_url",
                        ColumnType.TextType.INSTANCE);
            }

            if(oldVersion < 15) {
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "artist_asin",
                        ColumnType.TextType.INSTANCE);

                // Trigger sync with Cloud Service
                CirrusDatabase.resetForFullResync(context);
            }

            if (oldVersion < 22) {
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "image_max_width",
                        ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "image_max_height",
                        ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "hero_image_max_width",
                        ColumnType.IntegerType.INSTANCE, 0);
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "hero_image_max_height",
                        ColumnType.IntegerType.INSTANCE, 0);
                CirrusDatabase.resetForFullResync(context);
            }

            if (oldVersion < 26) {
                SQLiteDatabaseExtensions.addColumn(db, "Contributors", "is_temp",
                        ColumnType.IntegerType.INSTANCE, 0);
            }
        }

        /**
         * The cutoff is v6: oldVersion 5 creates the table, 6 upgrades it.
         */
        private static boolean requiresUpgrade(int oldVersion) {
            // Older databases get the table created instead of upgraded
            return oldVersion >= 6;
        }
    }

    public static class ItemContributors {
        private static void createTable(SQLiteDatabase db) {
            new SQLCreateTableBuilder("ItemContributors")
                    .textColumn("item_uri")
                    .textColumn("contributor_asin")
                    .integerColumn("default_contrib_flag")
                    .numberColumn("date_last_updated")
                    .execSQL(db);
        }

        /**
         * Files below v6 get the table created; later versions have no steps here yet.
         */
        private static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion) {
            if (!requiresUpgrade(oldVersion)) {
                createTable(db);
            }
        }

        private static boolean requiresUpgrade(int oldVersion) {
            // Older databases get the table created instead of upgraded
            return oldVersion >= 6;
        }
    }

    /**
     * Called from onUpgrade before upgradePrimeTables. For example, oldVersion 28 resets the Prime
     * tables, then creates and resets the search queries table; oldVersion 40 does nothing here.
     */
    private static void primeUpgrade(Context context, SQLiteDatabase db, int oldVersion){
        if (oldVersion < 25) {
            // Trigger sync with Cloud Service
            createPrimeTables(db);
            CirrusDatabase.resetForFullResync(context);
        }

        // Only files at v27 or v28 get their Prime tables reset.
        if (oldVersion >= 27 && oldVersion < 29) {
            resetPrimeTables(db);
        }

        if (oldVersion < 38) {
            PrimeSearchQueriesTable.createPrimeSearchQueriesTable(db);
        }

        // Files below v40 get the search query cache cleared, so searches are fetched again.
        if (oldVersion < 40) {
            // Trigger fresh search calls
            PrimeSearchQueriesTable.resetPrimeSearchQueriesTable(db);
        }
    }

    /**
     * Each table class gets both versions and applies its own steps; the search queries table is
     * handled in primeUpgrade instead.
     */
    private static void upgradePrimeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        PrimeCacheTimesTable.onUpgrade(db, oldVersion, newVersion);
        PrimePlaylistsTable.onUpgrade(db, oldVersion, newVersion);
        PrimePlaylistTracksTable.onUpgrade(db, oldVersion, newVersion);
        PrimePlaylistToTrackTable.onUpgrade(db, oldVersion, newVersion);
        PrimePlaylistsCacheTimesTable.onUpgrade(db, oldVersion, newVersion);
        PrimeArtistTracksTable.onUpgrade(db, oldVersion, newVersion);
    }

    /** Get the current schema version */
    private static int getCurrentSchemaVersion() {
        // 177 is the highest guard used by the doUpgrade steps (oldVersion < 177), so a schema
        // change needs this raised together with a new step guarded by the new number.
        return 177;
    }
}
