package com.amazon.music.platform.data

import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the SONIC_RUSH subscription, as [SubscriptionType] names them.
 */
class SonicRushSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.SONIC_RUSH.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.SONIC_RUSH.subContentSubscriptionMode()
}
