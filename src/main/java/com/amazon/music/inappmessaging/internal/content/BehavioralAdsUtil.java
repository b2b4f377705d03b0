/*
 * Records, per music profile, whether a behavioral ads message has been shown through dynamic
 * messaging, in a private SharedPreferences file named by the base name plus the current profile's
 * directed id; the save method sets the flag and the has-shown method reads it.
 */
package com.amazon.music.inappmessaging.internal.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.music.platform.data.PCAProfile;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ProfileProvider;

/**
 * Utility class for managing behavioral ads notifications.
 */
public class BehavioralAdsUtil {

    public static final String SHARED_PREF_NAME = "com.amazon.mp3_BehavioralAdsUtil";
    private static final String SHOW_DYNMSG_BEHAVIORAL_ADS = "SHOW_DYNMSG_BEHAVIORAL_ADS";

    public static boolean hasShownBehavioralAdsThroughDynMsg(final Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME + getIdentifier(), Context.MODE_PRIVATE);
        // The flag defaults to true when never written, so this returns false until the save
        // method has stored false for the same profile.
        return !mSharedPreferences.getBoolean(SHOW_DYNMSG_BEHAVIORAL_ADS, true);
    }

    public static void saveBehavioralAdsNotificationState(final Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME + getIdentifier(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHOW_DYNMSG_BEHAVIORAL_ADS, false);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public static String getIdentifier() {
        final ProfileProvider profileProvider = Providers.INSTANCE.get(ProfileProvider.class);
        // Stays empty when no provider or profile is available, so those cases all use the base
        // file name alone.
        String identifier = "";
        if (profileProvider != null) {
            final PCAProfile profile = profileProvider.currentProfile();
            if (profile != null) {
                identifier = profile.getMusicDirectedId();
            }
        }
        return identifier;
    }
}
