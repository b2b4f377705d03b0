package com.amazon.mp3.store.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads the app-referrer values saved in the shared preferences and reports whether the referral
 * can still be credited.
 */
public class PurchaseUtil {
    /**
     * Get the package name of the app that referred us,
     * but only if the referral has not yet expired (24 hours).
     *
     * @return The package name of the referring app or null if the referral has expired.
     */
    public static final String getReferrerPackageName() {
        Context context = AmazonApplication.getContext();
        SharedPreferences prefs = SettingsUtil.getPrefs(context);

        String referrerPackage = prefs.getString(
            context.getString(R.string.setting_key_app_referrer_package),
            null
        );
        // The package is returned only while time remains. A missing timestamp defaults to 0,
        // which always counts as expired, so a lone package name yields null.
        long timeout_ms = getReferrerExpireTimeout();
        return (timeout_ms > 0 ? referrerPackage : null);
    }

    /**
     * Get the amount of time remaining until the last reported package name is no
     * longer useful for attributing app clicks to purchases (24 hours).
     *
     * @return Time in milliseconds until the last reported referrer expires, or 0 if already expired.
     */
    public static final long getReferrerExpireTimeout() {
        Context context = AmazonApplication.getContext();
        SharedPreferences prefs = SettingsUtil.getPrefs(context);

        // Stored as epoch milliseconds; 0 when no referral was ever recorded.
        long lastSetTime_ms = prefs.getLong(
            context.getString(R.string.setting_key_app_referrer_timestamp),
            0
        );
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int before widening to long.
        long ATTRIBUTION_TIMEOUT_MS = (1000 * 60 * 60 * 24); // 24 hours
        long expirationTime_ms = lastSetTime_ms + ATTRIBUTION_TIMEOUT_MS;

        // Current time in UTC
        long now_ms = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();

        // Clamped so a past expiry reads as 0. Example: stored at T, now T + 23 h gives 3,600,000
        // ms.
        return Math.max(0, expirationTime_ms - now_ms);
    }
}
