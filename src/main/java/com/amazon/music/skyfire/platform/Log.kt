package com.amazon.music.skyfire.platform

import co.touchlab.stately.concurrency.AtomicBoolean

/**
 * Interface for Common to Platform specific logging needs
 */
object Log {
    private val platformLogger = PlatformLogger()

    /**
     * Set whether logging is enabled.
     */
    var enabled: AtomicBoolean
        get() = platformLogger.enabled
        set(value) {
            // Assigning replaces the AtomicBoolean held by the platform logger rather than setting
            // the current one's value.
            platformLogger.enabled = value
        }

    /**
     * Log the debug statement.
     */
    fun debug(tag: String, message : String)  {
        platformLogger.logDebug(tag, message)
    }

    /**
     * Log the warning statement.
     */
    fun warning(tag: String, message : String) {
        platformLogger.logWarning(tag, message)
    }

    /**
     * Log the error statement.
     */
    fun error(tag: String, message: String, exception: Throwable? = null) {
        // A null exception goes to the two-argument overload, so the platform logger never gets a
        // null Throwable.
        exception?.run {
            platformLogger.logError(tag, message, this)
        }?: run {
            platformLogger.logError(tag, message)
        }
    }
}
