/*
 * Builds the search UI's configuration objects and filter metadata from Android string resources,
 * feature gating and the feature configuration provider. Every property is a getter that creates a
 * new object on each read. As a result, gating or provider changes take effect on the next access
 * rather than being fixed at construction. getFilterMetadata reuses myMusicFilterElement for its
 * library container, so it shares the "MY_MUSIC_FILTER" id with the element SearchServiceDefault
 * selects for library searches.
 */
package com.amazon.music.find.service

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.featuregating.FindFeatureConfigurationProvider
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.model.configuration.RecycleViewConfiguration
import com.amazon.music.find.model.configuration.SearchEntityConfiguration
import com.amazon.music.find.model.configuration.SearchHistoryConfiguration
import com.amazon.music.find.model.configuration.SearchQueryConfiguration
import com.amazon.music.find.model.configuration.SearchSuggestionConfiguration
import com.amazon.music.find.model.filter.FilterContainer
import com.amazon.music.find.model.filter.FilterElement
import com.amazon.music.find.model.filter.FilterMetadata
import com.amazon.music.find.model.filter.SelectionMode
import com.amazon.music.find.providers.SearchFeaturesProvider

class UIConfigurationServiceDefault(
    private val context: Context,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val findFeatureConfigProvider: FindFeatureConfigurationProvider
) : UIConfigurationService {

    override val searchHistoryConfiguration: SearchHistoryConfiguration
        get() {
            // The gate is read on every access. When it is enabled, local history and suggestions
            // use the supported local entity types minus tracks.
            val hideTracksInLocalHistoryAndSuggestions =
                FindFeatureGating.HIDE_TRACKS_IN_LOCAL_SUGGESTIONS_AND_HISTORY.isEnabled()
            // Entity and query history share one TTL from the provider and keep at most 10 items
            // each; up to 10 entities are returned.
            return SearchHistoryConfiguration(
                searchEntityConfiguration = SearchEntityConfiguration(
                    count = searchHistoryEntityCount,
                    ttlDays = findFeatureConfigProvider.searchHistoryTTLDays,
                    localEntityTypes = if (hideTracksInLocalHistoryAndSuggestions) {
                        SearchEntityConfiguration.SUPPORTED_LOCAL_ENTITY_TYPES_MINUS_TRACKS
                    } else {
                        SearchEntityConfiguration.SUPPORTED_LOCAL_ENTITY_TYPES
                    }
                ),
                searchQueryConfiguration = SearchQueryConfiguration(
                    count = searchHistoryQueryCount,
                    ttlDays = findFeatureConfigProvider.searchHistoryTTLDays
                ),
                maxReturnEntityCount = maxSearchSuggestionCount
            )
        }

    /**
     * The provider rebuilds the instant-search config on each read. Suggestions are capped at 10,
     * and input is debounced for 200 ms.
     */
    override val searchSuggestionConfiguration: SearchSuggestionConfiguration
        get() = SearchSuggestionConfiguration(
            instantSearchConfig = findFeatureConfigProvider.buildInstantSearchConfig(),
            maxSearchSuggestionCount = maxSearchSuggestionCount,
            debounceDurationInMilliseconds = debounceDurationInMilliseconds
        )

    override val recycleViewConfiguration: RecycleViewConfiguration
        get() = RecycleViewConfiguration(invalidateRecycleViewDelayedInMilliseconds)

    override val myMusicFilterElement: FilterElement
        get() {
            // Only the title is localized; the id stays fixed in every locale.
            val myMusicFilter = context.resources.getString(R.string.music_library_filter)
            return FilterElement(
                id = "MY_MUSIC_FILTER",
                title = myMusicFilter
            )
        }

    // Builds the filter metadata, conditionally adding the library and/or quality filters.
    override fun getFilterMetadata(isOffline: Boolean): FilterMetadata {
        val filterContainers = ArrayList<FilterContainer>()

        // Example: isOffline false with quality filters on gives LIBRARY_CONTAINER followed by
        // QUALITY_CONTAINER. isOffline true with quality filters off gives an empty list.
        if (!isOffline) {
            // The title depends on whether a quality container will follow; only the resource
            // changes, not the container.
            val title: String = if (searchFeaturesProvider.areQualityFiltersEnabled) {
                context.resources.getString(R.string.library_filters_title)
            } else {
                context.resources.getString(R.string.filters)
            }

            val selectableFilters: List<FilterElement> = listOf(myMusicFilterElement)
            // This is a single-selection container whose only child is the my-music element.
            filterContainers.add(
                FilterContainer(
                    id = "LIBRARY_CONTAINER",
                    title = title,
                    children = selectableFilters,
                    selectionMode = SelectionMode.SELECTION_MODE_SINGLE
                )
            )
        }

        if (searchFeaturesProvider.areQualityFiltersEnabled) {
            val title: String = context.resources.getString(R.string.audio_quality_filters_title)
            val uhdFilter: String = context.resources.getString(R.string.uhd_filter)
            val immersiveFilter: String = context.resources.getString(R.string.sony_360_audio_filter)
            val dolbyAtmosFilter: String = context.resources.getString(R.string.dolby_atmos_filter)
            // These three ids are the only quality choices, and multiple selection allows any
            // combination of them.
            val selectableFilters: List<FilterElement> = listOf(
                    FilterElement(id = "UHD_FILTER", title = uhdFilter),
                    FilterElement(id = "SONY_360_FILTER", title = immersiveFilter),
                    FilterElement(id = "DOLBY_ATMOS_FILTER", title = dolbyAtmosFilter)
                )

            filterContainers.add(
                FilterContainer(
                    id = "QUALITY_CONTAINER",
                    title = title,
                    children = selectableFilters,
                    selectionMode = SelectionMode.SELECTION_MODE_MULTIPLE
                )
            )
        }

        // Containers keep insertion order, so the library container, when present, comes before
        // the quality one.
        return FilterMetadata(filterContainers)
    }

    companion object {
        /**
         * Delay in milliseconds that recycleViewConfiguration passes to RecycleViewConfiguration.
         */
        private const val invalidateRecycleViewDelayedInMilliseconds = 200L
        private const val debounceDurationInMilliseconds = 200L
        private const val maxSearchSuggestionCount = 10
        private const val searchHistoryEntityCount = 10
        private const val searchHistoryQueryCount = 10
    }
}
