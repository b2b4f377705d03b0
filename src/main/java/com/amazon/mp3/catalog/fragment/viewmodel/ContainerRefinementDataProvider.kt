package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class ContainerRefinementDataProvider: RefinementDataProvider {
    /**
     * For this particular implementation, the unfilteredData source is either
     * the BaseViewContainerModel holding all filterable models, or a list of loose
     * filterable BaseViewModels. The filterable list is all models tagged with
     * FILTERABLE_MODEL_TAG.
     */
    override fun createUnfilteredData(pageGridViewModel: PageGridViewModel?): List<BaseViewModel> {
        // A tagged container takes priority. The cast keeps the container's own models list as the
        // unfiltered source.
        val filterableModelsContainer = pageGridViewModel?.models?.firstNotNullOfOrNull { model ->
            (model as? BaseViewContainerModel<*>)?.takeIf { it.tags?.contains("FILTERABLE_MODELS_CONTAINER_TAG") == true }
        } as? BaseViewContainerModel<BaseViewModel>

        // Without a container, it falls back to loose models tagged FILTERABLE_MODEL_TAG. A null
        // page or model list gives an empty list.
        return filterableModelsContainer?.models ?: pageGridViewModel?.models
                ?.filter { it.tags?.contains(
                    "FILTERABLE_MODEL_TAG"
                ) == true }
            ?: emptyList()
    }

    override fun updatePageGridViewModelWithFilteredResults(
        filteredBaseViewModels: List<BaseViewModel>?,
        filterableModelsContainer: BaseViewContainerModel<BaseViewModel>?,
        pageData: MutableLiveData<PageGridViewModel>?,
        pageDescriptorModels: List<BaseViewModel>?,
        appendedModels: List<BaseViewModel>?,
    ) {
        // If no filtered models, exit
        if (filteredBaseViewModels == null) {
            // A null list leaves the page as it is.
            return
        }

        // In the loose-model case nothing happens when pageData is null.
        if (filterableModelsContainer == null) {
            // Overwrite page to swap filterable models in their current place
            pageData?.let { swapFilterablesInPlace(filteredBaseViewModels, it) }
        } else {
            Log.debug(
                ContainerRefinementDataProvider::class.java.simpleName,
                "Updating container of filterable entities with filtered entities"
            )
            // In the container case the container is updated directly and pageData is not posted.
            filterableModelsContainer.updateModels(filteredBaseViewModels)
        }
    }

    /**
     * Swaps an old set of filterable models (made of  loose models, not a BaseViewContainerModel)
     * with a new set of filterable models that have been filtered
     *
     * @param filteredModels: The list of filtered BaseViewModels
     * @param pageLiveData: The unaffected page model
     */
    private fun swapFilterablesInPlace(filteredModels: List<BaseViewModel>, pageLiveData: MutableLiveData<PageGridViewModel>) {
        // With no page value or no models, nothing is changed.
        val pageModel: PageGridViewModel = pageLiveData.value ?: return

        // The set of models in the page that is to be updated with the filtered set
        val models = pageModel.models ?: return

        // The filtered models are placed after the model tagged as pre-filterable content
        val firstIndex = models.indexOfFirst { it.tags?.contains("PRE_FILTERABLE_CONTENT_TAG") == true }

        // If no pre-filterable content model is found, exit
        if (firstIndex == -1) return

        // Remove all filterable models from the model list
        val nonFilterableModels: List<BaseViewModel> =
            models.filter { it.tags?.contains("FILTERABLE_MODEL_TAG") != true }
        // For [header, marker, f1, f2, footer], firstIndex is 1. The non-filterable list is
        // [header, marker, footer], and inserting g1 at 2 gives [header, marker, g1, footer].
        // postValue lets this run off the main thread.
        val mutableNonFilterable = nonFilterableModels.toMutableList()

        // Place the filtered models in the non-filterable model list
        mutableNonFilterable.addAll(firstIndex + 1, filteredModels)

        // Update the PageGridViewModel models source
        pageModel.updateModels(mutableNonFilterable)

        // Post to trigger the observer method
        pageLiveData.postValue(pageModel)
    }
}
