/*
 * Asks for download storage permission and, the first time it is granted, saves that in private
 * preferences and starts a library sync; if it is denied, only a warning is logged.
 */
package com.amazon.mp3.offline

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.permission.DownloadStoragePermissionUtil
import com.amazon.mp3.util.Log

object OfflineStoragePermissionHandler {
    fun displayPermissionRequestIfNeeded(activity: FragmentActivity) {
        DownloadStoragePermissionUtil.checkStoragePermission(activity) { arePermissionsGranted: Boolean ->
            if (arePermissionsGranted) {
                // The file is named after this object's simple name, so renaming the object loses
                // the stored flag.
                val prefsFile = activity.getSharedPreferences(OfflineStoragePermissionHandler::class.java.simpleName, Context.MODE_PRIVATE)
                // A missing key reads as true, so the sync runs only on the first granted callback
                // after install or cleared app data.
                if (prefsFile.getBoolean("first_time_offline_permission_granted_key", true)) {
                    // Store that permission was granted to enable offline
                    val editor = prefsFile.edit()
                    editor.putBoolean("first_time_offline_permission_granted_key", false)
                    // apply() writes in the background; the flag is set before the sync starts, so
                    // later callbacks skip the sync.
                    editor.apply()

                    SyncService.startSync(activity, 667)
                }
            } else {
                Log.warning(
                    OfflineStoragePermissionHandler::class.java.simpleName,
                    "Do not have permission to view offline files!"
                )
            }
        }
    }
}
