/*
 * Groups an instant-search config with a suggestion count cap and a debounce time in milliseconds.
 */
package com.amazon.music.find.model.configuration

data class SearchSuggestionConfiguration(
    val instantSearchConfig: InstantSearchSuggestionConfig,
    val maxSearchSuggestionCount: Int,
    val debounceDurationInMilliseconds: Long,
)
