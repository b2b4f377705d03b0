/*
 * The view model provider calls create, which builds the filter view model from the
 * filter-selection page grid converter, the metrics service and the features provider, in that
 * order.
 */
package com.amazon.music.find.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.find.converter.PageGridViewModelConverter
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.providers.SearchFeaturesProvider

/**
 * Builds only FilterViewModel, passing every dependency straight through.
 */
class FilterViewModelFactory(
    private val pageGridConverter: PageGridViewModelConverter<SearchFilterSelections>,
    private val searchMetricsService: SearchMetricsService,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : ViewModelProvider.Factory {

    /**
     * The requested class p0 is not read, so the unchecked cast holds only when FilterViewModel is
     * what was asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(p0: Class<T>): T {
        return FilterViewModel(pageGridConverter, searchMetricsService, searchFeaturesProvider) as T
    }
}
