package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the MUSIC_HD subscription, as [SubscriptionType] names them.
 */
class MusicHDSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.MUSIC_HD.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.MUSIC_HD.subContentSubscriptionMode()
}
