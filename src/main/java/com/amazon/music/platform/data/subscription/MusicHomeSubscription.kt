/*
 * Implements Subscription for the MUSIC_HOME type. Its mode strings are UNLIMITED, yet the type
 * does not count as unlimited. Each call builds a new tracking or requests object.
 */
package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.Subscription
import com.amazon.music.platform.providers.SubscriptionRequest
import com.amazon.music.platform.providers.SubscriptionTracking

class MusicHomeSubscription: Subscription {
    override fun tracking(): SubscriptionTracking {
        return MusicHomeSubscriptionTracking()
    }

    override fun requests(): SubscriptionRequest {
        return MusicHomeSubscriptionRequests()
    }

    override val type: SubscriptionType
        get() = SubscriptionType.MUSIC_HOME
}
