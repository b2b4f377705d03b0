/*
 * Handles the result of a Bluetooth permission request: a grant is logged and recorded in the
 * stored permission preference, while a denial is only logged.
 */
package com.amazon.mp3.playback.activity;

import android.content.Context;

import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.bluetooth.BluetoothUtil;
import com.amazon.mp3.util.Log;

import java.lang.ref.WeakReference;

class BluetoothPermissionReceiver extends GrantPermissionActivity.PermissionResultReceiver {
    private static final String TAG = BluetoothPermissionReceiver.class.getSimpleName();

    /**
     * Held weakly so the receiver does not keep the context alive. If the context has been
     * collected by the time permission is granted, the preference is not updated.
     */
    WeakReference<Context> contextWeakReference;

    BluetoothPermissionReceiver(WeakReference<Context> context) {
        contextWeakReference = context;
    }

    @Override
    protected void onGranted() {
        Log.info(TAG, "bluetooth permissions granted");
        Context context = contextWeakReference.get();
        if (context != null) {
            BluetoothUtil.syncBTPermissionPref(context, true);
        }
    }

    @Override
    protected void onDenied(String[] permissions) {
        Log.info(TAG, "bluetooth permissions denied");
    }
}
