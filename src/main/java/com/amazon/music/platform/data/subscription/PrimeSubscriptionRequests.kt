package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the PRIME subscription ask for the content the customer browses.
 */
class PrimeSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.PRIME.browseSubscriptionMode()
}
