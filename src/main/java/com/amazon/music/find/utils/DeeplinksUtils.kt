/*
 * Recognizes podcast show and episode URLs by their path segments and adds a play instruction as a
 * query parameter.
 */
package com.amazon.music.find.utils

import android.net.Uri

object DeeplinksUtils {
    const val PODCASTS_PATH_SEGMENT = "podcasts"
    const val PODCAST_EPISODES_PATH_SEGMENT = "episodes"

    @JvmStatic
    fun isPodcastShow(url: String): Boolean {
        val segments = Uri.parse(url).pathSegments

        // For example, /podcasts/x/y matches, while the five-segment episode form never does.
        return segments.size == 3 && segments[0] == PODCASTS_PATH_SEGMENT
    }

    @JvmStatic
    fun isPodcastEpisode(url: String): Boolean {
        val segments = Uri.parse(url).pathSegments

        return segments.size == 5 &&
            segments[0] == PODCASTS_PATH_SEGMENT &&
            segments[2] == PODCAST_EPISODES_PATH_SEGMENT
    }

    @JvmStatic
    fun getPodcastPlaybackDeeplink(url: String): Uri {
        val uri = Uri.parse(url).buildUpon()

        // Shows get do=featuredPlay and episodes get do=play. Any other URL is rebuilt unchanged.
        val instruction = when {
            isPodcastShow(url) -> "featuredPlay"
            isPodcastEpisode(url) -> "play"
            else -> null
        }

        if (instruction != null) {
            uri.appendQueryParameter("do", instruction)
        }

        return uri.build()
    }
}
