package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the NONE subscription, as [SubscriptionType] names them.
 */
class NoSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.NONE.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.NONE.subContentSubscriptionMode()
}
