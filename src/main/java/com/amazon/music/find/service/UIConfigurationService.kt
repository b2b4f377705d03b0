/*
 * Screens read the history, suggestion and list settings as properties, and fetch filter metadata
 * through the one method that takes an argument.
 */
package com.amazon.music.find.service

import com.amazon.music.find.model.configuration.RecycleViewConfiguration
import com.amazon.music.find.model.configuration.SearchHistoryConfiguration
import com.amazon.music.find.model.configuration.SearchSuggestionConfiguration
import com.amazon.music.find.model.filter.FilterElement
import com.amazon.music.find.model.filter.FilterMetadata

/**
 * Configuration of the search screens.
 */
interface UIConfigurationService {
    val searchHistoryConfiguration: SearchHistoryConfiguration

    val searchSuggestionConfiguration: SearchSuggestionConfiguration

    val recycleViewConfiguration: RecycleViewConfiguration

    val myMusicFilterElement: FilterElement

    /**
     * Callers that omit isOffline get the metadata for the online case, because the default is
     * false.
     */
    fun getFilterMetadata(isOffline: Boolean = false): FilterMetadata
}
