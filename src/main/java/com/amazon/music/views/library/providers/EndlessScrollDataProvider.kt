package com.amazon.music.views.library.providers

/**
 * Loads the next page of a list once the user scrolls to its end.
 */
interface EndlessScrollDataProvider {
    fun loadMore(page: Int, totalItemsCount: Int)
}
