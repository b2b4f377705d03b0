package com.amazon.music.views.library.providers

/**
 * Called when a list has scrolled to its last loaded item, to fetch the next page.
 */
interface EndlessScrollDataProvider {
    /**
     * @param page the page to load next
     * @param totalItemsCount how many items the list holds now
     */
    fun loadMore(page: Int, totalItemsCount: Int)

    companion object {
        /** The provider of a list that loads everything at once: it has no further page to fetch. */
        operator fun invoke(): EndlessScrollDataProvider = object : EndlessScrollDataProvider {
            override fun loadMore(page: Int, totalItemsCount: Int) {
                // A list with a single page has nothing more to load.
            }
        }
    }
}
