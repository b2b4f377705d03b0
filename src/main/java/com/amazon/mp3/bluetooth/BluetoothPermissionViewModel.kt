/*
 * Turns the current BLUETOOTH_CONNECT state into one of three actions published through LiveData,
 * which the permission activity observes to decide what its coachmark shows.
 */
package com.amazon.mp3.bluetooth

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.mp3.util.extensions.isPermissionGranted

class BluetoothPermissionViewModel : ViewModel() {
    private val TAG = BluetoothPermissionActivity::class.java.simpleName
    sealed class BluetoothAction {
        object ShowSystemDialog : BluetoothAction()
        object ShowSettings : BluetoothAction()
        object Finish : BluetoothAction()
    }

    private val _action: MutableLiveData<BluetoothAction> = MutableLiveData()
    val action: LiveData<BluetoothAction>
        get() = _action

    /**
     * Granted leads to Finish, a pending rationale to ShowSettings, and every other case,
     * including a permission never asked for, to ShowSystemDialog. The value is set synchronously,
     * so this must be called on the main thread.
     */
    fun checkPermissionState(activity: BluetoothPermissionActivity) {
        if (activity.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
            _action.value = BluetoothAction.Finish
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            _action.value = BluetoothAction.ShowSettings
        } else {
            _action.value = BluetoothAction.ShowSystemDialog
        }
    }
}
