package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the PRIME subscription, as [SubscriptionType] names them.
 */
class PrimeSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.PRIME.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.PRIME.subContentSubscriptionMode()
}
