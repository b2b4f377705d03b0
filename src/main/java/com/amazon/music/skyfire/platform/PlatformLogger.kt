/*
 * Writes debug, warning and error lines to Android logcat, and each call is skipped while the
 * enabled flag is false.
 */
package com.amazon.music.skyfire.platform

import co.touchlab.stately.concurrency.AtomicBoolean

/**
 * Android side of [Log]: writes to logcat while enabled.
 */
internal class PlatformLogger {
    /**
     * Atomic, so a change made on one thread is seen by calls on others; it starts true.
     */
    var enabled: AtomicBoolean = AtomicBoolean(true)

    fun logDebug(tag: String, message: String) {
        if (enabled.value) android.util.Log.d(tag, message)
    }

    fun logWarning(tag: String, message: String) {
        if (enabled.value) android.util.Log.w(tag, message)
    }

    fun logError(tag: String, message: String) {
        if (enabled.value) android.util.Log.e(tag, message)
    }

    fun logError(tag: String, message: String, exception: Throwable) {
        if (enabled.value) android.util.Log.e(tag, message, exception)
    }
}
