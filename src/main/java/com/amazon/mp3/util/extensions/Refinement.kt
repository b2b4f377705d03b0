package com.amazon.mp3.util.extensions

import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

/**
 * Clear both collection and item selected filters.
 *
 * Note: In case of CollectionFilters the default selected filters are restored.
 */
fun ExposedRefinementListModel.resetRefinementFilterModels() {
    refinementList?.let { refinements ->
        refinements.forEach { refinement ->
            when {
                // The collection check comes first, so a collection pill is reset through its
                // collection model even if it also has an item model.
                refinement.content?.isCollection() == true -> resetCollectionRefinement(
                    refinement
                )

                refinement.content?.itemModel != null -> {
                    refinement.content?.itemModel?.let { filterModel ->
                        resetFilter(filterItemModel = filterModel, refinementPillModel = refinement)
                    }
                }
            }
        }
    }
}

/**
 * Note: the code below checks for both null childModel and null models.
 */
private fun resetCollectionRefinement(refinementPillModel: RefinementPillModel) {
    refinementPillModel.content?.collectionModel?.let { collectionModel ->
        collectionModel.filters?.let { filterModels ->
            filterModels.filterNotNull().forEach { filterModel ->
                filterModel.selected = filterModel.isDefaultFilter
            }
        }
        // The sort selection goes back to its default along with the filter flags, and the pill is
        // then updated once.
        collectionModel.selectedSortingFilterModel = collectionModel.defaultSelectedFilter
        refinementPillModel.updateFilterModel(collectionModel)
    }

}

private fun resetFilter(filterItemModel: FilterItemModel, refinementPillModel: RefinementPillModel){
    // Only a selected filter is cleared and pushed to the pill, so unselected filters trigger no
    // update.
    if (filterItemModel.selected) {
        filterItemModel.selected = false
        refinementPillModel.updateFilterModel(filterItemModel)
    }
}

/**
 * To check if there are applied refinements or not.
 */
fun ExposedRefinementListModel.areRefinementsApplied(): Boolean {
    return filterModels
        .filter {
            if (it.isCollection) {
                // A collection counts as refined only when some selected filter is not a default;
                // selected defaults alone do not count.
                !it.collectionModel?.filters?.filter { it?.selected == true && !it.isDefaultFilter }.isNullOrEmpty()
            } else {
                it.itemModel?.selected == true
            }
        }
        .isNotEmpty()
}

/**
 * Extracts the ExposedRefinementListModel from the UniversalAdapter.
 *
 * @return Returns ExposedRefinementListModel object if exists, or else null.
 */
internal fun UniversalAdapter.getRefinementsModel(): ExposedRefinementListModel? {
    // If the adapter holds several refinement models, only the first is returned.
    return items
        .filterIsInstance<ExposedRefinementListModel>()
        .firstOrNull()
}
