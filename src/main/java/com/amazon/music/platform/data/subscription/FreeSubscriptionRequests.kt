package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the FREE subscription ask for the content the customer browses.
 */
class FreeSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.FREE.browseSubscriptionMode()
}
