package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the FREE subscription, as [SubscriptionType] names them.
 */
class FreeSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.FREE.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.FREE.subContentSubscriptionMode()
}
