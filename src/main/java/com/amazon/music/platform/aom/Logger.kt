/*
 * A single shared logger that forwards info and error messages to one PlatformLogger.
 */
package com.amazon.music.platform.aom

object Logger {

    private val platformLogger = PlatformLogger()

    fun info(tag: String, message: String) {
        platformLogger.logInfo(tag, message)
    }

    fun error(tag: String, message: String, exception: Throwable? = null) {
        // Without an exception, the two-argument logError is used instead.
        exception?.let {
            platformLogger.logError(tag, message, exception)
        } ?: platformLogger.logError(tag, message)
    }
}
