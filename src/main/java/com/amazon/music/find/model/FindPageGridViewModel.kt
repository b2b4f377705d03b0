package com.amazon.music.find.model

import com.amazon.music.find.model.filter.FilterMetadata
import com.amazon.music.views.library.models.PageGridViewModel

/**
 * View model for FindPage grid cards
 *
 * Includes PageGridViewModel for the page UI elements, FilterMetadata for filter UI elements and
 * an isEmpty flag.
 */
data class FindPageGridViewModel(
    val pageGridViewModel: PageGridViewModel?,
    var isEmpty: Boolean,
    val filterMetadata: FilterMetadata? = null,
    val executedTerm: String? = null,
    val fetchRequestedAt: Long? = null,
    val suggestions: List<SearchSuggestion>? = null,
)
