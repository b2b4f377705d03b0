/*
 * Rule class that returns isCloudQueuePlaybackEnabled() from the injected Capabilities whenever it
 * is invoked.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [SonicRush] configuration
 */
internal class SonicRushRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
