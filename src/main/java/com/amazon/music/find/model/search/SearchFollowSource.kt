package com.amazon.music.find.model.search

/**
 * Which library artists a search covers: all of them, or only the followed ones. The value is
 * what the followed column holds for the choice.
 */
enum class SearchFollowSource(val value: Int) {
    ALL(0),
    FOLLOWED(1)
}
