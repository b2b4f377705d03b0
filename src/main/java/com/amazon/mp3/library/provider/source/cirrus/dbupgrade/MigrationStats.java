/*
 * Mutable tally of one track-migration run: expected and migrated counts, content URIs of migrated
 * tracks, tracks left behind, and elapsed time.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MigrationStats {
    private final List<Uri> migratedTracksContentUris = new ArrayList<>();
    private final List<PreUnityTrack> tracksNotMigrated = new ArrayList<>();
    private int totalTracksToMigrate;
    private int tracksMigrated;
    private long migrationTimeMs;

    /**
     * Success is exact equality, so an untouched instance (0 of 0) counts as complete, while a
     * count above the total counts as incomplete.
     */
    public boolean isAllTracksMigrated() {
        return tracksMigrated == totalTracksToMigrate;
    }

    public int getTotalTracksToMigrate() {
        return totalTracksToMigrate;
    }

    public int getTracksMigrated() {
        return tracksMigrated;
    }

    /**
     * Returns the live list, not a copy; callers hand it straight to addTracksToPlaylist.
     */
    public List<Uri> getMigratedTracksContentUris() {
        return migratedTracksContentUris;
    }

    public void setTotalTracksToMigrate(final int tracksCount) {
        totalTracksToMigrate = tracksCount;
    }

    public void setMigrationTimeMs(final long migrationTime) {
        migrationTimeMs = migrationTime;
    }

    public void setTracksMigrated(final int migratedTracksCount) {
        this.tracksMigrated = migratedTracksCount;
    }

    /**
     * Counts one track, independently of the URI list, so the two can differ if only one of them
     * is updated.
     */
    public void incrementTracksMigrated() {
        tracksMigrated++;
    }

    public void addMigratedTracksContentUri(Uri uri) {
        this.migratedTracksContentUris.add(uri);
    }

    public void addNotMigratedTrack(final PreUnityTrack track) {
        this.tracksNotMigrated.add(track);
    }

    /**
     * Reports counts and time only, leaving out both lists.
     */
    @Override
    public String toString() {
        return "MigrationStats{" +
                "allTracksMigrated=" + isAllTracksMigrated() +
                ", totalTracksToMigrate=" + totalTracksToMigrate +
                ", tracksMigrated=" + tracksMigrated +
                ", migrationTimeMs=" + migrationTimeMs +
                '}';
    }
}
