/*
 * Implements Subscription for the NONE type, whose mode strings are all NONE. tracking() and
 * requests() each return a new NoSubscription object on every call.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class NoSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return NoSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return NoSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.NONE
}
