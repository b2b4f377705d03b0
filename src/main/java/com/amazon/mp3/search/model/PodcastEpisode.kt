package com.amazon.mp3.search.model

import com.amazon.music.find.model.search.PodcastEpisodeSearchItem

/**
 * A podcast episode found by search (or opened from a link), as the app's search results hold it.
 */
class PodcastEpisode : PodcastEpisodeSearchItem() {
    override val itemTypeName: String = "PodcastEpisode"
}
