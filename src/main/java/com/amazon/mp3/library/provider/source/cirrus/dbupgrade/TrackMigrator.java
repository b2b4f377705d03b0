package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.net.Uri;

import java.io.IOException;

/**
 * Migrates the pre-Unity tracks to the new one.
 */
interface TrackMigrator {

    /**
     * Migrates the pre-Unity track to the new one.
     *
     * @param preUnityTrack The pre-Unity track.
     * @return The content uri of the migrated track if the track is migrated; otherwise null.
     * @throws IOException If we can't move the file to the new location.
     */
    Uri migrateTrack(final PreUnityTrack preUnityTrack) throws IOException;
}
