/*
 * Holds only a tag check. containsRecentSearchesTag returns true at the first tag containing the
 * substring "recent-searches", so prefixed or suffixed tags also match, and an empty list returns
 * false.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.BaseContainerModelConverter

/**
 * [BaseContainerModelConverter] implementation for a list of recent search query strings.
 */
class BrushRecentSearchConverter {
    companion object {
        private const val URL_SEARCH_RECENT = "recent-searches"

        fun containsRecentSearchesTag(tags: List<String>): Boolean {
            for (tag in tags) {
                if (tag.contains(URL_SEARCH_RECENT)) {
                    return true
                }
            }
            return false
        }
    }
}
