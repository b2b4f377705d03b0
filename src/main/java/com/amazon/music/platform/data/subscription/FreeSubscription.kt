/*
 * Implements Subscription for the FREE type. tracking() and requests() each build a new
 * FreeSubscriptionTracking or FreeSubscriptionRequests object on every call.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class FreeSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return FreeSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return FreeSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.FREE
}
