package com.amazon.mp3.bluetooth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask
import com.amazon.mp3.init.InitializationHandler
import com.amazon.mp3.util.extensions.isPermissionGranted
import java.util.concurrent.TimeUnit

object BluetoothUtil {
    /**
     * Preferences file named after BluetoothPermissionActivity, so renaming that class moves the
     * stored back-off and status to a new, empty file.
     */
    private val SHARED_PREF_NAME = "com.amazon.mp3_" + BluetoothPermissionActivity::class.java.simpleName

    /**
     * Store the current bt_permission_requested flag. It is 'true' by default
     */
    private const val BT_PERMISSION_FIRST_TIME_REQUESTED_PREF_KEY = "bt_permission_requested"

    /**
     * Bluetooth launch back off expiration value (we use -100 because of any epoch is greater than -100)
     */
    private const val BT_PERMISSION_BACK_OFF_DEFAULT_TIME = -100L

    /**
     * Stored under the back-off key to mean the permission was allowed; being below any current
     * time, it must be checked before the expiry test.
     */
    private const val BT_PERMISSION_ALLOWED = -2L

    /**
     * Three days is 259,200,000 ms.
     */
    val BT_PERMISSION_SHORT_BACK_OFF = TimeUnit.DAYS.toMillis(3)

    @JvmStatic
    fun syncBTPermissionPref(context: Context, value: Boolean) {
        // Uses the default preferences file, unlike the other values here, which live in
        // SHARED_PREF_NAME.
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val edit = settings.edit()
        edit.putBoolean(context.getString(R.string.setting_car_mode_launch_automatically), value)
        edit.apply()
    }
    /**
     * Returns true if BLUETOOTH_CONNECT permission is required
     * @return a boolean
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun shouldCheckPermissions(context: Context, activeSdkVersion: Int): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so older versions never
        // need the check.
        return (Build.VERSION_CODES.S <= activeSdkVersion
                && !context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT) )
    }

    private fun isFirstTimeRequestingPermission(context: Context): Boolean {
        // An absent key reads as true, so a fresh install counts as a first request.
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(BT_PERMISSION_FIRST_TIME_REQUESTED_PREF_KEY, true)

    }

    /**
     * Sets the expiration date for back off the BT Permission. After that date, the Permission
     * screen can be prompted.
     *
     * @param context: application context.
     * @param value : time to add to the current time for the backoff expiration
     */
    fun setBTPermissionBackOffExpiration(context: Context, value: Long) {
        // With BT_PERMISSION_SHORT_BACK_OFF at a current time of T, this stores T + 259,200,000.
        val withBackOff = System.currentTimeMillis() + value
        val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putLong(BT_PERMISSION_BACK_OFF_EXPIRATION_KEY, withBackOff)
        editor.apply()
    }

    /**
     * Sets the status for the BT permission screen
     */
    fun setBTPermissionStatus(context: Context, status: Long) {
        val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
        // Shares the back-off key, so a status replaces any pending expiry and a later back-off
        // replaces the status.
        editor.putLong(BT_PERMISSION_BACK_OFF_EXPIRATION_KEY, status)
        editor.apply()
    }

    /**
     * Starts car mode detection on a new thread.
     */
    fun startCarDetection() {
        InitializationHandler(CarDetectionLaunchInitializationTask())
            .initializeOnNewThread()
    }

    private fun shouldShowBTPermissionScreen(context: Context): Boolean {
        val expirationTime = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            .getLong(BT_PERMISSION_BACK_OFF_EXPIRATION_KEY, BT_PERMISSION_BACK_OFF_DEFAULT_TIME)
        // With nothing stored, the default of -100 is already in the past, so the screen is due on
        // a first request.
        return if (expirationTime == BT_PERMISSION_ALLOWED) {
            // permission status is allowed, so no need to prompt
            false
        } else {
            (isFirstTimeRequestingPermission(context) &&
                    expirationTime < System.currentTimeMillis())
        }
    }


    /**
     * Long term back off permission expiration value (how many ms to wait before ask for Permission again
     */
    val BT_PERMISSION_LONG_BACK_OFF = TimeUnit.DAYS.toMillis(30)


    /**
     * A global key used in PreferenceManager to obtain the expiration date when the BT Permission screen wont be shown
     */
    private const val BT_PERMISSION_BACK_OFF_EXPIRATION_KEY = "bt_permission_back_off_expiration"


    /**
     * The back-off key is a constant and is inlined, so declaring it below its readers is fine.
     */
    fun initCarDetection(activity: Activity, resultReceiver: GrantPermissionActivity.PermissionResultReceiver,
                         activeSdkVersion: Int) {
        // If the permission is still needed, the Permission screen is shown when this is the first
        // time OR the back off expired; otherwise the receiver is notified right away.
        if (shouldCheckPermissions(activity, activeSdkVersion)) {
            // When the screen is not due, neither the activity starts nor the receiver is called.
            if (shouldShowBTPermissionScreen(activity)) {
                syncBTPermissionPref(activity, false)
                startBluetoothPermissionsActivity(activity, resultReceiver)
            }
        } else {
            // Code 1 with an empty bundle tells the receiver that no prompt was needed.
            resultReceiver.send(1, Bundle())
        }
    }

    private fun startBluetoothPermissionsActivity(
        context: Context, resultReceiver: GrantPermissionActivity.PermissionResultReceiver
    ) {
        val intent = Intent(context, BluetoothPermissionActivity::class.java)
        intent.putExtra(GrantPermissionActivity.INTENT_EXTRA_RESULT_CALLBACK, resultReceiver)
        // Both callers pass an Activity, so no new-task flag is added.
        context.startActivity(intent)
    }

    /**
     * Unlike initCarDetection, this ignores the back-off and first-request flag and always prompts
     * while the permission is missing.
     */
    fun enableAutoCarModeWithBTPermission(activity: Activity,
                                          resultReceiver: GrantPermissionActivity.PermissionResultReceiver,
                                          activeSdkVersion: Int) {
        if (shouldCheckPermissions(activity, activeSdkVersion)) {
            startBluetoothPermissionsActivity(activity, resultReceiver)
        } else {
            resultReceiver.send(1, Bundle())
        }
    }
}
