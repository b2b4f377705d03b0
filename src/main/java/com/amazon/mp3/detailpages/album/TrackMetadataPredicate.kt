/*
 * Tests whether any value, null included, is TrackMetadata; null yields false.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.metadata.TrackMetadata

object TrackMetadataPredicate : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is TrackMetadata
    }
}
