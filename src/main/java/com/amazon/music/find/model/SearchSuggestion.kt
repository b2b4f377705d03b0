/*
 * Base type for search suggestions, holding a title and an optional block reference.
 */
package com.amazon.music.find.model

abstract class SearchSuggestion(
    open val title: String,
    open val blockRef: String?
) {
    /**
     * Two suggestions are equal when their titles match, whatever their subtype or blockRef.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SearchSuggestion) return false
        return this.title == other.title
    }
}
