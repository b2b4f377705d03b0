package com.amazon.music.find.model.search

/**
 * Download state of library content; offline search keeps only what is on the device.
 */
enum class SearchDownloadedState {
    NOT_DOWNLOADED,
    DOWNLOADING,
    DOWNLOADED
}
