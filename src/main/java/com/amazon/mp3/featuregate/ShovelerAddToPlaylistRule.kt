/*
 * Rule class that returns isAddToPlaylistShovelerEnabled() from the injected Capabilities on every
 * invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [ShovelerAddToPlaylist] configuration
 */
internal class ShovelerAddToPlaylistRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isAddToPlaylistShovelerEnabled()
}
