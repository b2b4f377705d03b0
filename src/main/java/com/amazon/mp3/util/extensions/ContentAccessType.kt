/*
 * Maps content access types to subscription types and to catalog tier flags.
 */
package com.amazon.mp3.util.extensions

import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.subscription.SubscriptionType

/**
 * Both free variants map to FREE, and any type not listed, such as SONIC_RUSH_ONDEMAND_PLAYABLE,
 * gives null.
 */
fun ContentAccessType.toSubscriptionType(): SubscriptionType? =
    when (this) {
        ContentAccessType.NIGHTWING,
        ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE -> SubscriptionType.FREE
        ContentAccessType.PRIME -> SubscriptionType.PRIME
        ContentAccessType.SONIC_RUSH -> SubscriptionType.SONIC_RUSH
        ContentAccessType.HAWKFIRE -> SubscriptionType.MUSIC_UNLIMITED
        else -> null
    }

/**
 * Unmapped types are dropped and duplicates collapse, e.g. {NIGHTWING,
 * NIGHTWING_ONDEMAND_PLAYABLE} gives {FREE}. A null set gives an empty set.
 */
fun Set<ContentAccessType>?.toSubscriptionTypes(): Set<SubscriptionType> =
    this?.mapNotNull(ContentAccessType::toSubscriptionType)?.toSet() ?: setOf()

/**
 * Each flag is true only when the set holds that type, so a null set gives six false flags; the
 * argument order must match the constructor's.
 */
fun Set<ContentAccessType>?.toCatalogStatusTiers(): CatalogStatusTiers =
    CatalogStatusTiers(
        this?.contains(ContentAccessType.PRIME) == true,
        this?.contains(ContentAccessType.HAWKFIRE) == true,
        this?.contains(ContentAccessType.NIGHTWING) == true,
        this?.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE) == true,
        this?.contains(ContentAccessType.SONIC_RUSH) == true,
        this?.contains(ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE) == true
        )
