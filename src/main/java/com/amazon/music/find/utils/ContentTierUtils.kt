/*
 * Translates content access values, given as ContentAccessType constants or as tier strings from
 * search, into ContentTier. Each collection method maps its single-value counterpart over the
 * input and drops values that have no tier.
 */
package com.amazon.music.find.utils

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.find.common.ContentTier

object ContentTierUtils {

    /**
     * Result order follows the set's iteration order. An empty set, or one holding only unmapped
     * types, gives an empty list.
     */
    fun convertFromContentAccessTypeSet(contentAccessTypes: Set<ContentAccessType>): List<ContentTier> =
        contentAccessTypes.mapNotNull { contentAccessType ->
            convertFromContentAccessType(contentAccessType)
        }

    fun convertFromContentAccessType(contentAccessTypes: ContentAccessType): ContentTier? = when (contentAccessTypes) {
        ContentAccessType.NIGHTWING -> ContentTier.FREE
        ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE -> ContentTier.FREE_ON_DEMAND_PLAYABLE
        ContentAccessType.HAWKFIRE -> ContentTier.MUSIC_SUBSCRIPTION
        ContentAccessType.PRIME -> ContentTier.PRIME
        ContentAccessType.SONIC_RUSH -> ContentTier.SONIC_RUSH
        else -> null
    }

    fun convertFromSearchContentTierList(contentTiers: List<String>): List<ContentTier> =
        contentTiers.mapNotNull { contentTier ->
            convertFromSearchContentTier(contentTier)
        }

    /**
     * Matching is exact and case-sensitive, so "prime" or null gives null. MUSIC_SUBSCRIPTION
     * comes from the string "UNLIMITED" here.
     */
    fun convertFromSearchContentTier(contentTier: String?): ContentTier? = when (contentTier) {
        "NIGHTWING" -> ContentTier.FREE
        "NIGHTWING_ONDEMAND_PLAYABLE" -> ContentTier.FREE_ON_DEMAND_PLAYABLE
        "PRIME" -> ContentTier.PRIME
        "UNLIMITED" -> ContentTier.MUSIC_SUBSCRIPTION
        "SONIC_RUSH" -> ContentTier.SONIC_RUSH
        else -> null
    }
}
