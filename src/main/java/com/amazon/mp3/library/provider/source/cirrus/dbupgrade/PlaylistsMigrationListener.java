package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import com.amazon.mp3.util.Log;

/**
 * Keeps track of migration stats
 */
public class PlaylistsMigrationListener implements MigrationListener {
    private static final String TAG = PlaylistsMigrationListener.class.getSimpleName();

    /**
     * All callbacks write into this single stats object, which getPlaylistsMigrationStats exposes.
     */
    private PlaylistsMigrationStats playlistsMigrationStats;

    public PlaylistsMigrationListener() {
        playlistsMigrationStats = new PlaylistsMigrationStats();
    }

    /**
     * Sets the stats for the total number of playlists to migrate.
     * @param numberOfPlaylists The total number of playlists to migrate.
     */
    @Override
    public void setTotalPlaylistsToMigrate(final int numberOfPlaylists) {
        Log.verbose(TAG, "number of playlists to migrate: " + numberOfPlaylists);
        playlistsMigrationStats.setNumberOfPlaylistsToMigrate(numberOfPlaylists);
    }

    /**
     * Notifies the listener that the playlist migration has started.
     * @param preUnityPlaylist pre-Unity playlist started migrating
     */
    @Override
    public void onPlaylistMigrationStarted(final PreUnityPlaylist preUnityPlaylist) {
        Log.verbose(TAG, "Migrating a playlist: " + preUnityPlaylist);
        // Creates the playlist's stats entry if absent and starts a fresh stopwatch, replacing any
        // earlier one.
        playlistsMigrationStats.startMigrationStopWatch(preUnityPlaylist);
    }

    /**
     * Notifies the listener that the playlist migration has succeeded.
     * @param preUnityPlaylist pre-Unity playlist that completed migrating
     */
    @Override
    public void onPlaylistMigrated(final PreUnityPlaylist preUnityPlaylist) {
        Log.verbose(TAG, "Playlist is migrated: " + preUnityPlaylist.playlistName);

        playlistsMigrationStats.stopMigrationStopWatch(preUnityPlaylist);
        playlistsMigrationStats.playlistMigrationCompleted(preUnityPlaylist);
    }

    /**
     * Notifies the listener that the local playlist was already downloaded.
     * @param preUnityPlaylist pre-Unity playlist that has already been migrated
     */
    @Override
    public void onPlaylistAlreadyMigrated(final PreUnityPlaylist preUnityPlaylist) {
        Log.verbose(TAG, "The local playlist " + preUnityPlaylist + " is downloaded already.");
        // Both the no-tracks case and the already-migrated case end here. They are recorded as
        // completed, the same as a real migration.
        playlistsMigrationStats.stopMigrationStopWatch(preUnityPlaylist);
        playlistsMigrationStats.playlistMigrationCompleted(preUnityPlaylist);
    }

    /**
     * Notifies the listener that the playlist migration has failed.
     * @param preUnityPlaylist pre-Unity playlist that failed to migrate
     * @param reason why the playlist failed to migrate
     */
    @Override
    public void onPlaylistMigrationFailed(final PreUnityPlaylist preUnityPlaylist, final String reason) {
        Log.warning(TAG, "Playlist did not migrate: " + preUnityPlaylist.playlistName + ", " + reason);

        // Each call increments the failed-playlist count, so it must be called at most once per
        // playlist for the totals to match.
        playlistsMigrationStats.stopMigrationStopWatch(preUnityPlaylist);
        playlistsMigrationStats.playlistMigrationFailed(preUnityPlaylist, reason);
    }

    /**
     * Adds tracks migration stats to the existing stats
     * @param preUnityPlaylist pre-Unity playlist that tracks are migrated
     * @param tracksMigrationStats MigrationStats for the tracks migration
     */
    @Override
    public void addTracksMigrationStats(final PreUnityPlaylist preUnityPlaylist, final MigrationStats tracksMigrationStats) {
        playlistsMigrationStats.addTracksMigrationStats(preUnityPlaylist, tracksMigrationStats);
    }

    public PlaylistsMigrationStats getPlaylistsMigrationStats() {
        return playlistsMigrationStats;
    }

    @Override
    public void onMigrationFailed(final String reason) {
        Log.error(TAG, "Migration failed: " + reason);
        // Once set, the failure message makes logStats and isPlaylistsCollectionMigrated report
        // failure regardless of per-playlist results.
        playlistsMigrationStats.migrationFailed(reason);
    }
}
