/*
 * Derives which subscription tiers can play content on demand.
 */
package com.amazon.mp3.util.extensions

import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.music.platform.data.subscription.SubscriptionType

/**
 * Reads only the two on-demand flags of the album's catalog tiers.
 */
val PrimeAlbum.onDemandTiers: HashSet<SubscriptionType>
    get() = catalogStatusTiers.let {
        onDemandTiers(
            it.isSonicRushOnDemandPlayable,
            it.isFreeOnDemandPlayable,
            )
    }

/**
 * Each true flag adds one tier, e.g. (true, false) gives {SONIC_RUSH}, and both false give an
 * empty set.
 */
fun onDemandTiers(isSonicRushOnDemand: Boolean, isFreeOnDemand: Boolean): HashSet<SubscriptionType> = hashSetOf<SubscriptionType>().apply {
    if (isSonicRushOnDemand) {
        this.add(SubscriptionType.SONIC_RUSH)
    }
    if (isFreeOnDemand) {
        this.add(SubscriptionType.FREE)
    }
}
