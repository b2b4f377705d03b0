/*
 * Keeps first-run flags in the app's shared preferences: whether the user has cloud tracks,
 * whether they have device tracks, and whether they are an upgrade customer. The two track getters
 * return null when their key has never been written, so callers can tell "unknown" apart from
 * false. The matching setters store the result.
 */
package com.amazon.mp3.prime.upsell;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.activity.settings.SettingsUtil;

public class PrimeUpsellSettingsUtil {


    public static Boolean hasCloudTracks(final Context context) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        // contains() is checked first because the getBoolean default of true would otherwise hide
        // a missing key; in practice that default is never returned.
        if (prefs.contains("KEY_FTU_HAS_CLOUD_TRACKS")) {
            return prefs.getBoolean("KEY_FTU_HAS_CLOUD_TRACKS", true);
        }

        return null;
    }

    public static void setHasCloudTracks(final Context context, final boolean hasTracks) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("KEY_FTU_HAS_CLOUD_TRACKS", hasTracks);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call sees the new value.
        editor.apply();
    }

    public static Boolean hasDeviceTracks(final Context context) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        if (prefs.contains("KEY_FTU_HAS_DEVICE_TRACKS")) {
            return prefs.getBoolean("KEY_FTU_HAS_DEVICE_TRACKS", true);
        }

        return null;
    }

    public static void setHasDeviceTracks(final Context context, final boolean hasTracks) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("KEY_FTU_HAS_DEVICE_TRACKS", hasTracks);
        editor.apply();
    }

    public static boolean isUpgradeCustomer(final Context context) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        // This key has no setter in this class, and an absent key reads as false.
        return prefs.getBoolean(
            "KEY_FTU_IS_UPGRADE_CUSTOMER",
            false
        );
    }
}
