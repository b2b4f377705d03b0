/*
 * Rule class that returns the injected Capabilities' isMusicNeverStopsEnabled() value on every
 * invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [MusicNeverStops] configuration
 */
internal class MusicNeverStopsRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isMusicNeverStopsEnabled()
}
