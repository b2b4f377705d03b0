/*
 * Receives the A2DP profile proxy that HearableServiceManager.getBluetoothProfiles requests. It
 * hands the first connected audio device to HearableServiceManager.start, then releases the proxy
 * through the default adapter.
 */
package com.amazon.music.hearable

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

class HearableBluetoothServiceListener(val context: Context?) : BluetoothProfile.ServiceListener {

    companion object {
        val TAG: String = HearableBluetoothServiceListener::class.java.simpleName
    }

    /**
     * The proxy is closed whenever it is non-null. The permission and device paths leave only the
     * context block.
     */
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {

        if (proxy == null) {
            return
        }

        // A null context skips straight to closing the proxy, so no device is started.
        context?.let {
            val hasPermission: Boolean =
                ContextCompat.checkSelfPermission(
                    it,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e(TAG, "BLUETOOTH_CONNECTED permission not granted")
                return@let
            }

            val connectedDevices: MutableList<BluetoothDevice> = proxy.connectedDevices

            // should be usually just one device in this!
            for (device in connectedDevices) {
                // Only the first device is started. start runs with its default UUID check, so a
                // device that lacks the target UUID gets an SDP fetch, and ActionUUIDReceiver
                // handles the ACTION_UUID result.
                HearableServiceManager.start(it, device)
                return@let
            }
        }

        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)
    }

    override fun onServiceDisconnected(profile: Int) {
        // noop
    }
}
