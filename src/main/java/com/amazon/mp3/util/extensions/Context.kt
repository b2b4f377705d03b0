package com.amazon.mp3.util.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Handler
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.amazon.mp3.util.Log

/**
 * Determines whether all of the specified permission strings are granted.
 *
 * @permissionStrings One or more [Manifest.permission] types as Strings
 */
fun Context.isPermissionGranted(vararg permissionStrings: String): Boolean = when {
    // No permissions counts as not granted rather than a vacuous true.
    permissionStrings.isEmpty() -> false
    else -> permissionStrings.map { it to ContextCompat.checkSelfPermission(this, it) }.all { (permissionString, result) ->
        (result == PackageManager.PERMISSION_GRANTED).apply {
            // map checks every permission before all runs, so each denied one is logged, not only
            // the first.
            if (!this) {
                Log.info("com.amazon.mp3.util.extensions.Context", "$permissionString is not granted")
            }
        }
    }
}

/**
 * Runs the argument function on the UI thread. Defaults to posting the runnable on the Handler
 * when [delayMillis] is 0.
 *
 * @param delayMillis Milliseconds to delay before running the function
 */
@JvmOverloads
fun Context.runOnUiThread(delayMillis: Long = 0, action: (Context) -> Unit) {
    // A new main-looper Handler per call, so action always runs later, even from the main thread.
    // A delay of 0 uses post, anything else postDelayed.
    Handler(mainLooper)
        .run {
            when (delayMillis) {
                0L -> post { action(this@runOnUiThread) }
                else -> postDelayed({ action(this@runOnUiThread) }, delayMillis)
            }
        }
}

/**
 * Returns null instead of throwing for a missing color, so the result is Int?.
 */
fun Context.getCompatColor(@ColorRes colorId: Int) =
    try {
        ContextCompat.getColor(this, colorId)
    } catch (e: Resources.NotFoundException) {
        null
    }
