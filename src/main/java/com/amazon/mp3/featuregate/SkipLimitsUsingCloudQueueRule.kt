/*
 * Rule class that returns the injected Capabilities' isCloudQueuePlaybackEnabled() result on each
 * call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [SkipLimitsUsingCloudQueue] configuration
 */
internal class SkipLimitsUsingCloudQueueRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
