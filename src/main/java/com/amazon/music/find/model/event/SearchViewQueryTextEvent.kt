package com.amazon.music.find.model.event

/**
 * Query text change from the search view. [isSubmit] tells whether the query
 * was submitted or is still being composed.
 */
data class SearchViewQueryTextEvent(
    val query: String,
    val isSubmit: Boolean
)
