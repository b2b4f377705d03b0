package com.amazon.music.platform.playback.capabilities.error

import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.atomicMapOf
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.set

/**
 * Holds the app's handler for each kind of [EligibilityThrowable] (one per case; a case registered
 * again replaces its handler). Capabilities hand their failures here when asked to handle them.
 */
object CapabilityProviderErrorHandler {
    private val handlers: AtomicMap<String, (EligibilityThrowable, EntityItem?) -> Unit> = atomicMapOf()

    fun addErrorHandling(throwable: EligibilityThrowable, handler: (EligibilityThrowable, EntityItem?) -> Unit) {
        handlers[throwable.javaClass.name] = handler
    }

    internal fun handle(throwable: EligibilityThrowable, entityItem: EntityItem?) {
        handlers[throwable.javaClass.name]?.invoke(throwable, entityItem)
    }
}

/**
 * Runs the handler registered for this failure's case, if any, for the given item.
 */
fun EligibilityThrowable.handleError(entityItem: EntityItem?) {
    CapabilityProviderErrorHandler.handle(this, entityItem)
}
