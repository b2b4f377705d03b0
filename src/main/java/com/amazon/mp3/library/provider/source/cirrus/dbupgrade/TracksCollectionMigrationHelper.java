/*
 * Runs a TrackMigrator over every row of a cursor and tallies the outcome in MigrationStats. Each
 * row becomes a PreUnityTrack. A returned URI counts as migrated; a null URI or an IOException
 * counts as not migrated, and an owned track with a null URI is also scanned synchronously by the
 * media scanner. The cursor is always closed and profiling ended in a finally block, so the caller
 * gives up the cursor, and the elapsed time is recorded even when an exception escapes.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.amazon.mp3.download.library.scanner.MediaScanner;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import java.io.IOException;

/**
 * Helps to migrate tracks from a cursor.
 */
class TracksCollectionMigrationHelper {
    private static final String TAG = TracksCollectionMigrationHelper.class.getSimpleName();

    private final Context mContext;

    /**
     * Constructs the helper with context.
     * @param context The application context.
     */
    public TracksCollectionMigrationHelper(final Context context) {
        this.mContext = context;
    }


    /**
     * Migrates the tracks from a cursor.
     * @param tracksToMigrateCursor The cursor containing the tracks to migrate.
     * @param trackMigrator The helper that migrates the tracks.
     * @return The stats for the data migration.
     * @throws SQLException If there is an issue with the database
     *                                connection/call.
     */
    public MigrationStats migrateDownloadedTracks(final Cursor tracksToMigrateCursor,
                                        final TrackMigrator trackMigrator) throws SQLException {

        // Taken before the try block so the recorded time covers the whole run, including cursor
        // closing.
        long startTimeMs = System.currentTimeMillis();
        MigrationStats stats = new MigrationStats();

        try {
            Profiler.begin("Migrating downloaded tracks");

            // An empty cursor skips the loop, so the total to migrate is never set.
            if (tracksToMigrateCursor.moveToFirst()) {
                stats.setTotalTracksToMigrate(tracksToMigrateCursor.getCount());
                int currentIndex = 0;
                while (!tracksToMigrateCursor.isAfterLast()) {
                    // Builds the track from the cursor's current row, so the cursor must not move
                    // until migrateTrack returns.
                    PreUnityTrack track = new PreUnityTrack(tracksToMigrateCursor);
                    // Pre-increment numbers the tracks from 1 in the log, for example 1, 2, 3 for
                    // three rows.
                    Log.verbose(TAG, ++currentIndex + ". Migrating track: " + track);
                    try {

                        Uri trackContentUri = trackMigrator.migrateTrack(track);

                        if (trackContentUri == null) {
                            // Scan the owned file
                            if (track.isOwned()) {
                                Log.verbose(TAG, "Scheduling a media scan for " + track.localUri);
                                // Runs synchronously on this thread, so each scan adds to the
                                // migration time.
                                MediaScanner.scanSync(mContext, track.localUri);
                            }

                            Log.verbose(TAG, currentIndex + ". The track is not migrated: "
                                                 + track);

                            stats.addNotMigratedTrack(track);
                        } else {
                            stats.addMigratedTracksContentUri(trackContentUri);
                            stats.incrementTracksMigrated();
                            onTrackMigrated(track, trackContentUri);
                        }
                    } catch (IOException e) {
                        Log.warning(TAG,
                            "The track cannot be migrated. Unable to read the track file: "
                                + track.localUri);
                        stats.addNotMigratedTrack(track);
                    }
                    // Advances after both success and a caught IOException; without this the loop
                    // would never end.
                    tracksToMigrateCursor.moveToNext();
                }

                Log.verbose(TAG, "Number of migrated tracks: "
                                     + stats.getTracksMigrated()
                                     + " out of " + stats.getTotalTracksToMigrate());
            } else {
                Log.verbose(TAG, "No tracks to migrate.");
            }
        } finally {
            // Closing here means the caller's cursor cannot be reused after this call, whether it
            // returns or throws.
            tracksToMigrateCursor.close();
            Profiler.end();
            stats.setMigrationTimeMs(System.currentTimeMillis() - startTimeMs);
        }

        return stats;
    }

    /**
     * Called after a track is migrated.
     */
    void onTrackMigrated(PreUnityTrack preUnityTrack, Uri migratedTrackContentUri) {
        // Only logs; it runs once per migrated track, after the URI has been added to the stats.
        Log.verbose(TAG,
            "Track is migrated: " + preUnityTrack
                + ", migratedTrackContentUri: " + migratedTrackContentUri);
    }
}
