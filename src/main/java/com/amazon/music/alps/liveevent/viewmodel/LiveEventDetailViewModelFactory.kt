/*
 * Builds a LiveEventDetailViewModel from the use case, page type, ref marker and associate tag
 * given at construction, plus a metrics provider looked up in the shared Providers registry each
 * time create runs. The requested class is never checked, so this factory only serves requests for
 * LiveEventDetailViewModel.
 */
package com.amazon.music.alps.liveevent.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.alps.liveevent.LiveEventModelUseCase
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.MetricsProvider

/**
 * Factory used to create a [LiveEventDetailViewModel].
 */
internal class LiveEventDetailViewModelFactory(
    private val useCase: LiveEventModelUseCase,
    private val pageType: PageType,
    private val refMarker: String,
    private val associateTag: String,
) : ViewModelProvider.Factory {
    /**
     * Required override that creates an instance of the ViewModel for the requested class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val useCase = useCase
        // The registry is keyed by the provider's original class name. The !! throws if that name
        // is null, while as? leaves metricsProvider null when no matching provider is registered.
        val metricsProvider = Providers.providerInstances.get(MetricsProvider::class.getOriginalClassName()!!) as? MetricsProvider
        val pageType = pageType
        val refMarker = refMarker
        val associateTag = associateTag
        // Because of generic erasure this cast is unchecked, so asking for any other class fails
        // only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return (LiveEventDetailViewModel(useCase, metricsProvider, pageType, refMarker, associateTag) as T)
    }
}
