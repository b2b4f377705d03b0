package com.amazon.mp3.search.model

import com.amazon.music.find.model.search.PodcastShowSearchItem

/**
 * A podcast show found by search (or opened from a link), as the app's search results hold it.
 */
class PodcastShow : PodcastShowSearchItem() {
    override val itemTypeName: String = "PodcastShow"
}
