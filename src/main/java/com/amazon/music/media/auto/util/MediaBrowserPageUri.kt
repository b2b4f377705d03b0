package com.amazon.music.media.auto.util

/**
 * Page URIs under which the media browser's page loads are latency-tracked.
 */
enum class MediaBrowserPageUri(val uri: String) {
    MEDIA_BROWSER_HOME("media-browser-home"),
    MEDIA_BROWSER_LIBRARY("media-browser-library"),
    MEDIA_BROWSER_PODCAST("media-browser-podcast"),
    MEDIA_BROWSER_EPISODE("media-browser-episode")
}
