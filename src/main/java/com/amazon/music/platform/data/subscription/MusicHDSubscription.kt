/*
 * Implements Subscription for the MUSIC_HD type, the only other type besides MUSIC_UNLIMITED that
 * counts as unlimited. Each call returns a new tracking or requests object.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class MusicHDSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return MusicHDSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return MusicHDSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.MUSIC_HD
}
