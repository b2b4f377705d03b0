package com.amazon.mp3.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.amazon.mp3.automotiveOS.R;

import java.util.ArrayList;

/**
 * This is a wrapper on {@link GrantPermissionActivity}. This start an activity that asks for the
 * {@link #BLUETOOTH_PERMISSIONS} permission, and show message dialogs when denied.
 */
@RequiresApi(api = Build.VERSION_CODES.S)
public class GrantBluetoothPermissionActivity extends GrantPermissionActivity {
    /**
     * All three are requested together, but only BLUETOOTH_CONNECT is checked on resume and
     * reported if the settings dialog is cancelled.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_SCAN,
    };

    private static final String FIRST_TIME_BT_DIALOG_REQUEST = "first_time_bluetooth_dialog";
    private static final String SETTINGS_BLUETOOTH_DIALOG_COUNTER = "settings_bluetooth_dialog_counter";
    /**
     * hasReachedMaximumTimesShown compares the stored counter with this value using >=, so the
     * counter values 2 and above count as reached.
     */
    private static final int MAX_TIMES_PERMISSION_SETTINGS_DIALOG_SHOWN = 2;

    /**
     * The first request uses the system dialog; later requests show a dialog that sends the user
     * to app settings and count how often it was shown.
     */
    @Override
    protected void requestPermissions(final Bundle savedInstanceState, final String[] permissions) {
        // Stop once the settings dialog has been shown the maximum number of times.
        if ((savedInstanceState == null) && hasReachedMaximumTimesShown()) {
            finish();
            return;
        }

        // When the permission is being requested for the first time, always show the standard dialog.
        if (isFirstTimeRequestingPermission(FIRST_TIME_BT_DIALOG_REQUEST)) {
            markPermissionRequested(FIRST_TIME_BT_DIALOG_REQUEST);

            // Fire the request to show the dialog if the activity was not recreated (e.g. rotation).
            if (savedInstanceState == null) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // The counter grows only on a fresh start, so recreating the activity, for example on
            // rotation, isn't counted as another showing.
            if (savedInstanceState == null) {
                // Remember that the settings dialog was shown one more time.
                incrementSettingsBluetoothViewedCounter();
            }

            // Show the message dialog immediately if the permission has already been asked.
            if (timesDialogShown() > 0) {
                // Passing true makes the positive button open app settings instead of asking
                // again; the result is reported from onResume after the user comes back.
                showPermissionsDialog(
                        true,
                        permissions,
                        R.string.dmusic_alert_bluetooth_permission_text,
                        R.string.dmusic_alert_bluetooth_permission_action,
                        Manifest.permission.BLUETOOTH_CONNECT);
            }
        }

    }

    /**
     * Check if user changed the permissions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This finishes only after settings were opened; before that, the activity stays while the
        // dialog is up.
        checkIfPermissionGrantedAndFinish(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * This method is to check if user granted bluetooth permissions already.
     * If the permission has been granted, it returns immediately otherwise it will launch
     * the permission grant activity.
     *
     * @param context initiator context
     * @param permissions permissions to check
     * @param receiver the result receiver callback
     */
    public static void requestIfNotGranted(final Context context, final String[] permissions,
                                           final PermissionResultReceiver receiver) {
        // Only the permissions not yet granted are asked for; if none are missing, the receiver
        // gets the all-granted result at once and no activity starts.
        final ArrayList<String> permissionsToGrant = getPermissionsToRequest(context, permissions);
        if (permissionsToGrant.isEmpty()) {
            if (receiver != null) {
                receiver.send(GrantPermissionActivity.RESULT_CODE_PERMISSIONS_ALL_GRANTED,
                        GrantPermissionActivity.ALL_GRANTED_SUCCESS_BUNDLE);
            }
        } else {
            startGrantPermissionsActivity(context, GrantBluetoothPermissionActivity.class,
                    permissionsToGrant, receiver);
        }
    }

    /**
     * The counter is kept in the shared file SHARED_PREF_NAME and only ever goes up.
     */
    private void incrementSettingsBluetoothViewedCounter() {
        final SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final int viewedTimes = prefs.getInt(SETTINGS_BLUETOOTH_DIALOG_COUNTER, 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SETTINGS_BLUETOOTH_DIALOG_COUNTER, viewedTimes + 1);
        editor.apply();
    }

    private int timesDialogShown() {
        final SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(SETTINGS_BLUETOOTH_DIALOG_COUNTER, 0);
    }

    private boolean hasReachedMaximumTimesShown() {
        getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return timesDialogShown() >= MAX_TIMES_PERMISSION_SETTINGS_DIALOG_SHOWN;
    }
}
