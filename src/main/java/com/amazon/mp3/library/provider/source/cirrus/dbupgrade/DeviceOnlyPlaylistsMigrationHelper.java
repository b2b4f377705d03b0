/*
 * Migrates device-side playlists from the legacy database into local playlists in the
 * "cirrus-local" scope. It extends the Udo playlist helper and overrides how playlists are listed,
 * found, created, addressed and filled. Playlists are matched by name alone, and the asin
 * arguments are ignored. For each playlist, migratePlaylist either tops up an existing local
 * playlist with the tracks missing from it, or creates a playlist and fills it with migrated
 * tracks. It reports each outcome to the listener obtained from getMigrationListener. Tracks go
 * through the shared mTrackMigrationHelper and are appended with addTracksToPlaylist.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playlist.DeviceOnlyPlaylist;
import com.amazon.mp3.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class DeviceOnlyPlaylistsMigrationHelper extends UdoPlaylistsMigrationHelper {
    private static final String TAG = "DeviceOnlyPlaylistsMigrationHelper";

    public DeviceOnlyPlaylistsMigrationHelper(final Context context,
            final SQLiteDatabase preUnityDb, final MigrationListener migrationListener) {
        super(context, preUnityDb, migrationListener);
    }

    /**
     * Returns true only when the local playlist ends up with at least as many tracks as the legacy
     * one lists.
     */
    @Override
    public boolean migratePlaylist(final PreUnityPlaylist preUnityPlaylist) {
        getMigrationListener().onPlaylistMigrationStarted(preUnityPlaylist);

        // A local playlist with this name already exists, so track counts are reconciled instead
        // of creating a new one; onPlaylistAlreadyMigrated is reported even if the method later
        // returns false.
        if (isPlaylistDownloaded(preUnityPlaylist)) {
            Log.debug(TAG, "The local playlist " + preUnityPlaylist + " is downloaded already.");
            getMigrationListener().onPlaylistAlreadyMigrated(preUnityPlaylist);

            int totalTracksToMigrate = preUnityPlaylist.getNumberOfTracksToMigrate(mPreUnityDb);
            Uri playlistContentUri = getPlaylistContentUri(preUnityPlaylist.playlistAsin,
                    preUnityPlaylist.playlistName);
            int numberOfMigratedTracks =
                    PlaylistUtil.getPlaylistCount(mContext, playlistContentUri);

            Log.verbose(TAG, "totalTracksToMigrate: " + totalTracksToMigrate
                    + ", numberOfMigratedTracks: " + numberOfMigratedTracks);

            // For example, 12 legacy tracks and 10 local: if addMissingTracks finds 2, then 10 + 2
            // is not below 12 and the result is true; if it finds 1, the result is false. When the
            // local count is equal or higher, the result is true without checking individual
            // tracks.
            if (totalTracksToMigrate > numberOfMigratedTracks) {
                List<Uri> missingTracks = addMissingTracks(preUnityPlaylist, playlistContentUri);
                if (missingTracks.size() > 0) {
                    addTracksToPlaylist(missingTracks, playlistContentUri);
                    Log.verbose(TAG, "Adding " + missingTracks.size()
                            + " tracks to playlist: " + playlistContentUri);
                }

                if (numberOfMigratedTracks + missingTracks.size() < totalTracksToMigrate) {
                    return false;
                }
            }
            return true;
        }

        // Null asin and URI, because device-only playlists are keyed by name; the call also
        // returns true when the name already exists.
        boolean playlistCreated =
                createLocalPlaylist(null, null, preUnityPlaylist.playlistName);

        if (! playlistCreated) {
            Log.warning(TAG, "Could not create a device only playlist: "
                    + preUnityPlaylist.playlistName);
            return false;
        }

        Uri playlistContentUri = getPlaylistContentUri(preUnityPlaylist.playlistAsin,
                preUnityPlaylist.playlistName);

        Log.debug(TAG, "Migrating a playlist: " + preUnityPlaylist
                + ", uri: " + playlistContentUri);

        // Confirms that the playlist behind the name-derived URI really exists before adding
        // tracks to it.
        if (playlistContentUri == null
                || !PlaylistUtil.isPlaylistValid(mContext, playlistContentUri)) {
            getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist,
                    "The playlist is not found");
            return false;
        } else {
            MigrationStats tracksMigrationStats =
                    migratePlaylistTracks(preUnityPlaylist, playlistContentUri);
            getMigrationListener().addTracksMigrationStats(preUnityPlaylist, tracksMigrationStats);

            // A partial migration still records its stats with the listener, but reports a failure
            // and returns false.
            if (tracksMigrationStats.isAllTracksMigrated()) {
                getMigrationListener().onPlaylistMigrated(preUnityPlaylist);
                return true;
            } else {
                getMigrationListener().onPlaylistMigrationFailed(preUnityPlaylist,
                        "Not all tracks are migrated: " + preUnityPlaylist);
            }
        }
        return false;
    }

    /**
     * Migrates the playlist's legacy tracks, then appends every successfully migrated URI in one
     * call; the append is skipped when none succeeded.
     */
    @Override
    MigrationStats migratePlaylistTracks(final PreUnityPlaylist preUnityPlaylist,
            final Uri playlistContentUri) {
        Log.debug(TAG, "Migrating a pre-Unity playlist: " + preUnityPlaylist
                + ", uri: " + playlistContentUri);

        MigrationStats migrationStats = migrateDeviceOnlyPlaylistsTracks(preUnityPlaylist);

        Log.verbose(TAG, "MigrationStats: " + migrationStats);

        if (migrationStats.getMigratedTracksContentUris().size() > 0) {
            addTracksToPlaylist(migrationStats.getMigratedTracksContentUris(), playlistContentUri);
        }
        return migrationStats;
    }

    @Override
    boolean createLocalPlaylist(final Uri downloadContentUri,
            final String playlistAsin, final String playlistName) {
        Log.verbose(TAG, "Creating a device only playlist: " + playlistName);
        // A name that is not unique means the playlist already exists; that counts as created, so
        // the caller goes on to fill it.
        final boolean isUniqueName = PlaylistUtil
                .isUniqueUdoPlaylistName(mContext, "cirrus-local", playlistName);
        if (!isUniqueName) {
            Log.verbose(TAG, "A device only playlist with the same name exists already: "
                    + playlistName);
            return true;
        }
        // A null result from DeviceOnlyPlaylist.create is treated as failure to create.
        if (DeviceOnlyPlaylist.create(mContext, playlistName) == null) {
            return false;
        }
        Log.verbose(TAG, "A Device Only Playlist is created: " + playlistName
                + ", uri: " + downloadContentUri);
        return true;
    }

    @VisibleForTesting
    @Override
    Cursor getDownloadedPlaylistsCursor() {
        return mPreUnityPlaylistUtil.getDeviceSidePlaylistsCursor(mPreUnityDb);
    }

    @Override
    Uri getPlaylistContentUri(final String playlistAsin, final String playlistName) {
        return MediaProvider.UdoPlaylists.getContentUri(mContext,
                "cirrus-local", playlistName);
    }

    @Override
    boolean isPlaylistDownloaded(final PreUnityPlaylist preUnityPlaylist) {
        return isPlaylistDownloaded(CirrusDatabase.getReadOnlyDatabase(mContext),
                preUnityPlaylist.playlistName,
                "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
    }

    @Override
    boolean isLocalPlaylistCopyExists(final PreUnityPlaylist preUnityPlaylist) {
        // Existence of a local playlist with the same name counts as both a local copy and a
        // completed migration.
        return isPlaylistDownloaded(preUnityPlaylist);
    }

    @Override
    boolean isPlaylistMigrated(final PreUnityPlaylist preUnityPlaylist) {
        return isPlaylistDownloaded(preUnityPlaylist);
    }

    /**
     * Reads this playlist's downloaded tracks by playlistId and migrates them with a new
     * collection helper and the shared track helper.
     */
    private MigrationStats migrateDeviceOnlyPlaylistsTracks(final PreUnityPlaylist playlist)
            throws SQLException {
        Cursor deviceOnlyPlaylistTracksCursor =
                mPreUnityPlaylistUtil.getDownloadedPlaylistsTracksCursor(mPreUnityDb,
                        playlist.playlistId);
        TracksCollectionMigrationHelper tracksCollectionMigrationHelper =
                new TracksCollectionMigrationHelper(mContext);

        return tracksCollectionMigrationHelper
                .migrateDownloadedTracks(deviceOnlyPlaylistTracksCursor, mTrackMigrationHelper);
    }

    /**
     * Adds nothing itself: it returns the content URIs of legacy tracks whose luid is not yet in
     * the local playlist, and the caller appends them. Any track with no migrated copy yet is
     * migrated on the way.
     */
    private List<Uri> addMissingTracks(final PreUnityPlaylist playlist, final Uri playlistUri) {

        List<Uri> trackUris = new ArrayList<>();
        Set<String> migratedPlaylistTracksLuids =
                PlaylistUtil.getUdoPlaylistTracksLuids(mContext, playlistUri);

        // try-with-resources closes the cursor even if a track step throws.
        try (Cursor tracksCursor =
                mPreUnityPlaylistUtil.getDownloadedPlaylistsTracksCursor(mPreUnityDb,
                        playlist.playlistId)) {

            if (tracksCursor.moveToFirst()) {
                do {
                    PreUnityTrack preUnityTrack = new PreUnityTrack(tracksCursor);
                    // An existing migrated copy is reused; only when there is none is the track
                    // migrated now.
                    Uri migratedTrackContentUri =
                            mTrackMigrationHelper.getMigratedTrackContentUri(preUnityTrack);
                    if (migratedTrackContentUri == null) {
                        Log.verbose(TAG, "Migrating track: " + preUnityTrack);
                        try {
                            migratedTrackContentUri =
                                    mTrackMigrationHelper.migrateTrack(preUnityTrack);
                        } catch (IOException e) {
                            Log.error(TAG, "Track migration failed: "
                                    + preUnityTrack + ", " + e.getMessage(), e);
                        }
                    }

                    if (migratedTrackContentUri != null) {
                        String trackLuid =
                                TrackUtil.getTrackLuid(mContext, migratedTrackContentUri);
                        // Compared against the luid set read before the loop; the set is not
                        // updated as tracks are collected.
                        if (! migratedPlaylistTracksLuids.contains(trackLuid)) {
                            Log.verbose(TAG, "Adding a missing track to playlist: "
                                    + playlistUri + ", " + migratedTrackContentUri);
                            trackUris.add(migratedTrackContentUri);
                        } else {
                            Log.verbose(TAG, "The playlist " + playlistUri + " has the track: "
                                    + trackLuid + ", " + migratedTrackContentUri);
                        }
                    } else {
                        Log.verbose(TAG, "Could not migrate a track: " + preUnityTrack);
                    }
                } while (tracksCursor.moveToNext());
            } else {
                Log.verbose(TAG, "No tracks to migrate.");
            }
        }
        return trackUris;
    }
}
