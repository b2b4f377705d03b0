/*
 * A mixin interface with default click and reset handling that links a refinement overflow view to
 * a RefinementCallback. Clicking a filter collection shows its filters and records it as
 * currentFilterCollection. Clicking a filter item forwards it to the callback. On reset, the
 * callback receives the current collection. If there is none, it receives the one given to
 * setCatalogModel, and if that is also missing it gets the no-argument call. Implementers provide
 * the view, the callback and storage for both collection properties.
 */
package com.amazon.mp3.view

import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.SimpleClickListenerProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.views.RefinementOverflowView

interface RefinementOverflowContainer : SimpleClickListenerProvider, StateChangeProvider {
    val refinementOverflowView: RefinementOverflowView
    val refinementCallback: RefinementCallback
    var currentFilterCollection: FilterCollectionModel?
    var singleCollectionModel: FilterCollectionModel?

    override fun onClick(item: Any?) {
        // Items of any other type, including null, are ignored.
        when {
            item is FilterCollectionModel -> {
                showFilterDetail(item)
            }
            item is FilterItemModel -> {
                refinementCallback?.onChildFilterClick(item)
            }
        }
    }

    override fun onResetState(type: String?) {
        // For example, with current null and single set, the call is onFiltersReset(single). With
        // both set, current wins. With both null, the call is onFiltersReset().
        currentFilterCollection.let {
            if (it == null) {
                singleCollectionModel
            } else {
                it
            }
        }?.apply {
            refinementCallback?.onFiltersReset(this)
        } ?: run {
            refinementCallback?.onFiltersReset()
        }
    }

    /**
     * Only sets the fallback used by onResetState. Nothing is displayed, and
     * currentFilterCollection is not changed.
     */
    fun setCatalogModel(filterCollectionModel: FilterCollectionModel) {
        singleCollectionModel = filterCollectionModel
    }

    private fun showFilterDetail(filterModel: FilterCollectionModel) {
        // Null entries are dropped from the filter list before display. The title is shown with
        // the filters.
        refinementOverflowView.display(filterModel.filters.filterNotNull(), filterModel.title)
        currentFilterCollection = filterModel
    }
}
