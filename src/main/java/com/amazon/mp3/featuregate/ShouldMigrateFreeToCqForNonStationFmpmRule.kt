/*
 * Rule class that passes each call to the injected FMPMFeatureGating and returns its isEnabled()
 * result.
 */
package com.amazon.mp3.featuregate

import com.amazon.music.freetier.featuregating.FMPMFeatureGating

/**
 * [ShouldMigrateFreeToCqForNonStationFmpm] configuration
 */
internal class ShouldMigrateFreeToCqForNonStationFmpmRule(private val gating: FMPMFeatureGating) : () -> Boolean {
    override fun invoke(): Boolean = gating.isEnabled()
}
