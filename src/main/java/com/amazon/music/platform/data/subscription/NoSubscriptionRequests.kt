package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the NONE subscription ask for the content the customer browses.
 */
class NoSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.NONE.browseSubscriptionMode()
}
