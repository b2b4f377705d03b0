package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.apache.commons.lang3.Validate;

/**
 * A generic sync operation scheduler that is designed to store the operation name against
 * the last execution time. It provides a set of APIs to store, retrieve the last execution
 * time. And it also provide an API to check if the operation needs to be executed (Determined by
 * checking whether the last checkpoint time is above a particular threshold)
 */
final class SyncOperationScheduler {
    /**
     * Must be greater than 0, which the constructor enforces.
     */
    private final long operationFrequencyMs;
    private final Context context;
    private final String operationName;

    /**
     * Constructor to initialize the various parameters required to schedule the operation.
     * @param context Context
     * @param operationName Name of the operation.
     * @param operationFrequencyMs the frequency for the operation in ms.
     */
    SyncOperationScheduler(final Context context, final String operationName, final long
            operationFrequencyMs) {
        Validate.notNull(context, "Context should not be null");
        Validate.notBlank(operationName, "The operation name should not be null or empty.");
        Validate.isTrue(operationFrequencyMs > 0, "The operation frequency should be more than 0",
                operationFrequencyMs);

        this.context = context;
        this.operationName = operationName;
        this.operationFrequencyMs = operationFrequencyMs;
    }

    /**
     * @return the last check stamp for this operation.
     */
    synchronized long getLastCheckCheckpoint() {
        // Returns 0 when the operation has never recorded a checkpoint, so isTimeToRun is then
        // true.
        return getSharedPreference().getLong(operationName, 0);
    }

    /**
     * Sets the current time as the last checkpoint time for the operation.
     */
    synchronized void updateLastCheckCheckpoint() {
        setLastCheckCheckpoint(getCurrentTime());
    }

    /**
     * Sets the timeMs as the last check stamp for this operation.
     * @param timeMs the last check stamp for this operation.
     */
    synchronized void setLastCheckCheckpoint(final long timeMs) {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.putLong(operationName, timeMs);
        editor.apply();
    }

    /**
     * Checks if the current sync operation needs to be executed or not.
     * @return true for when executed.
     */
    boolean isTimeToRun() {
        long lastCheckCheckPoint = getLastCheckCheckpoint();
        // The elapsed time must strictly exceed the frequency. For example, with a frequency of
        // 3600000 and a checkpoint at 1000, this is true only from 3601001 on. A checkpoint later
        // than the current time keeps it false.
        return (getCurrentTime() - lastCheckCheckPoint) > operationFrequencyMs;
    }

    /**
     * @return the current system time in ms.
     */
    long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Returns the preferences in which the last checkpoint of each operation is stored.
     * @return the Android preference object required to store and retrieve the values.
     */
    private SharedPreferences getSharedPreference() {
        String prefName = "com.amazon.mp3_sync_scheduler";

        // MODE_MULTI_PROCESS makes the preferences reload values written by other processes. All
        // operations share this file, keyed by operation name, so names must be unique.
        return context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
    }
}
