package com.amazon.music.platform.providers

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName

/**
 * Where the platform's log lines go; the app registers one implementation with the locator.
 */
public interface LoggingProvider : InterfaceProvider {
    public fun logDebug(tag: String, message: String)

    public fun logInfo(tag: String, message: String)

    public fun logWarning(tag: String, message: String)

    public fun logError(tag: String, message: String)
}

// Falls back to a fixed tag when the class name cannot be resolved
public val Any.tag: String
    get() = this::class.getOriginalClassName() ?: "MusicPlatformCore"

// The same tag, for callers that ask for it as getTag(this) or getTag()
@JvmName("tagOf")
public fun getTag(any: Any): String = any.tag

@JvmName("tagOfReceiver")
public fun Any.getTag(): String = tag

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
