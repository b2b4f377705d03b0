package com.amazon.music.find.model.search

/**
 * Download state of library content; offline search keeps only what is on the device.
 */
enum class SearchDownloadedState(val value: Int) {
    NOT_DOWNLOADED(5),
    DOWNLOADING(4),
    DOWNLOADED(0)
}
