package com.amazon.music.find.featuregating

import com.amazon.music.find.model.configuration.InstantSearchSuggestionConfig

/**
 * Provides access to Find feature configurations.
 * This provides an interface for interacting with feature configurations like the InstantSearchSuggestionConfig.
 */
interface FindFeatureConfigurationProvider {
    fun buildInstantSearchConfig() : InstantSearchSuggestionConfig

    /**
     * Nullable so an implementation with no configuration source can report no value.
     */
    val searchHistoryTTLDays: Int?
}
