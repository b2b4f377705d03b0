package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * How a BaseViewsRefinementManager finds the filterable models of a page and puts the filtered
 * ones back into it.
 */
interface RefinementDataProvider {
    fun createUnfilteredData(pageGridViewModel: PageGridViewModel?): List<BaseViewModel>?

    fun updatePageGridViewModelWithFilteredResults(
        filteredBaseViewModels: List<BaseViewModel>?,
        filterableModelsContainer: BaseViewContainerModel<BaseViewModel>?,
        pageData: MutableLiveData<PageGridViewModel>?,
        pageDescriptorModels: List<BaseViewModel>?,
        appendedModels: List<BaseViewModel>?
    )
}
