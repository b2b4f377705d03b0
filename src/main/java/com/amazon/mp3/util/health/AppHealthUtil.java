package com.amazon.mp3.util.health;

import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;

/**
 * Counts app launches since the last crash, support contact or major/minor version upgrade, stored
 * in shared preferences.
 */
public class AppHealthUtil implements AppHealthEventMonitor {

    //Fields
    private final SharedPreferences mSharedPreferences;
    private static final String TAG = "AppHealthUtil";


    //Constructor
    public AppHealthUtil(final SharedPreferences preferences){
        mSharedPreferences = preferences;
    }

    /**
     * {@inheritDoc}
     */
    public void appOpened(final String majorMinorVersion){
        Log.debug(TAG, "App has opened, logging app health metrics.");

        // The version check runs first so an upgrade resets the count before this launch is added.
        // The first launch of a new version therefore ends with a count of 1.
        checkAppVersion(majorMinorVersion);
        incrementAppOpenedNoIncidentCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void appCrash(){
        // Beta builds keep the count through crashes and support contacts.
        if (AmazonApplication.BETA) {
            return;
        }
        //Make sure to reset the app opened count
        resetAppOpenedCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void customerSupportContacted(){
        if (AmazonApplication.BETA) {
            return;
        }
        //Make sure to reset the app opened count
        resetAppOpenedCount();
    }

    /**
     * A method to allow reseting the app opened count to zero.
     * */
    public void resetAppOpenedNoIncidentCount(){
        resetAppOpenedCount();
    }

    /**
     * A method to allow retrieval of the app opened count without any reported issues.
     * */
    public int getAppOpenedNoIncidentCount(){
        return mSharedPreferences.getInt("com.amazon.mp3_key_app_opened_no_incident_count", 0);
    }

    /**
     * Since we only care about major and major.minor version changes, check if the version
     * has changed and update the last known version count.
     * */
    private void checkAppVersion(final String majorMinorVersion){
        //Check if this is a major/minor release change
        final String lastKnownversion = mSharedPreferences.getString(
                "com.amazon.mp3_key_last_known_major_minor_version", "0");

        try {
            //On major/minor release version update, we want to reset our app opened count
            if (compareVersions(majorMinorVersion, lastKnownversion) > 0) {
                Log.debug(TAG, "new major/minor version detected: " + majorMinorVersion
                        + ". Updating version");
                updateVersion(majorMinorVersion); //do this first since beta does not reset count
                if (AmazonApplication.BETA) {
                    return;
                }
                resetAppOpenedCount();
            }
        }catch(final NumberFormatException nfe){
            // An unparsable version leaves both the stored version and the count unchanged.
            Log.error(TAG, "Invalid version numbers, cannot be parsed." +
                    " lastKnownVersion: " + lastKnownversion + " currentVersion: " + majorMinorVersion);
        }
    }

    /**
     * Compares dotted version strings part by part as integers.
     * Throws NumberFormatException if a part is not a number.
     * */
    private static int compareVersions(final String first, final String second){
        final String[] firstParts = first.trim().split("\\.");
        final String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            final int a = i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0;
            final int b = i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     *
     * Resets the amount of times the app has been opened without any issues reported.
     * */
    private void resetAppOpenedCount(){
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("com.amazon.mp3_key_app_opened_no_incident_count", 0);
        // apply() updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

    /**
     *
     * increments the amount of times the app has been opened without any issues.
     * */
    private void incrementAppOpenedNoIncidentCount(){
        Log.debug(TAG, "Incrementing app opened without incident count");
        final int appOpenedNoIncidentCount = mSharedPreferences.getInt(
                "com.amazon.mp3_key_app_opened_no_incident_count", 0);

        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("com.amazon.mp3_key_app_opened_no_incident_count"
                , appOpenedNoIncidentCount+1);
        editor.apply();
    }

    /**
     *
     * update the last known major/minor version to the most current.
     * We should only care about major/minor changes (example: 3.5, 3.6, 4.0, ...etc) for the
     * purposes of app health.
     * */
    private void updateVersion(final String majorMinorVersion){
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("com.amazon.mp3_key_last_known_major_minor_version", majorMinorVersion);
        editor.apply();
    }

}
