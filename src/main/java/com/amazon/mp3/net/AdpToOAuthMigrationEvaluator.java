package com.amazon.mp3.net;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Whether the app's service requests are authorised with OAuth access tokens instead of being
 * signed with the device's ADP credentials. The choice is a developer setting kept in shared
 * preferences; it is off until toggled and takes effect when the app next starts.
 */
public final class AdpToOAuthMigrationEvaluator {

    private static final String PREFERENCES_NAME = "AdpToOAuthMigrationEvaluator";
    private static final String KEY_ENABLED = "adp_to_oauth_migration_enabled";

    private static volatile AdpToOAuthMigrationEvaluator sInstance;

    private final SharedPreferences mPreferences;

    private AdpToOAuthMigrationEvaluator(@NonNull final Context context) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static AdpToOAuthMigrationEvaluator getInstance(@NonNull final Context context) {
        if (sInstance == null) {
            synchronized (AdpToOAuthMigrationEvaluator.class) {
                if (sInstance == null) {
                    sInstance = new AdpToOAuthMigrationEvaluator(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return mPreferences.getBoolean(KEY_ENABLED, false);
    }

    /**
     * Turns the migration on if it was off, and off if it was on.
     */
    public void toggle() {
        mPreferences.edit().putBoolean(KEY_ENABLED, !isEnabled()).apply();
    }
}
