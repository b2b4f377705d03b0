package com.amazon.music.find.model.search

import com.amazon.music.search.SectionType

/**
 * Data class for see more response.
 */
data class SeeMoreResponse(
    val sectionType: SectionType? = null,
    val pageToken: String? = null,
    val searchItems: List<SearchItem> = emptyList()
)
