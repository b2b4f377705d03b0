package com.amazon.music.views.library.utils

/**
 * Helpers on the content type codes that the converters give models (11 podcast episode,
 * 12 podcast show, 0 album, 4 artist, ...).
 */
object MediaUtil {
    private const val PODCAST_EPISODE = 11
    private const val PODCAST_SHOW = 12

    /** Whether the content type is a podcast show or episode, which get the podcast play states. */
    @JvmStatic
    fun isPodcastEntity(contentType: Int): Boolean =
        contentType == PODCAST_EPISODE || contentType == PODCAST_SHOW
}
