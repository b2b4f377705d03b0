/*
 * Decides how to ask for write-external-storage access and finishes once it is held, building on
 * GrantPermissionActivity. requestPermissions chooses between a rationale dialog, a direct system
 * request on the first attempt, and a dialog on later attempts, using a "first_time_dialog" flag
 * in private shared preferences. onResume rechecks the grant each time the screen returns to the
 * foreground.
 */
package com.amazon.mp3.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.amazon.mp3.automotiveOS.R;

public class GrantStoragePermissionActivity extends GrantPermissionActivity {
    @Override
    protected void requestPermissions(final Bundle savedInstanceState, final String permissions[]) {
        final SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key was never written, so the first attempt takes the
        // direct-request branch.
        boolean firstTimeDialog = sharedPreferences.getBoolean("first_time_dialog", true);
        // The permission was denied before, so explain why it is needed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                showPermissionsDialog(false, permissions, R.string.dmusic_alert_storage_permission_text,
                        R.string.dmusic_alert_storage_permission_action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Reached only when Android says no rationale is needed, which covers both a first
            // request and later attempts, so the stored flag tells them apart.
            if (firstTimeDialog) {
                markPermissionRequested("first_time_dialog");
                // Only a fresh creation issues the system request, so a recreated activity does
                // not send it a second time.
                if (savedInstanceState == null) {
                    ActivityCompat.requestPermissions(this, permissions, 0);
                }
            } else {
                showPermissionsDialog(true, permissions, R.string.dmusic_alert_storage_permission_text,
                        R.string.dmusic_alert_storage_permission_action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from the system dialog or a settings screen
        // triggers the check again.
        checkIfPermissionGrantedAndFinish(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
