/*
 * Bridges Bluetooth connection broadcasts to car detection. registerListeners subscribes the
 * receiver to connect and disconnect events. For each event, the receiver reads the device name
 * and drops the event unless CarBluetoothComparator recognises it. Otherwise it records the state
 * in the shared companion flag and reports it with the BLUETOOTH source. Until
 * CarBluetoothComparator.initCarDetectionData has run, its name lists are empty, so every event is
 * dropped.
 */
package com.amazon.mp3.auto.carmode.detection

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.amazon.mp3.util.Log

/**
 * Detects the car through Bluetooth: a device whose name CarBluetoothComparator recognises
 * connecting means in the car, and it disconnecting means out of it.
 */
class CarBluetoothDetector : SpecializedCarDetector() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a device extra is ignored.
            val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
            val name = try {
                device.name
            } catch (e: SecurityException) {
                Log.warning(TAG, "No permission to read the Bluetooth device name")
                null
            }
            if (!CarBluetoothComparator.isCarBluetoothName(name)) {
                return
            }
            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> onCarBluetoothChanged(true)
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> onCarBluetoothChanged(false)
            }
        }
    }

    override fun registerListeners() {
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        context.registerReceiver(receiver, filter)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCarBluetoothChanged(connected: Boolean) {
        // The flag holds only the latest event. With two car devices connected, one disconnecting
        // sets it to false.
        carBluetoothConnected = connected
        (updateCarStatus as (Boolean, CarDetectionSource) -> Unit)(connected, CarDetectionSource.BLUETOOTH)
    }

    companion object {
        private val TAG = CarBluetoothDetector::class.java.simpleName

        /**
         * The flag is kept in the companion, so it is shared by every instance. It is volatile, so
         * isCarBluetoothConnected sees the last write from any thread.
         */
        @Volatile
        private var carBluetoothConnected = false

        fun isCarBluetoothConnected(): Boolean = carBluetoothConnected
    }
}
