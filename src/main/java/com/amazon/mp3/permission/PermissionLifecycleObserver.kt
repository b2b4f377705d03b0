/*
 * Registers a launcher for the system multiple-permission request when the observed activity is
 * created and stores it in the activity-scoped PermissionViewModel. The launcher's result is
 * reduced to one "all granted" flag and passed back to that view model, which forwards it to the
 * waiting callback.
 */
package com.amazon.mp3.permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PermissionLifecycleObserver(private val activity: ComponentActivity) :
    DefaultLifecycleObserver {

    lateinit var permissionViewModel: Lazy<PermissionViewModel>
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(owner: LifecycleOwner) {
        permissionViewModel = activity.viewModels<PermissionViewModel>()
        // registerForActivityResult must be called before the activity is started, which is why
        // this runs in onCreate. The result map goes through the areAllGranted extension, so an
        // interrupted request with an empty map reports false.
        requestPermissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults ->
            permissionViewModel.value.onPermissionRequestCompleted(
                with(PermissionUtil) { grantResults.areAllGranted() }
            )
        }
        permissionViewModel.value.updateLauncher(requestPermissionLauncher)
    }
}
