package com.amazon.music.media.auto.util

import android.util.Log

/**
 * Logging for the media browser code, with a shared tag prefix so its lines can be filtered.
 */
object AutoLog {
    private const val PREFIX = "Auto."

    fun verbose(tag: String, message: String) {
        Log.v(PREFIX + tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(PREFIX + tag, message)
    }

    fun warning(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(PREFIX + tag, message, throwable)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(PREFIX + tag, message, throwable)
    }
}
