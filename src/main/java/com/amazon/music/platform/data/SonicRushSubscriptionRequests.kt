package com.amazon.music.platform.data

import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the SONIC_RUSH subscription ask for the content the customer browses.
 */
class SonicRushSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.SONIC_RUSH.browseSubscriptionMode()
}
