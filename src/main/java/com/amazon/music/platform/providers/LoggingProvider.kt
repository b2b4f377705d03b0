package com.amazon.music.platform.providers

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName

// Falls back to a fixed tag when the class name cannot be resolved
public val Any.tag: String
    get() = this::class.getOriginalClassName() ?: "MusicPlatformCore"

/**
 * Looked up once at initialization; if no LoggingProvider is registered by then, every log call is
 * silently dropped.
 */
private val loggingProvider: LoggingProvider? =
    (Providers.providerInstances[LoggingProvider::class.getOriginalClassName()!!] as? LoggingProvider)

public fun logDebug(tag: String, message: String) {
    loggingProvider?.logDebug(tag, message)
}

public fun logError(tag: String, message: String) {
    loggingProvider?.logError(tag, message)
}

public fun logInfo(tag: String, message: String) {
    loggingProvider?.logInfo(tag, message)
}
