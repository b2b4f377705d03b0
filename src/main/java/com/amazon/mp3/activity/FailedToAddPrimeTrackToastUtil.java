/*
 * Records how many tracks failed to be added and later shows one pluralized toast for that count,
 * but only while the app is not paused. setToShowWhenInForeground stores the count under a single
 * preferences key. showToastIfNecessaryAndPossible checks the key, then posts to the default
 * handler, where the key is read, removed and turned into the toast. A stored count is therefore
 * shown at most once.
 */
package com.amazon.mp3.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausToastUtils;

/** Utility class to handle showing Toasts when adding tracks fails. */
public class FailedToAddPrimeTrackToastUtil {
    /**
     * The key is checked again inside the runnable because an earlier posted runnable may already
     * have consumed it, so two quick calls produce one toast.
     */
    public static void showToastIfNecessaryAndPossible(final Context context) {
        SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        boolean inForeground = !AmazonApplication.getApplication().getPauseState();
        // If there is no key, no-op
        if (!inForeground || !sharedPreferences.contains("KEY_SHOW_FAILED_TO_ADD_TOAST")) {
            return;
        }

        // Remove the key from prefs and show the toast
        AmazonApplication.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
                if (!sharedPreferences.contains("KEY_SHOW_FAILED_TO_ADD_TOAST")) {
                    return;
                }
                // The -1 default is only a fallback, since the key was checked just above.
                int numberOfFailedTracks = sharedPreferences.getInt("KEY_SHOW_FAILED_TO_ADD_TOAST", -1);
                // Use apply in case we are on the main thread
                sharedPreferences.edit().remove("KEY_SHOW_FAILED_TO_ADD_TOAST").apply();
                // The count both selects the plural form and fills the format argument; in
                // English, 1 gives the singular message and 3 gives the plural message with 3 in
                // it.
                String message = context.getResources().getQuantityString(R.plurals.dmusic_unable_to_add_songs_message, numberOfFailedTracks, numberOfFailedTracks);
                BauhausToastUtils.showDefaultToast(context, message, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Any pending count is overwritten, not added to: storing 2 and then 5 before a toast is shown
     * leads to a toast for 5.
     */
    public static void setToShowWhenInForeground(Context context, int numberOfTracks) {
        SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_SHOW_FAILED_TO_ADD_TOAST", numberOfTracks);
        editor.apply();
    }
}
