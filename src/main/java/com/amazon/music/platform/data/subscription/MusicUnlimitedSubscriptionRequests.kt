package com.amazon.music.platform.data.subscription

import com.amazon.music.platform.providers.SubscriptionRequest

/**
 * Requests made under the MUSIC_UNLIMITED subscription ask for the content the customer browses.
 */
class MusicUnlimitedSubscriptionRequests : SubscriptionRequest {
    override fun requestedContentSubscriptionModeForMuPS(): String = SubscriptionType.MUSIC_UNLIMITED.browseSubscriptionMode()
}
