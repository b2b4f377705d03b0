package com.amazon.mp3.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.amazon.mp3.voice.onboarding.provider.AlexaMicPermissionProvider;

import java.util.ArrayList;
import java.util.Arrays;

public class GrantMicrophonePermissionsActivity extends GrantPermissionActivity {

    private static final String FIRST_TIME_MIC_DIALOG_REQUEST = "first_time_microphone_dialog";

    private static final String TAG = GrantMicrophonePermissionsActivity.class.getSimpleName();

    /**
     * Set when settings are opened from onCreate, so the onResume that follows at once is skipped.
     * Without it, checkIfPermissionGrantedAndFinish would see mLaunchedExternalSettings and finish
     * before the user returns.
     */
    private boolean skipOnResume = false;
    @Override
    protected void requestPermissions(final Bundle savedInstanceState, final String[] permissions) {
        // don't request permissions on configuration changes (e.g. rotation)
        if (savedInstanceState != null) {
            return;
        }
        // when the permission is being requested for the first time, always show the standard dialog
        if (isFirstTimeRequestingPermission(FIRST_TIME_MIC_DIALOG_REQUEST)
            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            markPermissionRequested(FIRST_TIME_MIC_DIALOG_REQUEST);
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
        } else {
            // when Never Ask Again is set, request again won't trigger any dialog
            // open settings for user to grant it in settings page
            openSettings(this);
            skipOnResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipOnResume) {
            skipOnResume = false;
            return;
        }
        checkIfPermissionGrantedAndFinish(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * This method is to check if user granted microphone permissions already.
     * If the permission has been granted, it returns immediately otherwise it will launch
     * the permission grant activity.
     *
     * @param context initiator context
     * @param receiver the result receiver callback
     */
    public static void requestIfNotGranted(final Context context, final PermissionResultReceiver receiver) {
        Context applicationContext = context.getApplicationContext();
        AlexaMicPermissionProvider provider = new AlexaMicPermissionProvider(applicationContext);
        boolean isMicPermissionGranted = provider.isMicPermissionGranted();
        if (isMicPermissionGranted) {
            // No result is sent to the receiver on this path.
            Log.d(TAG, "requestIfNotGranted : mic permission already granted");
        } else {
            final String[] permissionsToGrant = new String[] { Manifest.permission.RECORD_AUDIO };
            startGrantPermissionsActivity(context, GrantMicrophonePermissionsActivity.class,
                new ArrayList<>(Arrays.asList(permissionsToGrant)), receiver);
        }
    }
}
