/*
 * Implements Subscription for the SONIC_RUSH type. Unlike the other tiers, its tracking and
 * requests classes are imported from the parent data package. A new object is built on every
 * tracking() or requests() call.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.data.SonicRushSubscriptionRequests
import com.amazon.music.platform.data.SonicRushSubscriptionTracking
import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class SonicRushSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return SonicRushSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return SonicRushSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.SONIC_RUSH
}
