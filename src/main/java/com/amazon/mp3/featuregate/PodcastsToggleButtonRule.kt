/*
 * Rule class that returns the injected Capabilities' isPodcastEnabled() value, looked up on every
 * invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [PodcastsToggleButton] configuration
 */
internal class PodcastsToggleButtonRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isPodcastEnabled()
}
