package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * Feature gating rule used to control [ShouldMigrateFreeToCqForNonStation]
 */
internal class ShouldMigrateFreeToCqForNonStationRule(private val capabilities: Capabilities): () -> Boolean {
    /**
     * The cloud queue capability decides this gate; several other rules share it.
     */
    override fun invoke(): Boolean = capabilities.isCloudQueuePlaybackEnabled()
}
