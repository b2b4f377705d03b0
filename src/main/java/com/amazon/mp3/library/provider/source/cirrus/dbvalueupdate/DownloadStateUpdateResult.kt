package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

/**
 * Outcome of writing a new download state to the rows of a cursor.
 */
enum class DownloadStateUpdateResult {
    SUCCESS,
    NO_TRACKS_TO_UPDATE,
    FAILED
}
