/*
 * Rule class that asks the injected Capabilities for isCloudQueuePlaybackEnabled() on every
 * invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [T1rCloudQueue] configuration
 */
internal class T1rCloudQueueRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
