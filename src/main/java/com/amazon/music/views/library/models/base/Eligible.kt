package com.amazon.music.views.library.models.base

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * A model that is not a content model but whose eligibility (library and download state) follows
 * the item given by [eligibilityMetadata].
 */
interface Eligible {
    val eligibilityMetadata: ContentMetadata?

    /** Takes the new eligibility (ownership, download state) of that item. */
    fun updateEligibilityData(eligibilityData: ContentEligibilityData)
}
