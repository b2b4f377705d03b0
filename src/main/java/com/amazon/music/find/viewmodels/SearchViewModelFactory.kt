/*
 * Builds the search screen's view model. The factory is given every search service once and,
 * whenever the ViewModelProvider asks for a view model, passes those same instances into a new
 * SearchViewModel. Nothing is cached here, so keeping a view model across configuration changes is
 * left to the provider's store.
 */
package com.amazon.music.find.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.LibraryStateService
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.SearchSuggestionService
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.musicensembleservice.brush.Page

import org.slf4j.LoggerFactory

class SearchViewModelFactory(
    private val pageGridConverter: BaseContainerModelConverter<Page>,
    private val searchSuggestionService: SearchSuggestionService,
    private val searchHistoryService: SearchHistoryService,
    private val converterService: ConverterService,
    private val searchService: SearchService,
    private val searchMetricsService: SearchMetricsService,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val uiConfigurationService: UIConfigurationService,
    private val libraryStateService: LibraryStateService
) : ViewModelProvider.Factory {

    private val logger = LoggerFactory.getLogger(SearchViewModelFactory::class.java.name)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(p0: Class<T>): T {
        logger.debug("$TAG::create->creating SearchViewModel")
        return SearchViewModel(
            pageGridConverter,
            searchSuggestionService,
            searchHistoryService,
            converterService,
            searchService,
            searchMetricsService,
            searchFeaturesProvider,
            uiConfigurationService,
            libraryStateService
        ) as T
    }

    companion object {
        /**
         * Prefix that create puts in front of its debug message.
         */
        private const val TAG = "SPL"
    }
}
