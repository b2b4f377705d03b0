/*
 * Lets metadata that carries ownership, download and tier data merge a fresh
 * ContentEligibilityData into itself and report what kind of change happened.
 */
package com.amazon.music.views.library.metadata

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.views.library.models.base.ContentEligibilityData
import com.amazon.music.views.library.utils.EligibilityUtil

interface EligibilityMetadata : UpdatableContentMetadata {
    var contentTiers: Set<ContentAccessType>?
    val onDemandTiers: Set<SubscriptionType>?
    var isOwned: Boolean?
    var isDownloaded: Boolean?

    fun updateEligibilityData(eligibilityData: ContentEligibilityData): Int? {
        // 5 for ContentEligibility change case
        // 12 for Download change case
        var changedEligibility: Int? = null

        // Null fields in eligibilityData mean nothing to apply and are skipped; only differing
        // values are written back.
        eligibilityData.isOwned?.let {
            if (eligibilityData.isOwned != isOwned) {
                this.isOwned = eligibilityData.isOwned
                changedEligibility = 5
            }
        }

        eligibilityData.supportedTiers?.let {
            val metadataSubscriptionTiers = EligibilityUtil.toSubscriptionType(it)
            val metadataOnDemandTiers = EligibilityUtil.getOnDemandTiers(it)
            // Tiers are compared after conversion by toSubscriptionType, so a new set that maps to
            // the same subscription types is not stored.
            if (EligibilityUtil.toSubscriptionType(contentTiers) != metadataSubscriptionTiers) {
                contentTiers = eligibilityData.supportedTiers
                changedEligibility = 5
            }
            // onDemandTiers is only read here: a difference counts as a change when at least one
            // side is non-empty, and the stored value is not replaced.
            val shouldUpdateOnDemandTiers = !onDemandTiers.isNullOrEmpty() ||
                !metadataOnDemandTiers.isNullOrEmpty()
            if (shouldUpdateOnDemandTiers && onDemandTiers != metadataOnDemandTiers) {
                changedEligibility = 5
            }
        }

        eligibilityData.isDownloaded?.let {
            if (eligibilityData.isDownloaded != isDownloaded) {
                isDownloaded = eligibilityData.isDownloaded
                // 12 is kept only when no earlier step set 5; ownership going from false to true
                // plus a download change still returns 5, and no difference at all returns null.
                changedEligibility = changedEligibility
                    ?: 12
            }
        }
        return changedEligibility
    }
}
