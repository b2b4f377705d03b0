package com.amazon.music.media.auto.tab

/**
 * The pages the media browser loads from skills: its three tabs and a podcast show's episodes.
 */
enum class TabType {
    HOME,
    LIBRARY,
    PODCAST,
    EPISODE
}
