/*
 * Stateless singleton rule whose invocation always yields false, ignoring all app state.
 */
package com.amazon.mp3.featuregate

/**
 * [PlaylistsPrivacyEnforcementFollowedRibbonFeature] configuration
 */
internal object PlaylistsPrivacyEnforcementFollowedRibbonFeatureRule: () -> Boolean {
    override fun invoke(): Boolean = false
}
