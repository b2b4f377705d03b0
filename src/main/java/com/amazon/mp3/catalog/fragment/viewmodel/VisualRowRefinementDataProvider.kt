/*
 * Supplies the data for filtering a page made of visual rows. createUnfilteredData pulls only the
 * VisualRowItemModel entries out of a page. updatePageGridViewModelWithFilteredResults rebuilds
 * the page's model list in a fixed order: descriptor models, then filtered results, then any
 * appended models. It then posts the updated page to the LiveData.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.MutableLiveData

import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class VisualRowRefinementDataProvider : RefinementDataProvider {
    /**
     * Returns null when the page or its model list is null. Otherwise it returns a new list of the
     * visual rows in page order, which may be empty.
     */
    override fun createUnfilteredData(pageGridViewModel: PageGridViewModel?): List<BaseViewModel>? =
        pageGridViewModel?.models?.let {
            ArrayList<BaseViewModel>().apply {
                for (item in it) {
                    if (item is VisualRowItemModel) {
                        add(item)
                    }
                }
            }
        }

    override fun updatePageGridViewModelWithFilteredResults(
        filteredBaseViewModels: List<BaseViewModel>?,
        filterableModelsContainer: BaseViewContainerModel<BaseViewModel>?,
        pageData: MutableLiveData<PageGridViewModel>?,
        pageDescriptorModels: List<BaseViewModel>?,
        appendedModels: List<BaseViewModel>?
    ) {
        // Not all pages have descriptorsModels
        // If there are no descriptor models, we need to keep the other models in pageData updated

        val descriptorModels = pageDescriptorModels ?: (pageData?.value?.models?.filterNot {
            // When no descriptor models are passed, the page's current models that are neither
            // visual nor text rows stand in for them, so they survive the refresh.
            it is VisualRowItemModel || it is TextRowItemModel
        })
        // listOfNotNull drops a null list, so a null filtered result leaves only the descriptors.
        val allModels = listOfNotNull(
            descriptorModels,
            filteredBaseViewModels
        ).flatten()

        // Updates the current PageGridViewModel in place and then posts that same instance. A null
        // page value gives null here.
        val updatedViewModel = pageData?.value?.also { viewModel ->
            val updatedVisualModelsList = when {
                // if appendedModels exist, add them after allModels
                appendedModels.orEmpty().isNotEmpty() -> listOfNotNull(allModels, appendedModels).flatten()
                else -> allModels
            }
            viewModel.updateModels(updatedVisualModelsList)
        }

        // postValue hands the update to the main thread. It does nothing when pageData is null,
        // and posts null when pageData holds no value.
        pageData?.postValue(updatedViewModel)
    }
}
