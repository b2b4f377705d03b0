/*
 * Collects refinement pills and wraps them in an ExposedRefinementListModel. Each add call appends
 * one pill and returns the builder, so calls can be chained, and the pill order matches the call
 * order.
 */
package com.amazon.mp3.view.refinements

import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.RefinementPillModel

class BaseViewsRefinementModelBuilder {
    /**
     * Pills collect here in the order the add methods are called, and build passes this same list
     * on.
     */
    private val refinementFilterList: MutableList<RefinementPillModel> = ArrayList()
    fun addFilterModel(
        browseId: String?,
        blockRef: String?,
        title: String,
        selected: Boolean,
        parentCollection: FilterCollectionModel?,
        viewId: Int
    ): BaseViewsRefinementModelBuilder {
        // The nulls and false values fill slots this method has no parameters for, and viewId goes
        // to both the item and the pill that wraps it.
        val item = FilterItemModel(
            browseId,
            title,
            null,
            selected,
            blockRef,
            viewId,
            false,
            parentCollection,
            null
        )
        val filter = RefinementPillModel(blockRef, item, false, viewId)
        refinementFilterList.add(filter)
        return this
    }

    fun addFilterCollectionModel(
        blockRef: String?,
        title: String,
        filters: List<FilterItemModel>,
        canHaveMultipleSelections: Boolean,
        defaultSelectedFilter: FilterItemModel?,
        isSortCollection: Boolean,
        viewId: Int?
    ): BaseViewsRefinementModelBuilder {
        val collection = FilterCollectionModel(
            title,
            filters,
            blockRef,
            viewId,
            canHaveMultipleSelections,
            defaultSelectedFilter,
            isSortCollection
        )
        // Each child's parentCollection is set to the new collection so it can find its collection
        // later. A selected child is recorded as the sorting filter only for sort collections, and
        // if several are selected the last one in the list wins.
        for (item in filters) {
            item.parentCollection = collection
            if (item.selected && isSortCollection) collection.selectedSortingFilterModel = item
        }
        val filter = RefinementPillModel(blockRef, collection, false, viewId)
        refinementFilterList.add(filter)
        return this
    }

    fun build(): ExposedRefinementListModel {
        // The first argument is always null here, and the list holds one pill per add call made so
        // far.
        return ExposedRefinementListModel(null, refinementFilterList)
    }
}
