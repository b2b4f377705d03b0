package com.amazon.avod.acos;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Knows about the app's storage; above all, whether the app's data was cleared since it last ran.
 * Call {@link #initialize(Context)} at start-up.
 */
public class StorageHelper {
    private static final StorageHelper INSTANCE = new StorageHelper();
    private static final String PREFS_NAME = "aiv_storage_helper";
    private static final String KEY_DATA_MARKER = "dataMarker";

    private volatile SharedPreferences mPreferences;
    private Boolean mWasDataCleared;

    @Nonnull
    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Runs the task if the app's data was found cleared at this start (the marker written at an
     * earlier start is gone). Does nothing before initialization, when that can't be known.
     */
    public synchronized void runIfClearedDataOnAppStartup(@Nonnull final Runnable task) {
        final SharedPreferences preferences = mPreferences;
        if (preferences == null) {
            return;
        }
        if (mWasDataCleared == null) {
            mWasDataCleared = !preferences.getBoolean(KEY_DATA_MARKER, false);
            preferences.edit().putBoolean(KEY_DATA_MARKER, true).apply();
        }
        if (mWasDataCleared) {
            task.run();
        }
    }
}
