/*
 * Keeps one activity's permission plumbing across configuration changes. It holds the launcher set
 * by PermissionLifecycleObserver and the most recent callback set by
 * PermissionUtil.checkPermission. When the launcher's result arrives, it posts DISMISS to
 * observers and then invokes that callback.
 */
package com.amazon.mp3.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PermissionViewModel: ViewModel() {
    var requestPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
        private set

    private var onPermissionRequestCompleted: ((Boolean) -> Unit)? = null

    private val _permissionEvents = MutableLiveData<PermissionEvent>()
    val permissionEvents: LiveData<PermissionEvent>
        get() = _permissionEvents

    sealed class PermissionEvent {
        object DISMISS : PermissionEvent()
    }

    fun showSystemDialog(permission: Array<String>) {
        // This does nothing if no launcher has been stored yet.
        requestPermissionLauncher?.launch(permission)
    }

    fun updateLauncher(launcher: ActivityResultLauncher<Array<String>>) {
        requestPermissionLauncher = launcher
    }

    fun updateCallback(callback: (Boolean) -> Unit) {
        onPermissionRequestCompleted = callback
    }

    fun onPermissionRequestCompleted(granted: Boolean) {
        // LiveData.setValue must run on the main thread, which holds for activity result
        // callbacks. DISMISS is posted before the callback runs.
        _permissionEvents.value = PermissionEvent.DISMISS
        onPermissionRequestCompleted?.invoke(granted)
    }

}
