/*
 * Records one migration run. Each playlist gets a PlaylistMigrationResult in a HashMap keyed by
 * PreUnityPlaylist, and every per-playlist call creates that entry the first time it sees the
 * playlist. The class also holds the expected playlist count, the number of failure reports and an
 * optional collection-level failure message. logStats and isPlaylistsCollectionMigrated build
 * their summaries from these values. A non-null failure message takes priority over everything
 * else. A zero expected count means there was nothing to migrate.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Keeps track of migration stats for all Pre-Unity playlists and their tracks
 */
public class PlaylistsMigrationStats {
    private static final String TAG = PlaylistsMigrationStats.class.getSimpleName();

    /**
     * Stays 0 until setNumberOfPlaylistsToMigrate is called, and 0 is read as "nothing to migrate"
     * by both logStats and isPlaylistsCollectionMigrated.
     */
    private int numberOfPlaylistsToMigrate = 0;
    /**
     * Goes up on every playlistMigrationFailed call, so a playlist reported as failed twice is
     * counted twice.
     */
    private int numberOfFailedToMigratePlaylists = 0;

    /**
     * Holds one entry per distinct playlist, where two playlists are the same if id, asin and name
     * are all equal. Failed playlists get an entry too, because every per-playlist call adds one.
     */
    private final Map<PreUnityPlaylist, PlaylistMigrationResult> playlistsMigrationStats;
    private boolean migrated;
    /**
     * When non-null, this marks a collection-level failure and makes logStats and
     * isPlaylistsCollectionMigrated return early.
     */
    private String migrationFailedMessage;

    public PlaylistsMigrationStats() {
        this.playlistsMigrationStats = new HashMap<>();
    }

    public void migrationFailed(String reason) {
        this.migrated = false;
        this.migrationFailedMessage = reason;
    }

    public void playlistMigrationCompleted(final PreUnityPlaylist preUnityPlaylist) {
        getPlaylistMigrationResult(preUnityPlaylist).migrationCompleted();
    }

    public void playlistMigrationFailed(final PreUnityPlaylist preUnityPlaylist, final String reason) {
        getPlaylistMigrationResult(preUnityPlaylist).migrationFailed(reason);
        numberOfFailedToMigratePlaylists++;
    }

    public void addTracksMigrationStats(final PreUnityPlaylist preUnityPlaylist, final MigrationStats tracksMigrationStats) {
        getPlaylistMigrationResult(preUnityPlaylist).setTracksMigrationStats(tracksMigrationStats);
    }

    /**
     * Logs the playlists migration stats.
     *
     * @param operation identifies the operation for which the stats are logged.
     */
    public void logStats(final String operation) {
        if (migrationFailedMessage != null) {
            Log.error(TAG, operation + ": " + migrationFailedMessage);
            return;
        }

        if (numberOfPlaylistsToMigrate == 0) {
            Log.verbose(TAG, operation + ": No playlists to migrate.");
            return;
        }

        // The migrated count is the map size minus the failures. For example, 5 expected, 5
        // entries and 1 failure logs "4 out of 5, failed to migrate: 1".
        Log.verbose(
                TAG,
            operation + ": Number of migrated playlists: " +
                (playlistsMigrationStats.size() - numberOfFailedToMigratePlaylists) + " out of " + numberOfPlaylistsToMigrate +
                ", failed to migrate: " + numberOfFailedToMigratePlaylists
        );

        // Each line comes from PlaylistMigrationResult.toString, so it includes the elapsed time
        // and the track stats.
        for (PreUnityPlaylist playlist: playlistsMigrationStats.keySet()) {
            PlaylistMigrationResult playlistMigrationResult = getPlaylistMigrationResult(playlist);
            Log.verbose(
                    TAG,
                operation + ": Playlist: " + playlist + ", " + playlistMigrationResult
            );
        }
    }

    /**
     * Starts the playlist migration stop watch.
     *
     * @param preUnityPlaylist the playlist that has started migrating
     */
    public void startMigrationStopWatch(final PreUnityPlaylist preUnityPlaylist) {
        getPlaylistMigrationResult(preUnityPlaylist).startMigrationStopWatch();
    }

    /**
     * Stops the playlist migration stop watch.
     *
     * @param preUnityPlaylist the playlist that has completed migrating
     */
    public void stopMigrationStopWatch(final PreUnityPlaylist preUnityPlaylist) {
        getPlaylistMigrationResult(preUnityPlaylist).stopMigrationStopWatch();
    }

    /**
     * Looking up a result also adds it. Once any method touches a playlist, that playlist counts
     * in the map size and in getNumberOfMigratedPlaylists.
     */
    private PlaylistMigrationResult getPlaylistMigrationResult(final PreUnityPlaylist preUnityPlaylist) {
        final PlaylistMigrationResult playlistMigrationResult;
        if (playlistsMigrationStats.containsKey(preUnityPlaylist)) {
            playlistMigrationResult = playlistsMigrationStats.get(preUnityPlaylist);
        } else {
            playlistMigrationResult = new PlaylistMigrationResult();
            playlistsMigrationStats.put(preUnityPlaylist, playlistMigrationResult);
        }
        return playlistMigrationResult;
    }

    public int getNumberOfPlaylistsToMigrate() {
        return numberOfPlaylistsToMigrate;
    }

    /**
     * This is the map size, so it includes playlists that were reported as failed.
     */
    public int getNumberOfMigratedPlaylists() {
        return playlistsMigrationStats.size();
    }

    public void setNumberOfPlaylistsToMigrate(final int numberOfPlaylistsToMigrate) {
        this.numberOfPlaylistsToMigrate = numberOfPlaylistsToMigrate;
    }

    public int getNumberOfFailedToMigratePlaylists() {
        return numberOfFailedToMigratePlaylists;
    }

    public boolean isPlaylistsCollectionMigrated() {
        if (migrationFailedMessage != null) {
            return false;
        }
        // If there are no playlists to migrate, return true
        if (numberOfPlaylistsToMigrate == 0) {
            return true;
        }

        // With 3 expected, 3 entries and no failures, this returns true. A single failure makes it
        // false even when all 3 entries exist.
        return (numberOfFailedToMigratePlaylists == 0 && playlistsMigrationStats.size() == numberOfPlaylistsToMigrate);
    }

    /**
     * PlaylistMigrationResult keeps track of the playlist migration result
     */
    class PlaylistMigrationResult {

        /**
         * Set to true by migrationCompleted and to false by migrationFailed. toString shows it
         * only when there is no error message.
         */
        private boolean migrated;
        private String errorMessage;
        private MigrationStats tracksMigrationStats;
        private StopWatch playlistMigrationStopWatch;

        public void migrationCompleted() {
            this.migrated = true;
        }

        public void migrationFailed(final String errorMessage) {
            this.migrated = false;
            this.errorMessage = errorMessage;
        }

        public void setTracksMigrationStats(final MigrationStats tracksMigrationStats) {
            this.tracksMigrationStats = tracksMigrationStats;
        }

        /**
         * Starts the playlist migration stop watch.
         */
        public void startMigrationStopWatch() {
            // A new StopWatch replaces the old one on each start, so calling start again throws
            // away the earlier timing.
            this.playlistMigrationStopWatch = new StopWatch();
            this.playlistMigrationStopWatch.start();
        }

        /**
         * Stops the playlist migration stop watch.
         */
        void stopMigrationStopWatch() {
            // Stopping a playlist whose watch was never started does nothing.
            if (this.playlistMigrationStopWatch != null) {
                this.playlistMigrationStopWatch.stop();
            }
        }

        @Override
        public String toString() {
            // If an error message has been recorded, toString uses the "not migrated" form
            // whatever the migrated flag says.
            if (errorMessage != null) {
                return "PlaylistMigrationResult{not migrated" +
                        ", errorMessage='" + errorMessage + '\'' +
                        ", elapsedTimeMs =" + playlistMigrationStopWatch.getTime() +
                        ", tracksMigrationStats=" + tracksMigrationStats +
                        '}';
            }
            return "PlaylistMigrationResult{" +
                    " migrated = " + migrated +
                    ", elapsedTimeMs =" + playlistMigrationStopWatch.getTime() +
                    ", tracksMigrationStats=" + tracksMigrationStats +
                    '}';
        }
    }

}
