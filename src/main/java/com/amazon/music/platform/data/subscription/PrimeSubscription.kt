/*
 * Implements Subscription for the PRIME type, which maps to the PRIME content and browse modes.
 * tracking() and requests() build a new object on each call.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class PrimeSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return PrimeSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return PrimeSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.PRIME
}
