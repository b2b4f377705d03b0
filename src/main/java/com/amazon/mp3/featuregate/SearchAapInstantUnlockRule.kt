/*
 * Rule class whose invocation returns isEnabled() from the injected FMPMFeatureGating, read again
 * each time.
 */
package com.amazon.mp3.featuregate

import com.amazon.music.freetier.featuregating.FMPMFeatureGating

/**
 * [SearchAapInstantUnlock] configuration
 */
internal class SearchAapInstantUnlockRule(private val gating: FMPMFeatureGating) : () -> Boolean {
    override fun invoke(): Boolean = gating.isEnabled()
}
