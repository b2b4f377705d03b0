package com.amazon.music.languagepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers on the device that the customer has saved content language preferences, so the
 * language picker is not offered again at start-up.
 */
final class LanguagePreferenceCache {

    private static final String PREFERENCES_NAME = "com.amazon.music.languagepreference";
    private static final String KEY_PREFERENCE_SET = "languagePreferenceSet";

    private LanguagePreferenceCache() {
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Records that the preferences were saved. */
    static void write(final Context context) {
        prefs(context).edit().putBoolean(KEY_PREFERENCE_SET, true).apply();
    }

    /** Forgets the record, for example when the customer signs out. */
    static void clear(final Context context) {
        prefs(context).edit().remove(KEY_PREFERENCE_SET).apply();
    }

    /**
     * @return true when the preferences were saved on this device
     */
    static boolean sharedPreferenceShow(final Context context) {
        return prefs(context).getBoolean(KEY_PREFERENCE_SET, false);
    }
}
