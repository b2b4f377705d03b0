package com.amazon.music.platform.providers

import com.amazon.music.platform.Outcome

/**
 * Answers whether a capability action (e.g. "PLAYBACK", "SHUFFLE", "UPSELL") can be performed on an
 * item, given its eligibilities, and with which result.
 */
interface CapabilityActionProvider : InterfaceProvider {
    fun <T> canPerform(
        capabilityActionType: String,
        eligibilitiesProvider: EntityEligibilitiesProvider,
        shouldHandleError: Boolean = false,
        useParentEligibility: Boolean = false
    ): Outcome<T>
}
