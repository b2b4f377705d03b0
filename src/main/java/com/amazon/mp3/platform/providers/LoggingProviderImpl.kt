/*
 * Maps each of the four LoggingProvider levels onto the matching Log call, one to one, passing tag
 * and message through unchanged, so platform code logs wherever the app's Log sends its output.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.util.Log
import com.amazon.music.platform.providers.LoggingProvider

/**
 * Sends the platform's log lines to the app's log.
 */
class LoggingProviderImpl : LoggingProvider {
    override fun logDebug(tag: String, message: String) {
        Log.debug(tag, message)
    }

    override fun logInfo(tag: String, message: String) {
        Log.info(tag, message)
    }

    override fun logWarning(tag: String, message: String) {
        Log.warning(tag, message)
    }

    override fun logError(tag: String, message: String) {
        Log.error(tag, message)
    }
}
