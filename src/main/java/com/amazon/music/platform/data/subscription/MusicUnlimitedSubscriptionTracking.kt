package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the MUSIC_UNLIMITED subscription, as [SubscriptionType] names them.
 */
class MusicUnlimitedSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.MUSIC_UNLIMITED.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.MUSIC_UNLIMITED.subContentSubscriptionMode()
}
