/*
 * Each call asks the injected Capabilities for its cloud queue playback flag and returns it, with
 * nothing cached.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [IsEnhancedPlaybackEnabled] configuration
 */
internal class IsEnhancedPlaybackEnabledRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
