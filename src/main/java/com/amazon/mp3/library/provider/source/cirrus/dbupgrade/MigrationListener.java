/*
 * Callbacks through which playlist migration reports the playlist total, each playlist's start,
 * success, prior migration, failure and track stats, and an overall failure.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

public interface MigrationListener {
    void setTotalPlaylistsToMigrate(int playlistsToMigrate);

    void onPlaylistMigrationStarted(PreUnityPlaylist playlist);

    void onPlaylistMigrated(PreUnityPlaylist playlist);
    void onPlaylistAlreadyMigrated(PreUnityPlaylist playlist);

    void onPlaylistMigrationFailed(PreUnityPlaylist playlist, String message);

    void addTracksMigrationStats(PreUnityPlaylist playlist, MigrationStats tracksMigrationStats);

    void onMigrationFailed(final String message);
}
