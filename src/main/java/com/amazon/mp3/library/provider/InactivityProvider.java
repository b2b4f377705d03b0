package com.amazon.mp3.library.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

/**
 * Class used to check the amount of time since the user last interacted with MP3
 * 
 */
public final class InactivityProvider {

    private static long mLastActivityTimestamp = -1;

    /**
     * Checks to see if the user has been using MP3 beyond the inactivity threshold
     * 
     * @return True if inactive, False if the threshold hasn't been met
     */
    public static boolean isInactive(Context context) {
        return isInactive(context, 3 * DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Checks to see if the user has been using MP3 beyond a specific inactivity threshold
     * 
     * @return True if inactive, False if the threshold hasn't been met
     */
    public static boolean isInactive(Context context, long testTimeFrame) {
        if (mLastActivityTimestamp == -1) {
            readSharedPreferences(context);
        }

        long currentTime = System.currentTimeMillis();

        return ((mLastActivityTimestamp + testTimeFrame) < currentTime);
    }

    private static void readSharedPreferences(Context context) {
        mLastActivityTimestamp = PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext()).getLong("com.amazon.mp3_key_last_activity", 0);
    }

    /**
     * Call to reset the amount of inactivity time
     */
    public static void updateActivity(Context context) {
        long curTime = System.currentTimeMillis();

        update(context, curTime);
    }

    /**
     * Clears the stored last activity timestamp
     */
    public static void reset(Context context) {
        update(context, -1);
    }

    /**
     * Calls to update the most recently active timestamp
     */
    private static void update(Context context, long newActiveTimestamp) {
        mLastActivityTimestamp = newActiveTimestamp;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context
                .getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("com.amazon.mp3_key_last_activity", mLastActivityTimestamp);
        editor.apply();
    }
}
