/*
 * Migrates downloaded Prime playlists from the pre-Unity database by supplying the
 * playlist-specific steps to PlaylistsMigrationHelper. The old database gives the downloaded
 * playlist rows and, per playlist id, their downloaded tracks. Each playlist gets a Prime playlist
 * content URI keyed by asin and is created locally through PrimePlaylistDownloadHelper. Its tracks
 * go through TracksCollectionMigrationHelper with one catalog playlist track migrator shared
 * across all playlists. Whether a playlist is downloaded or already migrated is answered the same
 * way, by asin lookup in the current Cirrus database.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.download.helper.PrimePlaylistDownloadHelper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.util.Log;

class PrimePlaylistMigrationHelper extends PlaylistsMigrationHelper {

    private static final String TAG = PrimePlaylistMigrationHelper.class.getSimpleName();
    /**
     * Built once in the constructor and passed to every migratePlaylistTracks call, so all
     * playlists migrated by this helper share one instance.
     */
    private TrackMigrator mCatalogPlaylistTrackMigrationHelper;

    public PrimePlaylistMigrationHelper(Context context, SQLiteDatabase oldDB, MigrationListener migrationListener) {
        super(context, oldDB, migrationListener);
        mCatalogPlaylistTrackMigrationHelper = new CatalogPlaylistTrackMigrationHelper(context);
    }

    @Override
    boolean createLocalPlaylist(Uri uri, String playlistAsin, String playlistName) {
        PrimePlaylistDownloadHelper primePlaylisteDownloadHelper = new PrimePlaylistDownloadHelper(mContext);
        Log.verbose(TAG, "Creating a local playlist: " + playlistAsin + ", " + playlistName + ", " + uri);
        // The download state at uri is set to 0 before the local playlist is created there; the
        // method then reports success with true regardless of what either call did.
        primePlaylisteDownloadHelper.updateDownloadState(uri, 0);
        primePlaylisteDownloadHelper.createLocalPlaylist(uri);
        Log.verbose(TAG, "A local playlist is created: " + playlistName + ", " + uri);
        return true;
    }

    @Override
    Uri getPlaylistContentUri(String asin, String displayTitle) {
        // displayTitle is not used; the URI depends only on the "cirrus" source and the asin.
        return MediaProvider.PrimePlaylists.getContentUri("cirrus", asin);
    }

    @Override
    Cursor getDownloadedPlaylistsCursor() {
        return mPreUnityPlaylistUtil.getDownloadedPrimePlaylistsCursor(mPreUnityDb);
    }

    @Override
    boolean isPlaylistDownloaded(PreUnityPlaylist playlist) {
        // Identical to isPlaylistMigrated, so a playlist counts as downloaded exactly when the
        // current database already has it downloaded by asin.
        return PlaylistUtil.isCatalogPlaylistDownloaded(CirrusDatabase.getReadOnlyDatabase(mContext), playlist.playlistAsin);
    }

    @Override
    MigrationStats migratePlaylistTracks(PreUnityPlaylist playlist, Uri destUri) {
        TracksCollectionMigrationHelper helper = new TracksCollectionMigrationHelper(mContext);
        Log.verbose(TAG, "Migrating tracks for a pre-Unity playlist: " + playlist.playlistId + ", asin: " + playlist.playlistAsin + ", name: " + playlist.playlistName);
        // Tracks are selected in the old database by the old playlistId, while the destination is
        // addressed by asin through destUri.
        Cursor playlistsTracksCursor = mPreUnityPlaylistUtil.getDownloadedPlaylistsTracksCursor(mPreUnityDb, playlist.playlistId);
        // A new collection helper is made per playlist; the stats it returns are logged with the
        // playlist and passed back unchanged.
        MigrationStats result = helper.migrateDownloadedTracks(playlistsTracksCursor, mCatalogPlaylistTrackMigrationHelper);
        Log.verbose(TAG, "Prime Playlist tracks migration stats: " + playlist + ", " + result);
        return result;
    }

    @Override
    boolean isPlaylistMigrated(PreUnityPlaylist playlist) {
        return PlaylistUtil.isCatalogPlaylistDownloaded(CirrusDatabase.getReadOnlyDatabase(mContext), playlist.playlistAsin);
    }

}
