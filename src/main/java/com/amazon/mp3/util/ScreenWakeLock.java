package com.amazon.mp3.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class ScreenWakeLock {

    private static final String TAG = ScreenWakeLock.class.getSimpleName();

    /**  Used to set and clear the FLAG_KEEP_SCREEN_ON window flag */
    private static WeakReference<Activity> mMostRecentForegroundActivity;
    private static boolean mForceKeepScreenOn;

    /** Broadcast receiver for battery, app background and activity foreground intents */
    private static final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String intentAction = intent.getAction();

            if (intentAction == null) {
                Log.debug(TAG, "IntentAction is null. Not taking any action.");
                return;
            }

            // Every broadcast is ignored until setActivity has been called, and again after the
            // app goes to the background.
            if (mMostRecentForegroundActivity == null) {
                return;
            }

            switch (intentAction) {
                case "android.intent.action.BATTERY_CHANGED":
                    ScreenWakeLock.onBatteryStatusChanged(context);
                    break;
                case "com.amazon.mp3.wakewordcommand.app.in.background":
                    ScreenWakeLock.onApplicationInBackground();
                    break;
                case "com.amazon.mp3.screenwakelock.activity.in.foreground":
                    ScreenWakeLock.onActivityInForeground();
                    break;
                default:
                    Log.error(TAG, "Intent action unknown.");
            }
        }
    };

    /**
     * Called by application when the battery status changes.
     * @param context
     */
    private static void onBatteryStatusChanged(final Context context) {
        // While charging, the screen stays on whether or not it is forced. Off the charger, the
        // flag is cleared unless a wake word has forced it on.
        if (DeviceUtil.isCharging(context)) {
            ScreenWakeLock.setActivityScreenOnFlag();
        } else {
            // Device is not charging: keep the screen on only while it is forced on
            if (! mForceKeepScreenOn) {
                ScreenWakeLock.clearActivityScreenOnFlag();
            }
        }
    }

    /**
     * Called when activity is in foreground.
     */
    private static void onActivityInForeground() {

        // The screen is kept on if either the wake word forced it or the device is charging.
        if (mForceKeepScreenOn || DeviceUtil.isCharging(getMostRecentForegroundActivity())) {
            ScreenWakeLock.setActivityScreenOnFlag();
        }
    }

    /**
     * Clear the window flag when the application goes in the background.
     */
    private static void onApplicationInBackground() {
        // Clear the Screen On Flag in the Activity Window
        ScreenWakeLock.clearActivityScreenOnFlag();

        // Disable force keep screen on flag as the activity Window no longer keeps the screen on.
        ScreenWakeLock.setForceKeepScreenOn(false) ;

        // Reset to null since the app is in the background
        mMostRecentForegroundActivity = null;
    }

    /**
     * Clear FLAG_KEEP_SCREEN_ON flag in the activity window.
     */
    private static void clearActivityScreenOnFlag() {

        final Activity activity = getMostRecentForegroundActivity();

        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
           Log.warning(TAG,"clearActivityScreenOnFlag: mMostRecentForegroundActivity is already reset");
        }
    }

    /**
     * Set FLAG_KEEP_SCREEN_ON flag in the activity window.
     */
    private static void setActivityScreenOnFlag() {

        final Activity activity = getMostRecentForegroundActivity();

        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            Log.warning(TAG,"setActivityScreenOnFlag: mMostRecentForegroundActivity is already reset");
        }

    }

    /**
     * Register the broadcast receiver for battery, app background and activity foreground intents.
     * @param context
     *      - The context that will be used to register the receiver
     */
    public static void registerDeviceChargingReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        intentFilter.addAction("com.amazon.mp3.wakewordcommand.app.in.background");
        intentFilter.addAction("com.amazon.mp3.screenwakelock.activity.in.foreground");

        // Unregistering without a matching registration throws IllegalArgumentException from the
        // platform.
        context.getApplicationContext().
                registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Unregister the broadcast receiver.
     * @param context
     *      The context to unregister the receiver
     */
    public static void unregisterDeviceChargingReceiver(final Context context) {
        context.getApplicationContext().
                unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Set the activity to be used to add or remove the FLAG_KEEP_SCREEN_ON
     * @param activity
     */
    public static void setActivity(final Activity activity) {
        mMostRecentForegroundActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Called when the wake word is detected
     */
    public static void onWakeWordDetected() {
        // The force flag is set first, so a battery broadcast reporting no charging does not clear
        // the screen-on flag just added.
        ScreenWakeLock.setForceKeepScreenOn(true);
        ScreenWakeLock.setActivityScreenOnFlag();
    }

    /**
     * Force the screen to be kept on
     * @param forceScreenOn
     *      true, to activate the wake lock. false, to deactivate it.
     */
    public synchronized static void setForceKeepScreenOn(final boolean forceScreenOn) {
        ScreenWakeLock.mForceKeepScreenOn = forceScreenOn;
    }

    /**
     * Get most recently added foreground activity
     */
    private static Activity getMostRecentForegroundActivity() {
        // The field is read once into a local, so a reset to null between the check and get()
        // cannot cause a NullPointerException.
        WeakReference<Activity> activityReference = mMostRecentForegroundActivity;
        if (activityReference != null) {
            return activityReference.get();
        } else {
            return null;
        }
    }
}
