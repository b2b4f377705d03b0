package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.provider.source.cirrus.dbutils.DbDiagnostic;

import java.util.concurrent.TimeUnit;

/**
 * A separate Sync operation that checks and fixes the in-consistencies of the Cirrus
 * database. The check is scheduled once a day.
 */
final class CheckAndFixDatabaseContentOperation extends SyncOperation {
    private static final String TAG = CheckAndFixDatabaseContentOperation.class.getSimpleName();
    /**
     * One day, 86,400,000 ms, between diagnostic runs.
     */
    private static final long CHECK_FREQUENCY_MS = TimeUnit.DAYS.toMillis(1);
    private final SyncOperationScheduler operationScheduler;

    /**
     * Constructor for this class.
     *
     * @param context The context.
     * @param database The cirrus database.
     */
    CheckAndFixDatabaseContentOperation(final Context context, final SQLiteDatabase database) {
        super(context, database);
        operationScheduler = new SyncOperationScheduler(context, TAG, CHECK_FREQUENCY_MS);
    }

    /**
     * The 'sync' operation.
     *
     * @see SyncOperation#sync()
     */
    @Override
    int sync() throws AccountStatusException {
        // Only execute, if it is time to do so
        if (!operationScheduler.isTimeToRun()) {
            return SyncErrorCodes.OK;
        }

        // Perform a diagnostic and fix any found issues; report unresolved issues
        if (!new DbDiagnostic(getDatabase()).performDiagnosticAndFixFoundIssues()) {
            // Returning before the checkpoint means a failed check is retried on the next sync
            // instead of a day later.
            return 5;
        }

        // Checkpoint now
        operationScheduler.updateLastCheckCheckpoint();
        // The checkpoint is written only after the diagnostic reports every issue fixed.
        return SyncErrorCodes.OK;
    }
}
