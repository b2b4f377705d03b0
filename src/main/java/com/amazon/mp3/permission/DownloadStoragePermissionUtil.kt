/*
 * Gathers the permissions, dialog strings and icon needed to ask for download storage access, and
 * hands them to PermissionUtil.checkPermission in one call. There are two sets: a single
 * audio-media permission with its own explanations, and the read/write external storage pair with
 * the storage alert text. Each getter uses AndroidTCheck.invokeTargetSdkFunctionOrElse to pick the
 * first lambda for the media set or the second for the storage set.
 */
package com.amazon.mp3.permission

import android.Manifest
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.uplevel.AndroidTCheck
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DownloadStoragePermissionUtil {
    @StringRes
    val EXPLANATION = R.string.download_permission_explanation

    @StringRes
    val SETTINGS_EXPLANATION = R.string.download_settings_explanation

    @StringRes
    val STORAGE_EXPLANATION = R.string.dmusic_alert_storage_permission_text

    @StringRes
    val STORAGE_SETTINGS_EXPLANATION = R.string.dmusic_alert_storage_permission_text

    @StringRes
    val POSITIVE_BUTTON_TEXT = R.string.download_permission_button

    @DrawableRes
    val DOWNLOAD_PERMISSION_DRAWABLE = R.drawable.ic_download

    val STORAGE_PERMISSIONS_FOR_DOWNLOAD = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val MEDIA_PERMISSIONS_FOR_DOWNLOAD = arrayOf(
        Manifest.permission.READ_MEDIA_AUDIO
    )

    /**
     * This is computed once when the object is initialized, so the chosen array stays fixed
     * afterwards. It must stay declared below both arrays, because object properties initialize in
     * order and an earlier position would read them before they are set.
     */
    @JvmField
    val PERMISSIONS_FOR_DOWNLOAD = getPermissionsForDownload()

    private fun getPermissionsForDownload(): Array<String> {
        return AndroidTCheck.invokeTargetSdkFunctionOrElse<Array<String>>(
            { MEDIA_PERMISSIONS_FOR_DOWNLOAD },
            { STORAGE_PERMISSIONS_FOR_DOWNLOAD } )
    }

    /**
     * Chosen the same way as the permission array, so the explanation matches whichever
     * permissions are requested.
     */
    @StringRes
    private fun getExplanationString(): Int {
        return AndroidTCheck.invokeTargetSdkFunctionOrElse<Int>(
            { EXPLANATION },
            { STORAGE_EXPLANATION } )
    }

    @StringRes
    private fun getSettingsExplanationString(): Int {
        return AndroidTCheck.invokeTargetSdkFunctionOrElse<Int>(
            { SETTINGS_EXPLANATION },
            { STORAGE_SETTINGS_EXPLANATION } )
    }

    /**
     * Use this function the same way as [PermissionUtil.checkPermission]. This is just a helper
     * function so callers do not need to provide an array of permissions or the
     * explanation strings for different target SDKs on their own.
     */
    @JvmStatic
    fun checkStoragePermission(context: Context, onPermissionRequestCompleted: (Boolean) -> Unit) {
        // Marks the prompt as shown when the system dialog is displayed, not a coachmark; the
        // caller's callback is handed on unchanged.
        PermissionUtil.checkPermission(
            context = context,
            permissions = PERMISSIONS_FOR_DOWNLOAD,
            explanationStringId = getExplanationString(),
            settingsExplanationStringId = getSettingsExplanationString(),
            positiveButtonStringId = POSITIVE_BUTTON_TEXT,
            contentDrawableId = DOWNLOAD_PERMISSION_DRAWABLE,
            markAsShown = MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED,
            onPermissionRequestCompleted = onPermissionRequestCompleted
        )
    }
}
