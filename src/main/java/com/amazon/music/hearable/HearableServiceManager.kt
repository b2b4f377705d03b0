/*
 * Coordinates the hearable connection flow. getBluetoothProfiles asks for the A2DP proxy, and its
 * listener calls start with the first connected device. start checks the permission, the feature
 * gate and whether the device advertises TARGET_UUID. When the UUID is missing, start requests an
 * SDP fetch, and the ACTION_UUID broadcast that follows reaches ActionUUIDReceiver, which calls
 * start again with the check off. Once every check passes, start launches BluetoothRFCOMMService
 * with the device attached, and stop ends that service.
 */
package com.amazon.music.hearable

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import android.util.Log

import androidx.core.content.ContextCompat

import com.amazon.music.hearable.feature.FeatureGating
import com.amazon.music.hearable.rfcomm.BluetoothRFCOMMService

object HearableServiceManager {
    private val TAG = BluetoothRFCOMMService::class.java.simpleName
    val TARGET_UUID: ParcelUuid = ParcelUuid.fromString("f7a96061-a1b3-40de-aff0-e78ec45a151e")

    /**
     * Returns true only when the service start was requested. false means a check failed or an SDP
     * fetch is pending.
     */
    fun start(
        context: Context,
        bluetoothDevice: BluetoothDevice,
        shouldCheckUUID: Boolean = true
    ): Boolean {
        val hasPermission: Boolean =
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.e(TAG, "BLUETOOTH_CONNECTED permission not granted")
            return false
        }

        if (!FeatureGating.HearableFeature.isEnabled()) {
            Log.w(TAG, "Hearable Feature permission not available")
            return false
        }

        // Without the target UUID, trigger an SDP fetch and wait for ACTION_UUID
        if (shouldCheckUUID) {
            // A null UUID list and a list without TARGET_UUID are handled the same way:
            // fetchUuidsWithSdp runs asynchronously and its result arrives later as an ACTION_UUID
            // broadcast.
            if (bluetoothDevice.uuids == null) {
                Log.w(
                    TAG,
                    "Target UUID not found on bluetooth device, retrying"
                )
                bluetoothDevice.fetchUuidsWithSdp()
                return false
            }
            if (!bluetoothDevice.uuids.contains(TARGET_UUID)) {
                Log.w(
                    TAG,
                    "Target UUID not found on bluetooth device, retrying"
                )
                bluetoothDevice.fetchUuidsWithSdp()
                return false
            }
        }
        val intent = Intent()
        intent.setClass(context, BluetoothRFCOMMService::class.java)
        intent.putExtra("BLUETOOTH_DEVICE", bluetoothDevice)
        // From Android 8 (O), a service that may start from the background has to be started with
        // startForegroundService, and the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        return true
    }

    /**
     * Stops the service by its component alone, so no device is needed.
     */
    fun stop(context: Context) {
        val intent = Intent()
        intent.setClass(context, BluetoothRFCOMMService::class.java)
        context.stopService(intent)
    }

    fun getBluetoothProfiles(context: Context) {

        if (!FeatureGating.HearableFeature.isEnabled()) {
            return
        }

        val hasPermission: Boolean =
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.e(
                HearableBluetoothServiceListener.TAG,
                "BLUETOOTH_CONNECTED permission not granted"
            )
            return
        }

        // The proxy arrives asynchronously in HearableBluetoothServiceListener.onServiceConnected,
        // which closes it after use.
        BluetoothAdapter.getDefaultAdapter()
            .getProfileProxy(
                context,
                HearableBluetoothServiceListener(context),
                BluetoothProfile.A2DP
            )
    }

    fun registerActionUUIDReceiver(context: Context) {
        if (!FeatureGating.HearableFeature.isEnabled()) {
            return
        }

        val actionUUIDFilter = IntentFilter()
        actionUUIDFilter.addAction(BluetoothDevice.ACTION_UUID)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flags overload exists from Android 8 (O). RECEIVER_EXPORTED also lets the
            // receiver take broadcasts sent by other apps.
            context.registerReceiver(ActionUUIDReceiver, actionUUIDFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(ActionUUIDReceiver, actionUUIDFilter)
        }
    }

    /**
     * Call this only after registerActionUUIDReceiver has actually registered the receiver.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and registration is skipped when the feature gate is off.
     */
    fun deregisterActionUUIDReceiver(context: Context) {
        context.unregisterReceiver(ActionUUIDReceiver)
    }
}
