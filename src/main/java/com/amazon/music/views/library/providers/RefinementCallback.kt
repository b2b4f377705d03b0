/*
 * Adds callbacks to the pill click handler: one for a filter picked inside a refinement, and two
 * for filter resets, one with no group and one for a given group.
 */
package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementPillModel

/**
 * Receives the taps of a refinement bar and its overflow.
 */
interface RefinementCallback : RefinementClickListenerProvider {
    override fun onClick(model: RefinementPillModel, view: View?)
    fun onChildFilterClick(filterModel: FilterModel)
    fun onFiltersReset()
    /**
     * This overload names the group whose filters are being reset.
     */
    fun onFiltersReset(model: FilterCollectionModel)
}
