/*
 * Hands ViewModelProvider a SearchHostViewModel built from the three injected services. The
 * requested modelClass is not examined, so every call produces the same type.
 */
package com.amazon.music.find.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.UIConfigurationService

import org.slf4j.LoggerFactory

class SearchHostViewModelFactory(
        private val searchMetricsService: SearchMetricsService,
        private val searchFeaturesProvider: SearchFeaturesProvider,
        private val uiConfigurationService: UIConfigurationService): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        logger.debug("$TAG::create->creating SearchViewModel")
        // The cast is unchecked and depends on the caller requesting SearchHostViewModel; the
        // arguments follow the view model's constructor order (metrics, UI configuration,
        // features), not the factory's own parameter order.
        @Suppress("UNCHECKED_CAST")
        return SearchHostViewModel(searchMetricsService, uiConfigurationService, searchFeaturesProvider) as T
    }
    companion object {
        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(SearchHostViewModelFactory::class.java.name)
    }
}
