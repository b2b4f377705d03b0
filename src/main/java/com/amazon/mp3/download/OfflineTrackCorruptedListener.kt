package com.amazon.mp3.download

/**
 * Told when an offline track was found corrupted, with the track's asin.
 */
interface OfflineTrackCorruptedListener {
    fun onOfflineTrackCorrupted(asin: String)
}
