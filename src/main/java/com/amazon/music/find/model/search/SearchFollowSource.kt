package com.amazon.music.find.model.search

/**
 * Which library artists a search covers: all of them, or only the followed ones.
 */
enum class SearchFollowSource {
    ALL,
    FOLLOWED
}
