/*
 * Stateless singleton rule, and every call to it returns false.
 */
package com.amazon.mp3.featuregate

/**
 * [PlaylistsPrivacyEnforcementPrivacyStatus] configuration
 */
internal object PlaylistsPrivacyEnforcementPrivacyStatusRule: () -> Boolean {
    override fun invoke(): Boolean = false
}
