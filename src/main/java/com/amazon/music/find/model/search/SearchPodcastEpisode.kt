package com.amazon.music.find.model.search

/**
 * Interface for search podcast episode item.
 */
interface SearchPodcastEpisode : SearchItem {
    /**
     * Gets podcast episode id
     *
     * @return podcast episode id
     */
    val podcastEpisodeId: String?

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
     * Returns true if podcast episode is explicit.
     * Otherwise, returns false.
     *
     * @return true if explicit, otherwise false.
     */
    val isExplicit: Boolean
}
