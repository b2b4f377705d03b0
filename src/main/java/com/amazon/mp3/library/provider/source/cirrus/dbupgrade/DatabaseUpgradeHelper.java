/*
 * Copies a database file to a backup within the same directory, and migrates downloaded tracks and
 * four kinds of playlists out of a legacy database, gathering stats for each step. Each step is
 * guarded by a boolean flag in the preferences returned by SettingsUtil. A step whose flag is
 * already true is skipped. After a step runs, its flag records whether it fully succeeded, so a
 * later call re-runs only the steps that did not. The legacy database handle is stored in a field
 * by migrateDownloadedTracksAndPlaylists and read by the private playlist steps, so those steps
 * depend on that call setting it first. A retry counter kept in the same preferences can be
 * incremented and read, and clearMigrationSharedPrefs removes every flag and the counter.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * This class is responsible for backing up legacy database and migrating important information
 * to the new database
 */

public final class DatabaseUpgradeHelper {
    /**
     * Per-step completion flags; each holds true only after its step reported full success, and an
     * absent key reads as not done.
     */
    private static final String KEY_DB_TRACKS_MIGRATED = "KEY_DB_TRACKS_MIGRATED";
    private static final String KEY_DB_UDO_PLAYLISTS_MIGRATED = "KEY_DB_UDO_PLAYLISTS_MIGRATED";
    private static final String KEY_DB_PRIME_PLAYLISTS_MIGRATED = "KEY_DB_PRIME_PLAYLISTS_MIGRATED";
    private static final String KEY_DB_SHARED_PLAYLISTS_MIGRATED = "KEY_DB_SHARED_PLAYLISTS_MIGRATED";
    private static final String KEY_DB_DEVICE_PLAYLISTS_MIGRATED = "KEY_DB_DEVICE_PLAYLISTS_MIGRATED";
    /**
     * Stored as an int in the same preferences as the flags, and removed together with them.
     */
    private static final String KEY_DB_MIGRATION_RETRY = "KEY_DB_MIGRATION_RETRY";
    /**
     * Replaced on every call to migrateDownloadedTracksAndPlaylists; the playlist steps read it
     * when they build their helpers.
     */
    private SQLiteDatabase preUnityDb;

    private final Context context;
    /**
     * Single instance reused for non-playlist tracks, and passed to each
     * TracksCollectionMigrationHelper this class creates.
     */
    private final TrackMigrationHelper mTrackMigrationHelper;

    public DatabaseUpgradeHelper(final Context context) {
        this.context = context;
        mTrackMigrationHelper = new TrackMigrationHelper(context);
    }

    /**
     * Both paths are dbDir joined to the file name with the platform separator; any IOException
     * from the copy reaches the caller, and the returned File is the backup target.
     */
    public File backupDb(String dbDir, String dbName, String dbBackupName) throws IOException {
        File databaseFile = new File(dbDir + File.separator + dbName);
        File backupDatabaseFile = new File(dbDir + File.separator + dbBackupName);

        FileUtil.copyFile(databaseFile, backupDatabaseFile, false);
        return backupDatabaseFile;
    }

    /**
     * Steps run in a fixed order: tracks, then Udo, prime, shared and device-only playlists. A
     * result is recorded for every step, even a skipped one.
     */
    public DatabaseMigrationStats migrateDownloadedTracksAndPlaylists(
            final SQLiteDatabase preUnityDb) {
        this.preUnityDb = preUnityDb;

        DatabaseMigrationStats databaseMigrationStats = new DatabaseMigrationStats();
        // A skipped playlist step yields the stats of a fresh listener that received no events.
        databaseMigrationStats.setTracksMigrationStats(migrateTracks());
        databaseMigrationStats.setUdoPlaylistsStats(migrateUdoPlaylists());
        databaseMigrationStats.setPrimePlaylistsStats(migratePrimePlaylists());
        databaseMigrationStats.setSharedPlaylistsStats(migrateSharedPlaylists());
        databaseMigrationStats.setDeviceOnlyPlaylistsStats(migrateDeviceOnlyPlaylists());
        return databaseMigrationStats;
    }

    /**
     * Clear migration flags stored in shared preferences
     */
    public void clearMigrationSharedPrefs(final Context context) {
        SharedPreferences sharedPrefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        // Removing the flags makes the next migration run every step again.
        edit.remove(KEY_DB_TRACKS_MIGRATED);
        edit.remove(KEY_DB_UDO_PLAYLISTS_MIGRATED);
        edit.remove(KEY_DB_PRIME_PLAYLISTS_MIGRATED);
        edit.remove(KEY_DB_SHARED_PLAYLISTS_MIGRATED);
        edit.remove(KEY_DB_DEVICE_PLAYLISTS_MIGRATED);
        edit.remove(KEY_DB_MIGRATION_RETRY);
        edit.apply();
    }


    private PlaylistsMigrationStats migrateUdoPlaylists() {
        PlaylistsMigrationListener migrationListener = new PlaylistsMigrationListener();
        migratePlaylists(KEY_DB_UDO_PLAYLISTS_MIGRATED,
                new UdoPlaylistsMigrationHelper(context, preUnityDb, migrationListener));
        return migrationListener.getPlaylistsMigrationStats();
    }

    private PlaylistsMigrationStats migratePrimePlaylists() {
        PlaylistsMigrationListener migrationListener = new PlaylistsMigrationListener();
        migratePlaylists(KEY_DB_PRIME_PLAYLISTS_MIGRATED,
                new PrimePlaylistMigrationHelper(context, preUnityDb, migrationListener));
        return migrationListener.getPlaylistsMigrationStats();
    }

    private PlaylistsMigrationStats migrateSharedPlaylists() {
        PlaylistsMigrationListener migrationListener = new PlaylistsMigrationListener();
        migratePlaylists(KEY_DB_SHARED_PLAYLISTS_MIGRATED, new SharedPlaylistsMigrationHelper(
                context, preUnityDb, migrationListener));
        return migrationListener.getPlaylistsMigrationStats();
    }

    private PlaylistsMigrationStats migrateDeviceOnlyPlaylists() {
        PlaylistsMigrationListener migrationListener = new PlaylistsMigrationListener();
        migratePlaylists(KEY_DB_DEVICE_PLAYLISTS_MIGRATED,
                new DeviceOnlyPlaylistsMigrationHelper(context, preUnityDb, migrationListener));
        return migrationListener.getPlaylistsMigrationStats();
    }

    private boolean migratePlaylists(final String playlistMigrationFlagSharedPropertyKey,
            final PlaylistsMigrationHelper playlistsMigrationHelper) {
        // A true flag short-circuits the call, so the helper is never constructed against the
        // database work again for a finished step.
        boolean migrated = getFlag(context, playlistMigrationFlagSharedPropertyKey);
        if (!migrated) {
            migrated = playlistsMigrationHelper.migratePlaylists();
            // Storing false leaves the step to be re-run on the next call.
            saveFlag(playlistMigrationFlagSharedPropertyKey, migrated);
        }
        return migrated;
    }

    private MigrationStats migrateTracks() {
        // Returned as is when the step is skipped; with 0 to migrate and 0 migrated it reports all
        // tracks migrated.
        MigrationStats tracksMigrationStats = new MigrationStats();
        boolean migrated = getFlag(context, KEY_DB_TRACKS_MIGRATED);
        if (!migrated) {
            tracksMigrationStats = migrateNonPlaylistsTracks(context, preUnityDb);
            // For example, 10 tracks to migrate and 9 migrated saves false, so the track step runs
            // again next time.
            saveFlag(KEY_DB_TRACKS_MIGRATED, tracksMigrationStats.isAllTracksMigrated());
        }
        return tracksMigrationStats;
    }

    private boolean getFlag(final Context context, final String migrationFlagSharedPropertyKey) {
        SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        // A missing key, or a stored false, both give false.
        return sharedPreferences.contains(migrationFlagSharedPropertyKey)
                && sharedPreferences.getBoolean(migrationFlagSharedPropertyKey, false);
    }

    private void saveFlag(final String playlistMigrationFlagSharedPropertyKey,
            boolean allTracksMigrated) {
        SharedPreferences sharedPrefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getFlag already sees the value.
        edit.putBoolean(playlistMigrationFlagSharedPropertyKey, allTracksMigrated);
        edit.apply();
    }

    /**
     * Increment number of times player tried to migrate
     */
    public void incrementRetryCount() {
        SharedPreferences sharedPrefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        // Reads the current value, 0 when absent, and writes it plus one; for example, absent
        // becomes 1 and 1 becomes 2.
        edit.putInt(KEY_DB_MIGRATION_RETRY, SettingsUtil.getPrefs(context)
                .getInt(KEY_DB_MIGRATION_RETRY, 0) + 1);
        edit.apply();
    }

    public int getRetryCount() {
        return SettingsUtil.getPrefs(context).getInt(KEY_DB_MIGRATION_RETRY, 0);
    }


    /**
     * Builds a cursor of downloaded tracks that belong to no playlist and hands it, with the
     * shared track helper, to TracksCollectionMigrationHelper, whose stats become the track step's
     * result.
     */
    private MigrationStats migrateNonPlaylistsTracks(final Context context,
            final SQLiteDatabase preUnityDb) throws SQLException {
        TracksCollectionMigrationHelper tracksCollectionMigrationHelper =
                new TracksCollectionMigrationHelper(context);
        PreUnityPlaylistUtil preUnityPlaylistUtil = new PreUnityPlaylistUtil();
        Cursor nonPlaylistsTracksCursor =
                preUnityPlaylistUtil.getDownloadedNonPlaylistTracksCursor(preUnityDb);
        return tracksCollectionMigrationHelper.migrateDownloadedTracks(nonPlaylistsTracksCursor,
                mTrackMigrationHelper);
    }
}
