/*
 * Exposes the sort option currently selected in a page's refinements, if any.
 */
package com.amazon.mp3.library.provider

import com.amazon.mp3.view.refinements.RefinementFilterType

interface CurrentRefinementStateProvider {

    fun getCurrentRefinementSortFilterType(): RefinementFilterType?
}
