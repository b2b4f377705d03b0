/*
 * Each invocation returns the injected FMPMFeatureGating's isEnabled() result, read again on every
 * call with no caching.
 */
package com.amazon.mp3.featuregate

import com.amazon.music.freetier.featuregating.FMPMFeatureGating

/**
 * [LibraryPlaylistPageAllAccessRefinement] configuration
 */
internal class LibraryPlaylistPageAllAccessRefinementRule(private val gating: FMPMFeatureGating) : () -> Boolean {
    override fun invoke(): Boolean = gating.isEnabled()
}
