/*
 * A sync step that checks the Widevine migration's progress with a tracker over the sync's
 * database. When no library or catalog playlist track is left, it sets the completed flag in
 * settings and sends a completion metric. Otherwise it sends a progress metric with the original,
 * remaining and ineligible counts.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTracker;
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTrackerMetrics;
import com.amazon.mp3.util.Log;

/**
 * Runs on each sync between the Widevine database update and the end of the migration: counts the
 * tracks still waiting to be downloaded again, reports the progress, and marks the migration done
 * once none is left.
 */
class WidevineMigrationProgressUpdateOperation extends SyncOperation {
    private static final String TAG = "WidevineMigrationProgressUpdateOperation";

    private final SQLiteDatabase mDb;

    WidevineMigrationProgressUpdateOperation(final Context context, final SQLiteDatabase db) {
        super(context, db);
        // Kept as well as passed to the superclass, because the tracker is built on it.
        mDb = db;
    }

    @Override
    int sync() {
        final WidevineMigrationTracker tracker = new WidevineMigrationTracker(getContext(), mDb);
        // Called before any count is read.
        tracker.refresh();
        // Example: 3 library tracks and 0 playlist tracks left give 3, so only progress is sent.
        final int remaining = tracker.getRemainingLibraryTracksCount() + tracker.getRemainingCatalogPlaylistTracksCount();
        if (remaining == 0) {
            Log.info(TAG, "No track left to migrate, the Widevine migration is complete.");
            SettingsUtil.setHasCompletedWidevineMigration(getContext(), true);
            WidevineMigrationTrackerMetrics.INSTANCE.sendMigrationCompletedSuccessful("Successful_Migration",
                    tracker.getOriginalLibraryTracksCount(), tracker.getOriginalCatalogPlaylistTracksCount());
        } else {
            // Tagged "Sync", with original, remaining and ineligible counts for both kinds; the
            // last two arguments are passed empty.
            WidevineMigrationTrackerMetrics.INSTANCE.sendMigrationProgress("Sync",
                    tracker.getOriginalLibraryTracksCount(), tracker.getOriginalCatalogPlaylistTracksCount(),
                    tracker.getRemainingLibraryTracksCount(), tracker.getRemainingCatalogPlaylistTracksCount(),
                    tracker.getInEligibleLibraryTracksCount(), tracker.getInEligibleCatalogPlaylistTracksCount(),
                    "", "");
        }
        // Both branches return 0, SyncErrorCodes.OK, so the sync sees no error either way.
        return 0;
    }
}
