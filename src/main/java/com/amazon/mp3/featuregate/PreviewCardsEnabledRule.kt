/*
 * Rule class that returns isCloudQueuePlaybackEnabled() from the injected Capabilities instance on
 * each call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [PreviewCardsEnabled] configuration
 */
internal class PreviewCardsEnabledRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
