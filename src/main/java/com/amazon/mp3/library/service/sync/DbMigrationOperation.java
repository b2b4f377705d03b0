package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.DatabaseMigrationMetricsProvider;
import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.DatabaseMigrationStats;
import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.DatabaseUpgradeHelper;
import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.PreUnityCirrusMediaSourceDb;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import org.apache.commons.lang3.time.StopWatch;

/**
 * DbMigrationOperation is responsible for performing the migration of tracks and playlists from the pre-unity DB
 * to the current one.
 */
public class DbMigrationOperation extends SyncOperation {
    private static final String TAG = DbMigrationOperation.class.getSimpleName();
    private final DatabaseMigrationMetricsProvider mDatabaseMigrationMetricsProvider;

    public DbMigrationOperation(final Context context, final SQLiteDatabase database) {
        this(context, database, new DatabaseMigrationMetricsProvider());
    }

    @VisibleForTesting
    DbMigrationOperation(final Context context, final SQLiteDatabase database,
                         final DatabaseMigrationMetricsProvider databaseMigrationMetricsProvider) {
        super(context, database);
        mDatabaseMigrationMetricsProvider = databaseMigrationMetricsProvider;
    }

    /**
     * Performs a periodic DB migration.
     * <p>
     * In case the migration is incomplete, more retries can be triggered until the max number of retries is reached.
     *
     * @see SyncOperation#sync()
     */
    @Override
    int sync() throws SyncOperation.AccountStatusException {
        // Migration runs only while the pre-unity backup file exists.
        PreUnityCirrusMediaSourceDb preUnityDb = new PreUnityCirrusMediaSourceDb(getContext());
        if (!preUnityDb.getBackupFile(getDatabase()).exists()) {
            // if the pre-unity db isn't present, we don't have to migrate
            return SyncErrorCodes.OK;
        }
        final DatabaseUpgradeHelper upgradeHelper = new DatabaseUpgradeHelper(getContext());
        // Attempts run while the count is at most 3. A sync starting at 3 still attempts once
        // more.
        if (upgradeHelper.getRetryCount() > 3) {
            Log.verbose(TAG, "Reached a max number of retries.");

            return SyncErrorCodes.OK;
        }

        Profiler.enable();
        Profiler.begin("Migrating tracks and playlists");

        final StopWatch migrationStopWatch = new StopWatch();
        migrationStopWatch.start();

        // Then perform the migration from the pre-unity DB to the new one
        SQLiteDatabase preUnityDatabase = preUnityDb.getPreUnityReadOnlyDb();

        Log.verbose(TAG, "Begin migrating tracks and playlists.");
        final DatabaseMigrationStats dbMigrationStats = upgradeHelper.migrateDownloadedTracksAndPlaylists(preUnityDatabase);
        // Closed before checking the outcome, so it is closed on both the failure and the success
        // paths.
        preUnityDatabase.close();

        migrationStopWatch.stop();
        Profiler.end();
        // Counted on every attempt, including a null result, so failures use up retries too.
        upgradeHelper.incrementRetryCount();

        // A null result means failure. The pre-unity database and migration prefs stay in place,
        // and the count still rises.
        if (dbMigrationStats == null) {
            // in case of failure, we have to leave the current db in place
            Log.verbose(TAG, "The DB migration is failed");
            mDatabaseMigrationMetricsProvider.sendDbMigrationFailedEvent(null, migrationStopWatch);
            return 5;
        }

        int errorCode = SyncErrorCodes.OK;

        // if everything is migrated, we can delete the old Db
        if (dbMigrationStats.isEverythingMigrated()) {
            Log.verbose(TAG, "The DB is migrated.");
            dbMigrationStats.logStats();

            // then clear all the migration-related shared prefs and perform a final db cleanup
            upgradeHelper.clearMigrationSharedPrefs(getContext());
            preUnityDb.delete();

            SyncService.setDbMigrationSyncNeeded(false);
            mDatabaseMigrationMetricsProvider.sendDbMigrationCompletedEvent(dbMigrationStats, migrationStopWatch);
        } else {
            Log.verbose(TAG, "The " + dbMigrationStats.getWhatIsNotMigratedMsg() + " are not migrated.");

            // The count was already incremented. Starting at 2 gives 3 here, so the failure event
            // is sent and OK is returned instead of a rerun.
            if (upgradeHelper.getRetryCount() >= 3) {
                Log.verbose(TAG, "Reached a max number of retries.");
                mDatabaseMigrationMetricsProvider.sendDbMigrationFailedEvent(dbMigrationStats, migrationStopWatch);
            } else {
                // retries are still possible, so ask for another run
                errorCode = 1;
            }
        }

        Log.verbose(TAG, "DB migration time (ms): " + migrationStopWatch.getTime());
        Profiler.logAll();
        Profiler.disable();
        return errorCode;
    }
}
