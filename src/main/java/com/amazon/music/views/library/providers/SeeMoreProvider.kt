package com.amazon.music.views.library.providers

/**
 * Opens the rest of a shoveler or section ("see more").
 */
interface SeeMoreProvider {
    fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?)
}
