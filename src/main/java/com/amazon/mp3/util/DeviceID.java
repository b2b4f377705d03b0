/*
 * Keeps one device identifier per install in shared preferences. getId reads the cached value and
 * keeps it when hasEntropy accepts it. Otherwise it builds a new one from the model name and a
 * random UUID, normalizes it and stores it. A stored value that fails the check is removed and the
 * account's credentials and settings are cleared before it is replaced. normalizeId is applied
 * both to generated ids and to each blocklist entry, so blocklist matching compares strings in the
 * same form.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class DeviceID {
    private static final String TAG = "DeviceID";

    /**
     * Matches only when the whole string is one or more zeros, such as "00000000"; the ^ and $
     * anchors make find behave as a full match.
     */
    private static final Pattern ZERO_PATTERN = Pattern.compile("^0+$");
    /**
     * Matches runs of characters that are not letters or digits, since underscore is added to the
     * non-word class; normalizeId deletes every such run.
     */
    private static final Pattern CHARACTERS_TO_REPLACE = Pattern.compile("[\\W_]+");

    // Generate a new deviceId or return a previously cached one
    public synchronized static String getId(final Context context) {
        // Null when nothing has been cached yet, in which case the cleanup below is skipped.
        String deviceId = getCachedId(context);
        if (hasEntropy(deviceId)) {
            Log.verbose(TAG, "Using cached id");
        } else {
            if (deviceId != null) {
                // Only a stored but rejected id leads to cleanup and sign-out; a first run with no
                // stored id goes straight to generation.
                handleInvalidCachedId(context);
            }
            deviceId = generateId();
            cacheDeviceId(deviceId, context);
        }
        Log.verbose(TAG, "Device ID: %s", deviceId);
        return deviceId;
    }

    /**
     * Example: a 20-character model with no separators plus 32 hex digits gives 52 characters, so
     * the first 2 are dropped. Upper-casing with the root locale keeps the result independent of
     * the device language.
     */
    public static String normalizeId(final String deviceId) {
        String id = CHARACTERS_TO_REPLACE.matcher(deviceId).replaceAll("");
        int len = id.length();
        if (len > 50) {
            id = id.substring(len - 50, len);
        }
        return id.toUpperCase(Locale.ROOT);
    }

    // This is a cheat method to get the device id stored in shared preferences
    // In general you should use getId(context) above to get the device id
    private static String getCachedId(final Context context) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        return prefs.getString(context.getString(R.string.setting_key_cached_device_id), null);
    }

    // Synthesize a deviceId
    private static String generateId() {
        String modelId = Build.MODEL;
        // The UUID without dashes is 32 hex digits, so the normalized id is always at least 32
        // characters, well above the 8-character minimum in hasEntropy.
        String deviceId = modelId + UUID.randomUUID().toString().replace("-", "");
        return normalizeId(deviceId);
    }

    private static void cacheDeviceId(final String deviceId, final Context context) {
        if (deviceId != null && deviceId.length() > 0) {
            SharedPreferences prefs = SettingsUtil.getPrefs(context);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString(context.getString(R.string.setting_key_cached_device_id), deviceId);
            // apply writes to disk in the background, but the in-memory preferences hold the new
            // value at once, so a later getCachedId returns it.
            editor.apply();
        }
    }

    private static void handleInvalidCachedId(final Context context) {
        // Reads the stored value again and repeats the entropy check, so removal and sign-out run
        // only when the preference still holds a rejected id.
        String deviceId = getCachedId(context);

        if (deviceId != null && !hasEntropy(deviceId)) {
            SharedPreferences prefs = SettingsUtil.getPrefs(context);
            SharedPreferences.Editor editor = prefs.edit();

            editor.remove(context.getString(R.string.setting_key_cached_device_id));
            editor.apply();
            // The bad id is removed before credentials are cleared, and getId caches a fresh id
            // after this returns.
            AccountCredentialUtil.get().removeCredentialsAndSettings();

            Log.warning(TAG, "Client had a bad id previously. Signing out.");
            Log.debug(TAG, "Bad id was: %s", deviceId);
        }
    }

    // An id is usable if it is long enough, not blocklisted and not all zeros
    private static boolean hasEntropy(final String deviceId) {
        // Checks run in order: length on the raw string, the blocklist on the normalized form,
        // then the all-zero pattern on the raw string.
        if (deviceId == null || deviceId.length() < 8) {
            return false;
        }
        if (getIdentifierBlocklist().contains(normalizeId(deviceId))) {
            return false;
        }
        if (ZERO_PATTERN.matcher(deviceId).find()) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilt on every call, and each entry is passed through normalizeId so it matches the
     * normalized id tested in hasEntropy.
     */
    private static Set<String> getIdentifierBlocklist() {
        final List<String> strBlocklist = Arrays.asList(StringUtil.SPLIT_CSV.split(
                "001122334455," +
                "00037F04028F," +
                "000AF58989FF," +
                "000039485642710," +
                "080028120358," +
                "003456789012456," +
                "004999010640000," +
                "012345678901234," +
                "012345678901237," +
                "332345678901234," +
                "353527040045366," +
                "355195000000017," +
                "355692547693084," +
                "356990903891861," +
                "358673013795895," +
                "999999999999995," +
                "8552502717594320000," +
                "00904C020008," +
                "00904C02006A," +
                "00904C020072," +
                "00904C0200DC," +
                "00904CC50034," +
                "00904CC51238," +
                "00D28B439FFD," +
                "00DA3616DEEB," +
                "00E0D6FC5800," +
                "00E04C870000," +
                "44C15C29DE3F," +
                "8096B1ACEA0C," +
                "9774D56D682E549C," +
                "58671A615694," +
                "00904C0200F8," +
                "00904C144329," +
                "00037F0EA219," +
                "9774D56D682E549CB407," +
                "3039269FED2E," +
                "E0757D1A318F," +
                "000AF5898980," +
                "DEFACEDEFACE," +
                "E08522807536," +
                "00094C87654B," +
                "00094CC2BBB3," +
                "000AF532D684," +
                "012345678912345," +
                "689C5E48ADFB," +
                "020000000000," +
                "CCFA00EB8666"));
        final Set<String> normalizedSet = new HashSet<>(strBlocklist.size());
        for (final String str : strBlocklist) {
            normalizedSet.add(normalizeId(str));
        }
        return normalizedSet;
    }
}
