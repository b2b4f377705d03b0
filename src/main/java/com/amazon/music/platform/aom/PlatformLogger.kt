/*
 * Thin wrapper around android.util.Log: logInfo writes at info level, and the logError overloads
 * write at error level, one of them with the exception's stack trace.
 */
package com.amazon.music.platform.aom

/**
 * Android side of [Logger]: writes to logcat.
 */
internal class PlatformLogger {

    fun logInfo(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }

    fun logError(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }

    fun logError(tag: String, message: String, exception: Throwable) {
        android.util.Log.e(tag, message, exception)
    }
}
