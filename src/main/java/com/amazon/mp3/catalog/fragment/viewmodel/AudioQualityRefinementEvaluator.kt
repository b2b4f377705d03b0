/*
 * Decides whether a refinement filter applies to a piece of content, based on the set of content
 * encoding keys it offers.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import com.amazon.mp3.view.refinements.RefinementFilterType

class AudioQualityRefinementEvaluator(private val contentEncodings: Set<String>?): RefinementEvaluator {
    private val audioQualityFilterMap by lazy {
        mapOf(
            RefinementFilterType.RA360 to "ra360Available",
            RefinementFilterType.ATMOS to "atmosAvailable",
            RefinementFilterType.ULTRA_HD to "uhdAvailable"
        )
    }

    override fun isEligible(refinementContentType: RefinementFilterType): Boolean {
        return if (audioQualityFilterMap.containsKey(refinementContentType)) {
            // Filter types missing from the map are always eligible. A mapped type needs its key
            // in contentEncodings, so null encodings make it ineligible. Example:
            // {"atmosAvailable"} allows ATMOS but not ULTRA_HD.
            contentEncodings?.contains(audioQualityFilterMap[refinementContentType] ?: "") == true
        } else {
            true
        }
    }
}
