package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import java.util.List;

/**
 * A common logic for migrating playlist collections
 */
abstract class PlaylistsMigrationHelper {
    private static final String TAG = PlaylistsMigrationHelper.class.getSimpleName();

    final Context mContext;
    final SQLiteDatabase mPreUnityDb;
    final TrackMigrationHelper mTrackMigrationHelper;
    final PreUnityPlaylistUtil mPreUnityPlaylistUtil;
    private final MigrationListener mMigrationListener;

    /**
     * Constructs the playlists migration helper.
     * @param context Context.
     * @param preUnityDb Database to copy from.
     * @param migrationListener migration listener that will keep track of migration stats
     */
    public PlaylistsMigrationHelper(final Context context, final SQLiteDatabase preUnityDb, final MigrationListener migrationListener) {
        mContext = context;
        mPreUnityDb = preUnityDb;
        // One track helper is created here and reused for every playlist's track migration.
        mTrackMigrationHelper = new TrackMigrationHelper(context);
        mPreUnityPlaylistUtil = new PreUnityPlaylistUtil();
        mMigrationListener = migrationListener;
    }

    /**
     * Migrates the downloaded playlists returned by {@link #getDownloadedPlaylistsCursor()}.
     *
     * @return true if there were no errors migrating all of the playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public boolean migratePlaylists() {
        // Ended in the outer finally, so the profiler section closes on every return and on any
        // exception.
        Profiler.begin("Migrating playlists: " + getClass().getSimpleName());
        try {
            final Cursor downloadedPlaylistsCursor = getDownloadedPlaylistsCursor();

            try {
                // For downloaded local playlists
                if (downloadedPlaylistsCursor != null) {
                    // Read before iterating, because the final result compares the success count
                    // against this total.
                    int numberOfPlaylistsToMigrate = downloadedPlaylistsCursor.getCount();
                    // An empty cursor returns true without reporting a total to the listener.
                    if (downloadedPlaylistsCursor.moveToFirst()) {
                        Log.verbose(TAG, "numberOfPlaylistsToMigrate: " + numberOfPlaylistsToMigrate);
                        getMigrationListener().setTotalPlaylistsToMigrate(numberOfPlaylistsToMigrate);

                        int numberOfPlaylistsMigrated = 0;

                        while (!downloadedPlaylistsCursor.isAfterLast()) {
                            // Reads the current row, so the cursor must project the columns in
                            // PreUnityPlaylist.COLUMNS.
                            PreUnityPlaylist preUnityPlaylist = new PreUnityPlaylist(downloadedPlaylistsCursor);

                            // A failing playlist does not stop the loop. Playlists with no tracks,
                            // or already migrated, also return true and count as migrated.
                            boolean allTracksMigrated = migratePlaylist(preUnityPlaylist);

                            if (allTracksMigrated) {
                                numberOfPlaylistsMigrated++;
                            }
                            downloadedPlaylistsCursor.moveToNext();
                        }
                        // True only if every row succeeded. With 5 rows and 4 successes this
                        // returns false.
                        return numberOfPlaylistsMigrated == numberOfPlaylistsToMigrate;
                    } else {
                        return true;
                    }
                } else {
                    // A null cursor is a whole-run failure, reported once rather than per
                    // playlist.
                    getMigrationListener().onMigrationFailed("The downloadedPlaylistsCursor is null.");
                    return false;
                }
            } finally {
                // Closed on every exit path, including the returns above.
                if (downloadedPlaylistsCursor != null) {
                    downloadedPlaylistsCursor.close();
                }
            }
        } finally {
            Profiler.end();
        }
    }

    /**
     * Migrate a specific pre-Unity playlist that already exists on the device.
     *
     * @param preUnityPlaylist to migrate
     * @return true if there were no errors migrating the playlist tracks.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    boolean migratePlaylist(final PreUnityPlaylist preUnityPlaylist) {
        // Every path below reports exactly one of onPlaylistAlreadyMigrated, onPlaylistMigrated or
        // onPlaylistMigrationFailed, and each of those ends the timing started here.
        getMigrationListener().onPlaylistMigrationStarted(preUnityPlaylist);
        // Checked before isPlaylistMigrated. A playlist with no tracks that have a local_uri
        // counts as already migrated and succeeds without touching the target.
        if (preUnityPlaylist.getNumberOfTracksToMigrate(mPreUnityDb) == 0) {
            getMigrationListener().onPlaylistAlreadyMigrated(preUnityPlaylist);
            Log.debug(TAG, "The playlist has no tracks to migrate: " + preUnityPlaylist.playlistId + ",  " + preUnityPlaylist.playlistName);
            return true;
        }

        if (isPlaylistMigrated(preUnityPlaylist)) {
            getMigrationListener().onPlaylistAlreadyMigrated(preUnityPlaylist);
            Log.debug(TAG, "The playlist is already migrated: " + preUnityPlaylist.playlistId + ",  " + preUnityPlaylist.playlistName);
            return true;
        }

        // A null URI and an invalid playlist both end as a "not found" failure.
        Uri playlistContentUri = getPlaylistContentUri(preUnityPlaylist.playlistAsin, preUnityPlaylist.playlistName);
        if (playlistContentUri != null && PlaylistUtil.isPlaylistValid(mContext, playlistContentUri)) {
            MigrationStats tracksMigrationStats = migratePlaylistTracks(preUnityPlaylist, playlistContentUri);
            // Recorded before the outcome is decided, so partial track results reach the stats
            // even when the playlist fails.
            getMigrationListener().addTracksMigrationStats(preUnityPlaylist, tracksMigrationStats);

            // With zero migrated tracks, no local playlist is created or updated.
            if (tracksMigrationStats.getTracksMigrated() == 0) {
                getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist, "No tracks migrated for this playlist");
                return false;
            }

            // Without a local copy, a new one is created. Otherwise the migrated tracks go to the
            // existing copy through the update hook, which does nothing unless overridden.
            if (!isLocalPlaylistCopyExists(preUnityPlaylist)) {
                boolean created = createLocalPlaylist(playlistContentUri, preUnityPlaylist.playlistAsin, preUnityPlaylist.playlistName);
                if (!created) {
                    getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist, "Could not create a local playlist: " + preUnityPlaylist.playlistName);
                    return false;
                }
            } else {
                List<Uri> migratedTracksContentUris = tracksMigrationStats.getMigratedTracksContentUris();
                if (migratedTracksContentUris.size() > 0) {
                    updatePlaylistWithMigratedTracks(preUnityPlaylist, playlistContentUri, migratedTracksContentUris);
                }
            }
            // A partial migration has already created or updated the local playlist, yet it is
            // still reported as a failure and returns false.
            if (tracksMigrationStats.isAllTracksMigrated()) {
                getMigrationListener().onPlaylistMigrated(preUnityPlaylist);
            } else {
                getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist, "Not all tracks are migrated: " + preUnityPlaylist);
                return false;
            }
            return true;
        } else {
            getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist, "The playlist is not found");
            return false;
        }
    }

    /**
     * Migrate playlist's tracks.
     *
     * @param preUnityPlaylist that pre-Unity tracks needed to be migrated
     * @param playlistContentUri playlist content URI
     * @return MigrationStats for the playlist tracks migration
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting
    MigrationStats migratePlaylistTracks(final PreUnityPlaylist preUnityPlaylist, final Uri playlistContentUri) {
        TracksCollectionMigrationHelper tracksCollectionMigrationHelper = new TracksCollectionMigrationHelper(mContext);

        Log.verbose(TAG, "Migrating tracks for a pre-Unity playlist: " + preUnityPlaylist.playlistId);
        // The cursor is handed to migrateDownloadedTracks and is not closed in this method.
        Cursor cursor = mPreUnityPlaylistUtil.getDownloadedPlaylistsTracksCursor(mPreUnityDb, preUnityPlaylist.playlistId);

        MigrationStats stats = tracksCollectionMigrationHelper.migrateDownloadedTracks(cursor, mTrackMigrationHelper);
        Log.verbose(TAG, "Playlist tracks migration stats: " + preUnityPlaylist + ", " + stats);
        return stats;
    }

    MigrationListener getMigrationListener() {
        return mMigrationListener;
    }

    /**
     * Gets a downloaded playlists cursor.
     *
     * @return Cursor
     */
    abstract Cursor getDownloadedPlaylistsCursor();

    /**
     * Checks if a playlist is already migrated to Unity.
     *
     * @param preUnityPlaylist to migrate
     * @return true if the playlist is migrated, false otherwise
     */
    abstract boolean isPlaylistMigrated(final PreUnityPlaylist preUnityPlaylist);

    /**
     * Get a playlist content URI.
     *
     * @param playlistAsin playlist ASIN
     * @param playlistName playlist name
     * @return Playlist content URI
     */
    abstract Uri getPlaylistContentUri(String playlistAsin, String playlistName);

    /**
     * Checks if a local copy of the playlist is downloaded.
     *
     * @param preUnityPlaylist needs a check
     * @return true if local playlist exists, false otherwise
     */
    abstract boolean isPlaylistDownloaded(final PreUnityPlaylist preUnityPlaylist);

    /**
     * Checks if there is a pre-Unity downloaded playlist with the specified Playlist name and content type.
     *
     * @return true if local playlist exists, false otherwise
     */
    @VisibleForTesting
    boolean isPlaylistDownloaded(final SQLiteDatabase readOnlyDb, final String playlistName, final String contentItemType) {
        return PlaylistUtil.isPlaylistDownloaded(readOnlyDb, playlistName, contentItemType);
    }

    /**
     * Used by migratePlaylist to choose between creating a new local playlist and updating the
     * existing one.
     */
    boolean isLocalPlaylistCopyExists(final PreUnityPlaylist preUnityPlaylist) {
        return isPlaylistDownloaded(preUnityPlaylist);
    }

    /**
     * Create a local playlist copy.
     *
     * @param contentUri The content URI of the playlist.
     * @param asin       The asin of the playlist.
     * @param playlistName playlist name
     * @return true if a copy is created successfully, false otherwise
     */
    abstract boolean createLocalPlaylist(Uri contentUri, String asin, String playlistName);

    /**
     * Update cirrus playlist with migrated cirrus tracks if there is a copy of the playlist on the device.
     *
     * @param preUnityPlaylist pre-Unity playlist that contains tracks
     * @param playlistContentUri playlist content URI
     * @param migratedTrackUris list of migrated track URIs
     */
    void updatePlaylistWithMigratedTracks(final PreUnityPlaylist preUnityPlaylist, final Uri playlistContentUri, final List<Uri> migratedTrackUris) {}
}
