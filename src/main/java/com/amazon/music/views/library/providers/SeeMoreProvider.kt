package com.amazon.music.views.library.providers

/**
 * Opens the rest of a shoveler or section ("see more").
 */
interface SeeMoreProvider {
    fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?)

    companion object {
        /** The provider of a page that shows everything it holds: it has no "see more" to open. */
        operator fun invoke(): SeeMoreProvider = object : SeeMoreProvider {
            override fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?) {
                // Nothing is held back on such a page, so there is nothing more to open.
            }
        }
    }
}
