/*
 * The view model provider calls create to get the car mode search view model. The eight services
 * held here go to its constructor in a fixed order, so any change to that constructor's parameters
 * must be matched here.
 */
package com.amazon.music.find.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchResultTransformerService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.musicensembleservice.brush.Page

/**
 * Builds only CarModeSearchViewModel, passing every dependency straight through.
 */
class CarModeSearchViewModelFactory(
    private val pageGridConverter: BaseContainerModelConverter<Page>,
    private val converterService: ConverterService,
    private val transformerService: SearchResultTransformerService,
    private val searchService: SearchService,
    private val searchMetricsService: SearchMetricsService,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val uiConfigurationService: UIConfigurationService,
    private val searchHistoryService: SearchHistoryService
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked because create ignores the requested class and always returns a
     * CarModeSearchViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(p0: Class<T>): T {
        // p0 is not read, so this factory should be asked only for CarModeSearchViewModel; with
        // erasure the cast passes here, and a mismatch shows only where the caller uses the
        // result.
        return CarModeSearchViewModel(
            pageGridConverter,
            converterService,
            transformerService,
            searchService,
            searchMetricsService,
            searchFeaturesProvider,
            uiConfigurationService,
            searchHistoryService
        ) as T
    }
}
