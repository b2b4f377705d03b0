/*
 * Implements Subscription for the MUSIC_UNLIMITED type. Both tracking() and requests() return a
 * newly built MusicUnlimited object on every call, so callers never share one instance.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class MusicUnlimitedSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return MusicUnlimitedSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return MusicUnlimitedSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.MUSIC_UNLIMITED
}
