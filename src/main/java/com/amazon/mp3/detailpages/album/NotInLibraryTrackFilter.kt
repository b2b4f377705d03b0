package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.metadata.TrackMetadata

/**
 * Keeps only tracks whose inLibrary flag is explicitly false.
 */
internal object NotInLibraryTrackFilter : (TrackMetadata) -> Boolean {
    override fun invoke(it: TrackMetadata): Boolean {
        // An unknown library state counts as already in the library
        return !(it.isInLibrary ?: true)
    }
}
