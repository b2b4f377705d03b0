/*
 * Stores two user settings in the app's default SharedPreferences through one shared instance: the
 * last visited library tab, and whether transcripts were turned off in settings. Writes go through
 * a single editor and are committed asynchronously with apply.
 */
package com.amazon.podcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class UserPreferences {
    private static UserPreferences INSTANCE;

    private SharedPreferences.Editor editor;
    private final SharedPreferences sharedPreferences;
    private final Object lock = new Object();

    private UserPreferences(final Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        editor = sharedPreferences.edit();
    }

    /**
     * The first call builds the instance from the given context's application context; later calls
     * ignore their argument and return that same instance.
     */
    public static UserPreferences get(final Context context) {
        if (INSTANCE != null) {
            return INSTANCE;
        }

      INSTANCE = new UserPreferences(context);
      return INSTANCE;
    }

    public int readLastVisitedLibraryTab() {
        // Returns 0 when no tab has been saved.
        return sharedPreferences.getInt("podcast_library_last_visited_tab", 0);
    }

    public void writeLastVisitedLibraryTab(int position) {
        editor.putInt("podcast_library_last_visited_tab", position);
        editor.apply();
    }

    public boolean readPodcastTranscriptDisabledFromSettings() {
        // Returns false when the setting was never written.
        return sharedPreferences.getBoolean("podcast_transcripts_disabled_from_settings", false);
    }

    public void writePodcastTranscriptDisabledFromSettings(boolean isPodcastTranscriptDisabled) {
        editor.putBoolean("podcast_transcripts_disabled_from_settings", isPodcastTranscriptDisabled);
        editor.apply();
    }

    /**
     * Removes only the last visited tab, so reads then return 0; the transcript setting is kept.
     */
    public void clear() {
        synchronized (lock) {
            editor.remove("podcast_library_last_visited_tab");
            editor.apply();
        }
    }
}
