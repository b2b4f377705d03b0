package com.amazon.music.views.library.providers

/**
 * Called when a list has scrolled to its last loaded item, to fetch the next page. This base
 * provider is for lists that load everything at once: it has no further page to fetch. Lists
 * that page override loadMore.
 */
open class EndlessScrollDataProvider {
    /**
     * @param page the page to load next
     * @param totalItemsCount how many items the list holds now
     */
    open fun loadMore(page: Int, totalItemsCount: Int) {
        // A list with a single page has nothing more to load.
    }
}
