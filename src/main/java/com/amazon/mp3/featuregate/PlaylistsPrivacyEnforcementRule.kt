/*
 * Stateless singleton rule that returns false on every invocation.
 */
package com.amazon.mp3.featuregate

/**
 * [PlaylistsPrivacyEnforcement] configuration
 */
internal object PlaylistsPrivacyEnforcementRule: () -> Boolean {
    override fun invoke(): Boolean = false
}
