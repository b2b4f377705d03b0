package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the MUSIC_HOME subscription ask for the content the customer browses.
 */
class MusicHomeSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.MUSIC_HOME.browseSubscriptionMode()
}
