/*
 * Handles ACTION_UUID broadcasts, which the system sends after an SDP fetch, and starts the
 * hearable service when the reported UUIDs include HearableServiceManager.TARGET_UUID. The guards
 * run in order: a missing action or context, the hearable feature gate, the BLUETOOTH_CONNECT
 * permission, then the action itself. A failed guard returns without starting anything. Being a
 * singleton object, it is the same instance that HearableServiceManager registers and unregisters.
 */
package com.amazon.music.hearable

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.amazon.music.hearable.feature.FeatureGating

object ActionUUIDReceiver : BroadcastReceiver() {

    private val TAG = ActionUUIDReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == null || context == null) {
            Log.e(TAG, "BLUETOOTH_CONNECTED permission not granted")
            return
        }

        if (!FeatureGating.HearableFeature.isEnabled()) {
            Log.w(TAG, "Hearable Feature permission not available")
            return
        }

        val hasPermission: Boolean =
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        // The permission gate applies only from Android 12 (S), where BLUETOOTH_CONNECT is a
        // runtime permission, and earlier versions carry on without it.
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return
        }

        Log.i(TAG, "ACTION_UUID intent received")

        if (intent.action == BluetoothDevice.ACTION_UUID) {
            val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
            val uuids = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID)

            // check if target UUID found
            if (uuids == null || device == null) {
                Log.w(TAG, "ACTION_UUID intent did not have uuids or device")
                return
            }
            if (!uuids.contains(HearableServiceManager.TARGET_UUID)) {
                Log.w(TAG, "ACTION_UUID intent did not have target UUID")
                return
            }

            // found now try to connect to device
            Log.i(TAG, "received ACTION_UUID with target UUID, trying to connect.")

            // Passes false so that start skips its own UUID check, already done above, rather than
            // triggering another SDP fetch.
            HearableServiceManager.start(context, device, false)
        }
    }
}
