/*
 * Persists the lyrics sync checkpoints as longs in a private SharedPreferences file, with 0
 * meaning never recorded. Two kinds are kept. Device times of the last full download, refresh and
 * takedown throttle how often LyricsManager runs each pass. Service-supplied completed timestamps
 * are sent back as the starting point of the next refresh or takedown query. Each setter commits
 * with apply(), so the new value is visible to getters at once while the disk write happens in the
 * background.
 */
package com.amazon.mp3.lyrics;

import android.content.Context;
import android.content.SharedPreferences;

class LyricsStorage {
    private static String LAST_FULL_DOWNLOAD_LOCAL_TIME_KEY = "last_full_download_local_time";
    private static String LAST_TAKEDOWN_COMPLETED_TIMESTAMP_KEY = "last_takedown_completed_timestamp";
    private static String LAST_TAKEDOWN_LOCAL_TIME_KEY = "last_takedown_local_time";
    private static String LAST_UPDATE_COMPLETED_TIMESTAMP_KEY = "last_update_completed_timestamp";
    /**
     * Holds the refresh pass's device time despite the "update" wording; the
     * get/setLastRefreshLocalTimeInMillis pair reads and writes it.
     */
    private static String LAST_UPDATE_LOCAL_TIME_KEY = "last_update_local_time";
    private static String SHARED_PREF_NAME = "com.amazon.mp3_lyrics";
    private SharedPreferences mSharedPreferences;

    public LyricsStorage(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.mSharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public long getLastTakedownLocalTimeInMillis() {
        return this.mSharedPreferences.getLong(LAST_TAKEDOWN_LOCAL_TIME_KEY, 0L);
    }

    public void setLastTakedownLocalTimeInMillis(long millis) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putLong(LAST_TAKEDOWN_LOCAL_TIME_KEY, millis);
        editor.apply();
    }

    public long getLastRefreshLocalTimeInMillis() {
        return this.mSharedPreferences.getLong(LAST_UPDATE_LOCAL_TIME_KEY, 0L);
    }

    public void setLastRefreshLocalTimeInMillis(long millis) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putLong(LAST_UPDATE_LOCAL_TIME_KEY, millis);
        editor.apply();
    }

    public long getLastFullDownloadLocalTimeInMillis() {
        return this.mSharedPreferences.getLong(LAST_FULL_DOWNLOAD_LOCAL_TIME_KEY, 0L);
    }

    public void setLastFullDownloadLocalTimeInMillis(long millis) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putLong(LAST_FULL_DOWNLOAD_LOCAL_TIME_KEY, millis);
        editor.apply();
    }

    public long getTakeDownsCompletedTimestamp() {
        // Stores a service timestamp, not device time, so it must not be compared with
        // System.currentTimeMillis().
        return this.mSharedPreferences.getLong(LAST_TAKEDOWN_COMPLETED_TIMESTAMP_KEY, 0L);
    }

    public void setTakeDownsCompletedTimestamp(long time) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putLong(LAST_TAKEDOWN_COMPLETED_TIMESTAMP_KEY, time);
        editor.apply();
    }

    public long getUpdatesCompletedTimestamp() {
        return this.mSharedPreferences.getLong(LAST_UPDATE_COMPLETED_TIMESTAMP_KEY, 0L);
    }

    public void setUpdatesCompletedTimestamp(long time) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putLong(LAST_UPDATE_COMPLETED_TIMESTAMP_KEY, time);
        editor.apply();
    }
}
