/*
 * Turns content access tiers into subscription sets and builds a ContentEligibility from them.
 * toSubscriptionType and getOnDemandTiers each filter a nullable set of ContentAccessType into
 * SubscriptionType values. Their results match the contentTiers and onDemandTiers parameters of
 * getEligibility, which reduces them to per-tier booleans for ContentEligibilityFactory.
 */
package com.amazon.music.views.library.utils

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityContext
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityFactory
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.subscription.SubscriptionType

import java.util.HashSet

object EligibilityUtil {
   /**
    * A null set gives an empty result, access types without a branch are skipped, and the HashSet
    * collapses repeats. Example: {PRIME, NIGHTWING_ONDEMAND_PLAYABLE} yields {PRIME}.
    */
   fun toSubscriptionType(tiers: Set<ContentAccessType>?): Set<SubscriptionType> {
        val subscriptionTiers = HashSet<SubscriptionType>()

        if (tiers != null) {
            for (accessType in tiers) {
                when (accessType) {
                    ContentAccessType.HAWKFIRE -> subscriptionTiers.add(SubscriptionType.MUSIC_UNLIMITED)
                    ContentAccessType.SONIC_RUSH -> subscriptionTiers.add(SubscriptionType.SONIC_RUSH)
                    ContentAccessType.PRIME -> subscriptionTiers.add(SubscriptionType.PRIME)
                    ContentAccessType.NIGHTWING -> subscriptionTiers.add(SubscriptionType.FREE)
                    else -> Unit
                }
            }
        }

        return subscriptionTiers
    }

    /**
     * Only the two on-demand-playable access types count here. The same example {PRIME,
     * NIGHTWING_ONDEMAND_PLAYABLE} yields {FREE}, and null yields an empty set.
     */
    fun getOnDemandTiers(tiers: Set<ContentAccessType>?): Set<SubscriptionType> {
        val onDemandTiers = HashSet<SubscriptionType>()

        if (tiers != null) {
            for (accessType in tiers) {
                when (accessType) {
                    ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE -> onDemandTiers.add(SubscriptionType.SONIC_RUSH)
                    ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE -> onDemandTiers.add(
                        SubscriptionType.FREE
                    )
                    else -> Unit
                }
            }
        }

        return onDemandTiers
    }

    /**
     * Each tier set is reduced to membership checks, so any tier the context does not test has no
     * effect, such as MUSIC_UNLIMITED in onDemandTiers.
     */
    fun getEligibility(
        entityItemIdentifier: EntityItemIdentifier,
        isOwned: Boolean, isDownloaded: Boolean,
        hasPlaymodeEligibility: Boolean,
        contentTiers: Set<SubscriptionType>,
        onDemandTiers: Set<SubscriptionType>,
        isAvailable: Boolean = false
    ): ContentEligibility {
        // Arguments go to ContentEligibilityContext by position, so their order must match its
        // constructor. The second is always passed as false.
        return ContentEligibilityFactory.createFrom(
            ContentEligibilityContext(
                entityItemIdentifier,
                false,
                isOwned,
                contentTiers.contains(SubscriptionType.FREE),
                contentTiers.contains(SubscriptionType.PRIME),
                contentTiers.contains(SubscriptionType.SONIC_RUSH),
                contentTiers.contains(SubscriptionType.MUSIC_UNLIMITED),
                onDemandTiers.contains(SubscriptionType.FREE),
                onDemandTiers.contains(SubscriptionType.SONIC_RUSH),
                isDownloaded,
                isAvailable
            )
        )
    }
}
