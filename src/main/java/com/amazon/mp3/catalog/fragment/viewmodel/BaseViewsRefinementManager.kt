package com.amazon.mp3.catalog.fragment.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.resetRefinementFilterModels
import com.amazon.mp3.view.refinements.BaseViewRefinementFilter
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * @param dataProvider: a data provider responsible for managing the data representation of the page for which this manager can provide refinements for.
 */
class BaseViewsRefinementManager(private val dataProvider: RefinementDataProvider) {
    // changedListener is the callback that will be triggered when a change occurs to a filter.
    var changedListener: OnFilterChangedListener? = null

    // pageData is a MutableLiveData object that hold the page data.
    private var pageData: MutableLiveData<PageGridViewModel>? = null

    // Keeps a reference to the complete set of data that can be filtered by refinements.
    var unfilteredFilterableBaseViewModels: List<BaseViewModel>? = null
        /**
         * Only updateUnfilteredData assigns this, so every filter pass starts from the snapshot
         * taken there.
         */
        private set

    // selectedRefinementFilter is a set of selected refinement filters.
    private val selectedRefinementFilters = LinkedHashSet<RefinementFilterType>()

    /**
     * Until this is called, pageData stays null, the retrieve functions return null and page
     * updates get no LiveData to change.
     */
    fun observePageData(pageData: MutableLiveData<PageGridViewModel>) {
        this.pageData = pageData
    }

    /**
     * Replaces the snapshot but keeps the selected filters, so the next applyRefinementFilters
     * uses the new data with the current selection.
     */
    fun updateUnfilteredData(pageGridViewModel: PageGridViewModel?) {
        unfilteredFilterableBaseViewModels = dataProvider.createUnfilteredData(pageGridViewModel)
    }

    /**
     * Function that decides whether or not the view needs to show the filter icon
     * @return True if there is some filterable data on the page, false otherwise
     */
    fun hasFilterableData(): Boolean {
        // Null means no data has been loaded yet, so it counts as having nothing to filter.
        return unfilteredFilterableBaseViewModels?.isNotEmpty() ?: false
    }

    /**
     * Retrieves the filtered models lists without updating the page grid view model
     */
    fun getFilteredDataList(context: Context): List<BaseViewModel> {
        // Uses the current selection but leaves pageData untouched; returns an empty list when no
        // snapshot exists.
        return unfilteredFilterableBaseViewModels?.let {
            val filter = BaseViewRefinementFilter()
            // This return leaves getFilteredDataList itself, not just the let block.
            return filter.applyFiltersToModels(it, selectedRefinementFilters, context)
        } ?: emptyList()
    }

    fun areFilterSelectionsEmpty(): Boolean {
        return selectedRefinementFilters.isEmpty()
    }

    /**
     * Applies the given filters to the list of filterable BaseViewModels (unfilteredFilterableBaseViewModels),
     * updating each UI element on the current page to reflect these changes.
     *
     * @param context : the context used to get the correct filter text
     * @param pageDescriptorModels : The header models to apply to each page update
     * @param appendedModels: The models to add at the end of the list
     */
    fun applyRefinementFilters(context: Context, pageDescriptorModels: List<BaseViewModel>?=null, appendedModels: List<BaseViewModel>?=null) : List<BaseViewModel>{
        val filteredModels = mutableListOf<BaseViewModel>()

        // Apply filters to unfiltered refinement models
        unfilteredFilterableBaseViewModels?.let { unfilteredModels ->
            // If all refinement filters have been removed, reset to unfiltered data
            if (selectedRefinementFilters.isEmpty()) {
                // With no selection, the page gets the original snapshot models back.
                updatePageGridViewModelWithFilteredResults(unfilteredModels, pageDescriptorModels, appendedModels)
                // Returns the snapshot list itself, so its track positions are the ones set when
                // it was loaded.
                return unfilteredModels
            }

            // VisualRowItemModel results are copied, so the position below is set on the copy and
            // not on the model in the snapshot.
            val filter = BaseViewRefinementFilter()
            filter.applyFiltersToModels(
                unfilteredModels,
                selectedRefinementFilters,
                context
            ).forEachIndexed { index, model ->
                // Update filteredModels with a copy of the model at index, if the model is a VisualRowItemModel
                (model as? VisualRowItemModel)?.copy()?.let { copy ->
                    // Update the metadata of the filtered copy
                    updateFilteredModel(copy, index)
                    // Add the copied model with the updated position to the list of filtered rows
                    filteredModels.add(copy)
                } ?: filteredModels.add(model)
            }

            // Headers and appended models are passed through only on this path and the
            // empty-selection path.
            updatePageGridViewModelWithFilteredResults(filteredModels, pageDescriptorModels, appendedModels)
        } ?: Log.debug(TAG, "no models to filter")
        // This is empty when no snapshot exists, because nothing was added.
        return filteredModels
    }

    /**
     * Updates an existing copy of a filtered model instance
     *
     * @param model: the model to update
     * @param index: the index of the model in its parent list
     */
    private fun updateFilteredModel(model: VisualRowItemModel, index: Int) {
        (model.metadata as? TrackMetadata)?.apply {
            // Zero-based position in the filtered list. If two rows were filtered out before it,
            // the third remaining row gets 2.
            trackPosition = index
        }
    }

    /**
     * Updates the selected filter set from the given filter item.
     */
    fun updateSelectedFilterSet(filter: FilterItemModel) {
        // A title with no matching RefinementFilterType changes nothing and notifies no one.
        val selectedFilter = RefinementFilterType.getRefinementTypeFromDisplayName(filter.title)
        selectedFilter?.let {
            if (filter.selected) {
                // The set ignores a filter that is already selected, but the listener below is
                // still called.
                selectedRefinementFilters.add(it)
            } else {
                selectedRefinementFilters.remove(it)
            }
            // Called on every toggle of a known filter, even when the set did not change.
            onFilterToggled(it, filter.selected)
        }
    }

    /**
     * Returns the number of filters that have been selected
     *
     * @return number of selected filters
     */
    fun selectedRefinementCount(): Int = selectedRefinementFilters.size

    /**
     * Handles how registered observers should react to a filter selection changing.
     *
     * @param refinementChanged: the downloaded, album, track, etc. filter that was toggled
     * @param isEnabled: select or unselected state
     */
    protected open fun onFilterToggled(refinementChanged: RefinementFilterType, isEnabled: Boolean) {
        // Only the DOWNLOADED filter reaches changedListener. Other filters change the selection
        // set without a callback.
        when (refinementChanged) {
            RefinementFilterType.DOWNLOADED -> changedListener?.downloadSelectionChanged(isEnabled)
            else -> Unit
        }
    }

    /**
     * Resets the ExposedRefinementListModel modelData on the refinement model being shown,
     * removes all filters from selectedRefinementFilters, notifies the registered changedListener
     * that the filter has been removed, and updates the page
     */
    fun resetRefinementFilters() {
        retrieveRefinementListModel()?.let { refinementListModel ->
            // Reset the FilterModels
            refinementListModel.resetRefinementFilterModels()
        }

        selectedRefinementFilters.clear()
        // Reports downloaded as off on every reset, whether or not it was selected.
        onFilterToggled(RefinementFilterType.DOWNLOADED, false)
        val filterableEntryModelContainer = retrieveFilterableBaseViewModelsContainer()

        // Headers and appended models are passed as null here. Nothing is updated when no snapshot
        // exists.
        unfilteredFilterableBaseViewModels?.let { unfilteredModels ->
            dataProvider.updatePageGridViewModelWithFilteredResults(
                unfilteredModels,
                filterableEntryModelContainer,
                pageData,
                null,
                null
            )
        }
    }

    /**
     * Attempts to extract a BaseViewContainerModel with the tag FILTERABLE_MODELS_CONTAINER_TAG
     * from the PageGridViewModel retrieved from pageData
     */
    @Suppress("UNCHECKED_CAST")
    fun retrieveFilterableBaseViewModelsContainer(): BaseViewContainerModel<BaseViewModel>? {
        // Takes the first container carrying the tag. The trailing null.also only logs a warning
        // when none is found.
        return (pageData?.value as? PageGridViewModel)?.models?.firstNotNullOfOrNull { model ->
            (model as? BaseViewContainerModel<BaseViewModel>)?.takeIf { it.tags?.contains("FILTERABLE_MODELS_CONTAINER_TAG") == true }
        } ?: null.also { Log.warning(TAG, "Unable to container model for filterable BaseView models") }
    }

    /**
     * Attempts to extract an ExposedRefinementListModel from the PageGridViewModel retrieved from pageData
     */
    fun retrieveRefinementListModel(): ExposedRefinementListModel? {
        // Takes the first ExposedRefinementListModel on the page, or logs a warning and returns
        // null.
        return (pageData?.value as? PageGridViewModel)?.models?.firstNotNullOfOrNull { model ->
            model as? ExposedRefinementListModel
        } ?: null.also { Log.warning(TAG, "Unable to find ExposedRefinementListModel in page model") }
    }

    /**
     * Attempts to find a filter model by title in the filter list of the ExposedRefinementListModel
     * retrieved from pageData
     */
    fun retrieveFilterModelByTitle(title: String): FilterModel? {
        // Collection entries are matched on collectionModel's title and other entries on
        // itemModel's title. The first match wins.
        return retrieveRefinementListModel()?.filterModels?.firstNotNullOfOrNull { model ->
            if (!model.isCollection) {
                model.itemModel?.takeIf { it.title == title }
            } else {
                model.collectionModel?.takeIf { it.title == title }
            }
        }
    }

    /**
     * Helper function for updating the page with a collection of filtered entries
     */
    private fun updatePageGridViewModelWithFilteredResults(
        filteredBaseViewModels: List<BaseViewModel>?,
        pageDescriptorModels: List<BaseViewModel>?,
        appendedModels: List<BaseViewModel>?,
    ) {
        dataProvider.updatePageGridViewModelWithFilteredResults(
            filteredBaseViewModels,
            retrieveFilterableBaseViewModelsContainer(),
            pageData,
            pageDescriptorModels,
            appendedModels
        )
    }

    /**
     * Lets a holder expose its manager. A null value means no refinements are available.
     */
    interface Provider {
        fun getRefinementManager(): BaseViewsRefinementManager?
    }

    companion object {
        private val TAG: String = BaseViewsRefinementManager::class.java.simpleName

        /**
         * Only a non-collection filter adds a details entry. For a collection, the event is sent
         * with an empty content list.
         */
        fun sendRefinementUiClickMetric(
            filterModel: FilterModel,
            pageType: PageType,
        ) {
            val details: MutableList<Map<String, String?>> = ArrayList()

            filterModel.itemModel?.takeIf { !filterModel.isCollection() }?.let { itemModel ->
                details.add(mapOf<String, String?>(
                    "filters" to itemModel.title,
                    "selected" to itemModel.selected.toString()
                ))
            }

            val event = UiClickEvent.builder(ActionType.SELECT_REFINEMENT)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withPageType(pageType)
                .withContentInfo(details).build()

            MetricsHolder.getManager().handleEvent(event)
        }
    }
}
