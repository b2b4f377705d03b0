/*
 * Maps track metadata to its asin, or an empty string when that is null.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.metadata.TrackMetadata

internal object TrackAsinMapper : (TrackMetadata) -> String {
    override fun invoke(it: TrackMetadata): String {
        return it.asin.orEmpty()
    }
}
