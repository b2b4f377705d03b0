package com.amazon.mp3.catalog.fragment.viewmodel

import com.amazon.mp3.view.refinements.RefinementFilterType

/**
 * Decides whether a refinement filter applies to the content a refinement list is built for.
 */
interface RefinementEvaluator {
    fun isEligible(refinementContentType: RefinementFilterType): Boolean
}
