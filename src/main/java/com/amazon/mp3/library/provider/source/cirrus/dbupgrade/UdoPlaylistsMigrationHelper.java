package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.util.PlaylistUtil;

import java.util.List;

/**
 * The class updates the local copy of the cloud Udo playlist with downloaded tracks
 * information during the db migration from the pre-Unity DB to the Unity DB. The class
 * also updates the playlist download state once all playlist tracks are migrated.
 */
class UdoPlaylistsMigrationHelper extends PlaylistsMigrationHelper {
    /**
     * The "cirrus" or "cirrus-local" source string chosen for each playlist URI decides whether
     * the cloud playlist or its local copy is addressed.
     */
    private static final String TAG = "UdoPlaylistsMigrationHelper";

    public UdoPlaylistsMigrationHelper(Context context, SQLiteDatabase preUnityDb,
                                       MigrationListener playlistsMigrationListener) {
        super(context, preUnityDb, playlistsMigrationListener);
    }

    /**
     * Sets the download state to 0 on the cloud playlist URI and then creates its local copy. The
     * ASIN and name arguments are unused here, and the method always reports success.
     */
    @Override
    boolean createLocalPlaylist(Uri playlistUri, String playlistAsin, String playlistName) {
        UdoPlaylistDownloadHelper udoPlaylistDownloadHelper = new UdoPlaylistDownloadHelper(mContext);
        udoPlaylistDownloadHelper.updateDownloadState(playlistUri, 0);
        //create local copy of the cloud playlist
        udoPlaylistDownloadHelper.createLocalPlaylist(playlistUri);
        return true;
    }

    @Override
    @VisibleForTesting
    Cursor getDownloadedPlaylistsCursor() {
        // The downloaded UDO playlists are read from the pre-Unity database, not from the Unity
        // database.
        return mPreUnityPlaylistUtil.getDownloadedUdoPlaylistsCursor(mPreUnityDb);
    }

    @Override
    Uri getPlaylistContentUri(String playlistAsin, String playlistName) {
        //the playlist ASIN is not used, the playlist is looked up by its name
        return MediaProvider.UdoPlaylists.getContentUri(mContext, "cirrus", playlistName);
    }

    @Override
    boolean isPlaylistDownloaded(PreUnityPlaylist playlist) {
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(mContext);
        // This is checked against the Unity database, matching by playlist name and the UDO
        // playlist item MIME type.
        return isPlaylistDownloaded(db, playlist.playlistName, "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
    }

    @Override
    boolean isLocalPlaylistCopyExists(PreUnityPlaylist playlist) {
        // Only builds a "cirrus-local" URI from the name and tests it for null. No table is
        // queried here.
        return MediaProvider.UdoPlaylists.getContentUri(mContext, "cirrus-local", playlist.playlistName) != null;
    }

    @Override
    boolean isPlaylistMigrated(PreUnityPlaylist playlist) {
        // The track list comes from the cloud ("cirrus") playlist, so migration is judged by
        // whether every cloud playlist track is downloaded.
        Uri playlistTracksContentUri = MediaProvider.UdoPlaylistTracks.getContentUri("cirrus",
                MediaProvider.Playlists.getPlaylistId(getPlaylistContentUri(null, playlist.playlistName)));
        return isLocalPlaylistCopyExists(playlist) &&
                PlaylistUtil.allCloudPlaylistTracksDownloaded(playlistTracksContentUri);
    }

    @Override
    void updatePlaylistWithMigratedTracks(PreUnityPlaylist preUnityPlaylist, Uri unityPlaylistUri,
                                          List<Uri> migratedTrackUris) {
        Log.v(TAG, "updatePlaylistWithMigratedTracks: " + unityPlaylistUri + "," +
                " " + migratedTrackUris);
        // Non-UDO URIs return before any scratch records or download state are touched.
        if (!MediaProvider.UdoPlaylists.isUdoPlaylist(unityPlaylistUri)) {
            Log.d(TAG, "Skipping adding tracks to a non Udo playlist: "
                    + unityPlaylistUri);
            return;
        }
        //track uris list should be non-null
        addTracksToPlaylist(migratedTrackUris,
                MediaProvider.UdoPlaylists.getContentUri(mContext, "cirrus-local",
                        preUnityPlaylist.playlistName));
        //if all playlist tracks are downloaded update the playlist download state
        if (isPlaylistMigrated(preUnityPlaylist)) {
            // This runs after the tracks are added so that they count toward the check. The state
            // is set on the cloud playlist URI, not on the local copy that received the tracks.
            UdoPlaylistDownloadHelper udoPlaylistDownloadHelper = new UdoPlaylistDownloadHelper(mContext);
            udoPlaylistDownloadHelper
                    .updateDownloadState(getPlaylistContentUri(null, preUnityPlaylist.playlistName),
                            0);
        }
    }

    /**
     * Adds tracks content uris in a given collection to a UDO playlist.
     * This method does not add tracks that are already in the playlist.
     *
     * @param trackContentUris the tracks to add
     * @param udoPlaylistContentUri the playlist to add the tracks to
     */
    void addTracksToPlaylist(List<Uri> trackContentUris, Uri udoPlaylistContentUri) {
        // The source comes from the URI itself, so inserts into a "cirrus-local" playlist keep
        // that source when scratch records are posted.
        final long playlistId = MediaProvider.Playlists.getPlaylistId(udoPlaylistContentUri);
        final String source = MediaProvider.getSource(udoPlaylistContentUri);
        int rowsAffected = 0;
        //clear Scratch db records in case they exist
        CirrusPlaylistScratch.delete(mContext, playlistId);
        // A fresh scratch set is created after any leftover one is deleted, so stale records from
        // an earlier run are never posted with this batch.
        CirrusPlaylistScratch.create(mContext, playlistId);
        for (Uri trackContentUri : trackContentUris) {
            // Invalid track URIs and Prime additional tracks cannot go into a UDO playlist, so
            // they are skipped.
            if (!MediaProvider.Tracks.isValidTrackUri(trackContentUri) || MediaProvider.Tracks.isPrimeAdditionalTrack(trackContentUri)) {
                Log.v(TAG, "The track uri is not supported for UDO playlists: " + trackContentUri + ", " +
                        udoPlaylistContentUri);
                continue;
            }
            // Tracks already in the playlist are skipped, so running the migration again does not
            // add duplicates.
            if (PlaylistUtil.
                    playlistContainsTrack(mContext, udoPlaylistContentUri, trackContentUri)) {
                Log.v(TAG, "The playlist contains this track already: " + trackContentUri + ", " +
                        udoPlaylistContentUri);
                continue;
            }
            Log.v(TAG, "inserting udo playlist track: " + source + ", playlistId: " + playlistId
                    + ", trackContentUri: " + trackContentUri);
            long insertedTrackLuid = PlaylistUtil.
                    insertUdoPlaylistTracks(mContext, source, playlistId, trackContentUri, null);
            // Only a positive luid counts as inserted. Zero or a negative value is treated as a
            // failure.
            if (insertedTrackLuid > 0) {
                rowsAffected++;
                Log.v(TAG, "The track is added: " + trackContentUri + " " +
                        "to a playlist: " + udoPlaylistContentUri);
            } else {
                Log.v(TAG, "The track is not added: " + trackContentUri + " " +
                        "to a playlist " + udoPlaylistContentUri);
            }
        }
        // An empty list, or a list where nothing was inserted, ends with the scratch set deleted
        // and nothing posted.
        if (rowsAffected > 0) {
            //publish the scratch records in case at least one track inserted
            CirrusPlaylistScratch.postToDb(mContext, playlistId, source);
        } else {
            //otherwise cleanup stuff
            CirrusPlaylistScratch.delete(mContext, playlistId);
        }
    }
}
