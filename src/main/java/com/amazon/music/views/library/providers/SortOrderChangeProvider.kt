package com.amazon.music.views.library.providers

/**
 * Told when the user changes the sort order of a list.
 */
interface SortOrderChangeProvider {
    enum class SortOrder {
        ASCENDING,
        DESCENDING
    }

    fun onSortOrderChanged(sortOrder: SortOrder)
}
