/*
 * Holds a deep copy of a filter collection for one single-select sort menu session. Clicks edit
 * only the copy, and isDataChanged compares the selected sort titles of the copy and the original.
 * commit writes the copy's choices back, while reset restores the copy to its defaults.
 */
package com.amazon.mp3.view.refinements

import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel

/**
 *  It is used within a single session of the overflow menu lifecycle.
 *
 * Once the menu is closed and the session ends, the changes that the user has made will be discarded unless the commit() method is called.
 */
class SingleSelectRefinementOverflowSession(private val originalCollection : FilterCollectionModel) : RefinementOverflowSession {
    override val tempCollection = originalCollection.deepCopy()

    /**
     * Deselects every sibling in the clicked item's parent collection. It then mirrors the clicked
     * item's own selected flag, as the caller left it, into the collection's selected sort.
     */
    override fun updateFilterCollectionModel(clickedFilterItemModel: FilterItemModel?) {
        clickedFilterItemModel ?: return
        
        val pCollection = clickedFilterItemModel.parentCollection?: return

        for (filterItemModel in pCollection.filters) {
            if (filterItemModel == clickedFilterItemModel) {
                continue
            }
            filterItemModel?.let { it.selected = false }
        }

        if (clickedFilterItemModel.selected) {
            pCollection.selectedSortingFilterModel = clickedFilterItemModel
        } else {
            pCollection.selectedSortingFilterModel = null
        }
    }

    override fun isDataChanged(): Boolean {
        val orgSort = originalCollection.selectedSortingFilterModel?.title
        val tempSort = tempCollection.selectedSortingFilterModel?.title

        return orgSort != tempSort
    }

    override fun commit() {
        val origFilters = originalCollection.filters
        val tempFilters = tempCollection.filters

        // Copying goes index by index, so a size mismatch aborts without touching anything; null
        // entries in the copy are skipped.
        if (origFilters.size != tempFilters.size) {
            return
        }

        for (i in 0 until origFilters.size) {
            val selected = tempFilters[i]?.selected ?: continue
            origFilters[i]?.let { it.selected = selected }
        }
        originalCollection.selectedSortingFilterModel = tempCollection.selectedSortingFilterModel
    }

    override fun reset() {
        tempCollection.filters?.forEach {
            // Items whose isDefaultFilter is null keep their current selection.
            it?.selected = it?.isDefaultFilter?: return@forEach
        }

        tempCollection.selectedSortingFilterModel = originalCollection.defaultSelectedFilter
    }
}
