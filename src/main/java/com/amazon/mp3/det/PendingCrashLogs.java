package com.amazon.mp3.det;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;

import java.util.Map;

/**
 * Keeps track of crash logs that still have to be uploaded.
 *
 * Scheduled uploads are stored as id-time pairs in a SharedPreference. When pending uploads are
 * processed, every id that has not been submitted yet triggers an upload and is recorded as
 * submitted; all processed ids are removed from the pending preferences.
 * Logs can also be uploaded right after a native crash.
 */
public class PendingCrashLogs extends CustomerLogUploader {
    private static final String TAG = PendingCrashLogs.class.getSimpleName();

    /**
     * Preferences of pending crash logs. The value records the timestamp at which the
     * upload was scheduled.
     */
    private static final String PREF_NAME = "PendingCrashLogs";

    /**
     * Null means not yet evaluated. The first call to isFeatureEnabled fixes the value for the
     * life of this instance.
     */
    private Boolean featureEnabled;

    /**
     * This field is to make unit test easy instead of depending on android API.
     */
    @VisibleForTesting
    boolean debug = false;

    /**
     * Stores the hash with the time it was scheduled. Scheduling the same hash again overwrites
     * the earlier time. Nothing is stored while the feature is disabled.
     */
    @SuppressLint("ApplySharedPref")
    public void scheduleLogsUpload(@NonNull final Context context,
                                          @NonNull final String crashHashCode) {
        if (!isFeatureEnabled()) {
            return;
        }

        final SharedPreferences prefs = getPendingCrashLogsPrefs(context);
        // commit instead of apply, so the entry is persisted synchronously.
        prefs.edit().putLong(crashHashCode, System.currentTimeMillis()).commit();
        Log.debug(TAG, "The log upload is scheduled: %s", crashHashCode);
    }

    public void uploadPendingCrashLogsIfRequired(@NonNull final Context context) {
        if (!isFeatureEnabled()) {
            return;
        }

        final SharedPreferences pendingCrashLogsPrefs = getPendingCrashLogsPrefs(context);
        final SharedPreferences submittedCrashLogsPrefs = getSubmittedCrashLogsPrefs(context);
        final Map<String, ?> pendingPrefs = pendingCrashLogsPrefs.getAll();

        final SharedPreferences.Editor editor = pendingCrashLogsPrefs.edit();
        // upload takes no id, so each id not yet submitted triggers one upload of the current
        // logs.
        for (Map.Entry<String, ?> entry: pendingPrefs.entrySet()) {
            if (!submittedCrashLogsPrefs.contains(entry.getKey())) {
                upload(context);
                recordLogIsSubmitted(submittedCrashLogsPrefs, entry);
            }

            // Every processed id is removed, including ids already submitted, so an id is never
            // uploaded twice. The removals are applied together after the loop.
            editor.remove(entry.getKey());
        }
        editor.apply();
    }

    @VisibleForTesting
    boolean isFeatureEnabled() {
        // Resolved once. The debug flag skips the capabilities lookup.
        if (featureEnabled == null) {
            if (debug) {
                featureEnabled = true;
            } else {
                featureEnabled = AmazonApplication.getCapabilities().shouldUploadLogAfterCrash();
            }
            Log.debug(TAG, "The feature is %s", (featureEnabled ? "enabled" : "disabled"));
        }
        return featureEnabled;
    }

    @VisibleForTesting
    SharedPreferences getPendingCrashLogsPrefs(@NonNull final Context context) {
        return context.getSharedPreferences("com.amazon.mp3_" + PREF_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSubmittedCrashLogsPrefs(@NonNull final Context context) {
        return context.getSharedPreferences("com.amazon.mp3_SubmittedCrashLogs", Context.MODE_PRIVATE);
    }

    @VisibleForTesting
    void recordLogIsSubmitted(@NonNull final SharedPreferences submittedCrashLogsSharedPreferences,
                              @NonNull final Map.Entry<String, ?> entry) {
        // Keeps the time stored in the pending entry. The current time is used only when that
        // value is not a Long.
        long submissionTimeInMillis = System.currentTimeMillis();
        final Object submissionTimeObj = entry.getValue();
        if (submissionTimeObj instanceof Long) {
            submissionTimeInMillis = (long) submissionTimeObj;
        }

        submittedCrashLogsSharedPreferences.edit()
                .putLong(entry.getKey(), submissionTimeInMillis)
                .apply();
        Log.debug(TAG, "Log is submitted: %s", entry.getKey());
    }

    /**
     * Uploads at once. Nothing is recorded in the pending or submitted preferences.
     */
    public void uploadLogAfterNativeCrash(@NonNull final Context context) {
        if (!canUpload(context)){
            return;
        }


        upload(context);
    }

    @Override
    @VisibleForTesting
    boolean canUpload(@NonNull final Context context) {
        // Short-circuits, so the feature flag is resolved only once the base check passes.
        return super.canUpload(context)
                && isFeatureEnabled();
    }
}
