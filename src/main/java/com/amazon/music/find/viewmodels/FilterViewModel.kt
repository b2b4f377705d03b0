/*
 * Keeps a private working copy of the parent search view model's filter selections while the
 * filter dialog is open, so edits never touch the parent until they are applied. onResume clones
 * the parent's selections twice, one copy to edit and one as a fixed baseline, then converts the
 * working copy into page grid data. Each toggle compares the working copy with the baseline and
 * publishes isPristine when that result changes. applyFilters hides the dialog, hands the working
 * copy to the parent and drops both copies, so parentViewModel must be set before onResume for
 * anything to load.
 */
package com.amazon.music.find.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.amazon.music.find.converter.PageGridViewModelConverter
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.filter.HideFilterDialogReason
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContextDefault
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

import org.slf4j.LoggerFactory

/**
 * ViewModel for the Filter Menu Dialog feature.
 */

class FilterViewModel(private val pageGridConverter: PageGridViewModelConverter<SearchFilterSelections>,
                      private val searchMetricsService: SearchMetricsService,
                      private val searchFeaturesProvider: SearchFeaturesProvider) : BasePageGridViewModel() {

    /** Parent view model that owns the filter. Should be set before usage.
     */
    var parentViewModel: SearchViewModel? = null

    /** True if the current filter criteria is the same as the initial filter criteria.
     */
    private val mIsPristine = MutableLiveData<Boolean>()
    /**
     * Stays unset until the first toggle posts a value, so observers see no value before any edit.
     */
    val isPristine: LiveData<Boolean> get() = mIsPristine

    /**
     * Within this class it is only ever posted false, from hide.
     */
    private val mIsFilterDialogVisible = MutableLiveData<Boolean>()
    val isFilterDialogVisible: LiveData<Boolean> get() = mIsFilterDialogVisible

    // Current filter selections
    private var mCurrentFilterSelections: SearchFilterSelections? = null
    /**
     * Baseline cloned in onResume and never mutated, used only for the pristine comparison; while
     * it is null, toggles skip that check.
     */
    private var mInitialFilterSelections: SearchFilterSelections? = null

    /**
     * Passes the quality-filter feature flag through unchanged.
     */
    fun showIvyAudioFilters(): Boolean {
        return searchFeaturesProvider.areQualityFiltersEnabled
    }

    override fun getUiPageType(): PageType =
        PageType.SEARCH_FILTER

    /**
     * ResetFilterSelection
     *
     * Reset the filter selection
     */
    fun resetFilterSelection() {
        // Nothing happens, and no metric is sent, when there is no working copy, as before
        // onResume or after applyFilters; the library flag is false when no parent is set.
        mCurrentFilterSelections?.also {
            it.reset()
            searchMetricsService.trackClearFilterButtonUiClick(SearchExperienceMode.SEARCH_FILTER, parentViewModel?.isLibrary() == true)
        }
    }

    override fun onResume() {
        logger.debug("$TAG::onResume. parentViewModel=$parentViewModel")
        // Without a parent, both copies keep their old values and no page data is rebuilt.
        parentViewModel?.let { parent ->
            // so that we don't affect parent filter selection
            mCurrentFilterSelections = parent.cloneFilterSelections()
            // save the initial filter for pristine check later
            mInitialFilterSelections = parent.cloneFilterSelections()
            mCurrentFilterSelections?.also { show(it) }
        }
    }

    /**
     * Show filters enabled for the given content type and filter selection.
     *
     * @param filterSelections The filter selection
     */
    private fun show(filterSelections: SearchFilterSelections?) {
        // A fresh default execution context is built for each call.
        val ecd = ExecutionContextDefault.Builder().build()

        mCurrentFilterSelections = filterSelections
        filterSelections?.also {
            // The finally block clears the fetching flag even when conversion throws; the
            // exception is only logged, so earlier page data stays in place.
            setIsFetching(true)
            try {
                updatePageData(ecd, pageGridConverter.convert(filterSelections))
            } catch (t: Exception) {
                logger.error("$TAG::Error updating filter selection: ${t.message}")
            } finally {
                setIsFetching(false)
            }
        }
    }

    /**
     * With no argument the reason is CANCEL; any other reason hides the dialog but records no
     * metric.
     */
    fun hide(hideFilterDialogReason: HideFilterDialogReason = HideFilterDialogReason.CANCEL) {
        mIsFilterDialogVisible.postValue(false)
        when (hideFilterDialogReason) {
            HideFilterDialogReason.APPLY_FILTERS -> {
                searchMetricsService.trackApplyFilterButtonUiClick(SearchExperienceMode.SEARCH_FILTER, parentViewModel?.isLibrary() == true)
            }
            HideFilterDialogReason.CANCEL -> searchMetricsService.trackCancelFilterButtonUiClick(SearchExperienceMode.SEARCH_FILTER, parentViewModel?.isLibrary() == true)
            else -> {}
        }
    }

    /**
     * hide runs first, so the apply metric is recorded even when there are no selections to hand
     * over.
     */
    fun applyFilters() {
        hide(HideFilterDialogReason.APPLY_FILTERS)
        mCurrentFilterSelections?.also { selections ->
            parentViewModel?.updateFilterSelections(selections)
        }

        // After both copies are cleared, later edits and resets do nothing until onResume clones
        // fresh ones.
        mCurrentFilterSelections = null
        mInitialFilterSelections = null
    }

    /**
     * updateFilterSelection
     *
     * Update the filter selection
     *
     * @param filterId The filter selection ID to update
     */
    fun updateFilterSelection(filterId: String) {
        // Each call toggles one id: for example, "x" in {x, y} gives {y}, and toggling "x" again
        // restores {x, y}, which equals the baseline, so the view is pristine again.
        mCurrentFilterSelections?.also { filterSelections ->
            if (filterSelections.containsSelection(filterId)) {
                filterSelections.removeSelection(filterId)
            } else {
                filterSelections.addSelection(filterId)
            }

            mInitialFilterSelections?.also { initialFilterSelections ->
                val isSelectedSet = filterSelections.selectionsEqual(initialFilterSelections.selections)
                // Posts only when the result differs from the current value, so observers are not
                // notified twice for the same state.
                if (this.isPristine.value != isSelectedSet) {
                    this.mIsPristine.postValue(isSelectedSet)
                }
            }
        }
    }

    override fun onRefresh() {
        // no op
    }
    /**
     * The callback is never invoked.
     */
    override fun fetchRequestState(
            trackIds: List<Long>,
            trackAsins: List<String>,
            callback: (List<ContentOwnershipItem>) -> Unit) {
        // no op
    }

    companion object {
        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(FilterViewModel::class.java.name)
    }
}
