package com.amazon.music.views.library.models.base

import com.amazon.music.ContentAccessType

/**
 * A shareable data object between a parent model and any implementation of [EligibilityMetadata]
 *
 * @property isOwned [Boolean] if user owns the given content or not
 * @property isDownloaded [Boolean] if given content is downloaded or not
 * @property supportedTiers @see [ContentAccessType] enum for constant values to be used here
 */
class ContentEligibilityData(
    val isOwned: Boolean? = null,
    val isDownloaded: Boolean? = null,
    val supportedTiers: Set<ContentAccessType>? = null
) {

    /**
     * All three fields are compared including nulls, so an unknown (null) value differs from
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentEligibilityData) return false

        if (isOwned != other.isOwned) return false
        if (isDownloaded != other.isDownloaded) return false
        // Set equality ignores order and compares only the members.
        if (supportedTiers != other.supportedTiers) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, matching equals; data with all fields null hashes to 0.
        var result = isOwned?.hashCode() ?: 0
        result = 31 * result + (isDownloaded?.hashCode() ?: 0)
        result = 31 * result + (supportedTiers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentEligibilityData(isOwned=$isOwned, isDownloaded=$isDownloaded, supportedTiers=$supportedTiers)"
    }
}
