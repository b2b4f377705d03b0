/*
 * A text-only suggestion whose blockRef and id both default to null.
 */
package com.amazon.music.find.model

data class SearchSuggestionText(
    override val title: String,
    override val blockRef: String? = null,
    val id: String? = null
) : SearchSuggestion(title, blockRef)
