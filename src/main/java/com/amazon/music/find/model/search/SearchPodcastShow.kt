package com.amazon.music.find.model.search

/**
 * Interface for search podcast show item.
 */
interface SearchPodcastShow : SearchItem {
    /**
     * Gets podcast show id
     *
     * @return podcast show id
     */
    val podcastShowId: String?

    /**
     * Gets podcast show name
     *
     * @return podcast show name
     */
    val subtitle: String?

    /**
     * Returns true if podcast show is explicit.
     * Otherwise, returns false.
     *
     * @return true if explicit, otherwise false.
     */
    val isExplicit: Boolean
}
