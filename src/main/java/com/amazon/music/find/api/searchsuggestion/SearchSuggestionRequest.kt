package com.amazon.music.find.api.searchsuggestion

/**
 * The (already trimmed) query to suggest completions for.
 */
data class SearchSuggestionRequest(
    val query: String
)
