package com.amazon.mp3.detailpages.track

/**
 * Direction the list was last scrolled in.
 */
enum class ScrollDirection {
    UP,
    DOWN
}
