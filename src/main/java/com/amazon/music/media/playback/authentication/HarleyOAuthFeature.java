package com.amazon.music.media.playback.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Whether the playback engine authenticates with OAuth access tokens instead of ADP credentials.
 * The choice is a developer setting kept in shared preferences; it is off until toggled and takes
 * effect when playback is next initialised.
 */
public final class HarleyOAuthFeature {

    private static final String PREFERENCES_NAME = "HarleyOAuthFeature";
    private static final String KEY_ENABLED = "harley_oauth_enabled";

    private static volatile HarleyOAuthFeature instance;

    private final SharedPreferences preferences;

    private HarleyOAuthFeature(@NonNull Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static HarleyOAuthFeature getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (HarleyOAuthFeature.class) {
                if (instance == null) {
                    instance = new HarleyOAuthFeature(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    /**
     * Turns the feature on if it was off, and off if it was on.
     */
    public void toggle() {
        preferences.edit().putBoolean(KEY_ENABLED, !isEnabled()).apply();
    }
}
