/*
 * Reads the selected sort option from the page grid held in pageData, which can be given at
 * construction or replaced later through setPageData.
 */
package com.amazon.mp3.library.provider

import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.PageGridViewModel

class LibraryCurrentRefinementStateProvider(
    private var pageData: MutableLiveData<PageGridViewModel>? = null
) : CurrentRefinementStateProvider {

    fun setPageData(pageData: MutableLiveData<PageGridViewModel>?) {
        this.pageData = pageData
    }

    /**
     * Returns null when there is no page data, no refinement list, no sort collection or no
     * selection. Only the first ExposedRefinementListModel is searched. The sort filter is the
     * collection whose title equals the SORT display name, and the selected option's title is
     * mapped back to a type through getRefinementTypeFromDisplayName.
     */
    override fun getCurrentRefinementSortFilterType(): RefinementFilterType? {
        val pageGridViewModel = pageData?.value
        val refinementModel = pageGridViewModel?.models?.filterIsInstance<ExposedRefinementListModel>()?.getOrNull(0)
        val filterModel =
            refinementModel?.getFilterModels()?.firstOrNull { it.isCollection() && it.getCollectionModel()?.title == RefinementFilterType.getDisplayName(RefinementFilterType.SORT) } as? FilterCollectionModel

        return filterModel?.selectedSortingFilterModel?.title?.let { RefinementFilterType.getRefinementTypeFromDisplayName(it) }
    }
}
