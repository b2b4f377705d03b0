package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionTracking

/**
 * Metrics modes for content played under the MUSIC_HOME subscription, as [SubscriptionType] names them.
 */
class MusicHomeSubscriptionTracking : SubscriptionTracking {
    override fun contentSubscriptionMode(): String = SubscriptionType.MUSIC_HOME.contentSubscriptionMode()

    override fun subContentSubscriptionMode(): String? = SubscriptionType.MUSIC_HOME.subContentSubscriptionMode()
}
