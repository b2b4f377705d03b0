package com.amazon.music.platform.providers

/**
 * The subscription mode that service requests made under a subscription ask content for.
 */
interface SubscriptionRequest {
    /** The contentSubscriptionMode sent to the playlist service. */
    fun requestedContentSubscriptionModeForMuPS(): String
}
