/*
 * Holds a process-wide map from artist ASIN to follow state; artists never set read as not
 * followed.
 */
package com.amazon.mp3.video.stories

object VideoStoryArtistMapProvider {
    private val artistMap: MutableMap<String, Boolean> = mutableMapOf()

    fun setArtistFollowState(artistAsin: String, followState: Boolean) {
        artistMap[artistAsin] = followState
    }

    fun isArtistPresent(artistAsin: String): Boolean {
        return artistMap.containsKey(artistAsin)
    }

    fun isArtistBeingFollowed(artistAsin: String): Boolean {
        return artistMap[artistAsin] ?: false
    }

    fun getAsinFromWidgetId(widgetId: String): String {
        // Keeps the text after the last hyphen, e.g. "a-b-X1" gives "X1"; with no hyphen
        // lastIndexOf is -1 and the whole id is returned.
        return widgetId.drop(widgetId.lastIndexOf("-") + 1)
    }

}
