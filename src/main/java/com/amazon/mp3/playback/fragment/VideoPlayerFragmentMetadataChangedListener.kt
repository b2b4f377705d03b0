/*
 * Forwards playback metadata events to the video fragment. A change to an item's metadata makes
 * the fragment refresh everything, and collection info updates are dropped.
 */
package com.amazon.mp3.playback.fragment

import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener

/**
 * Listens for metadata changes and refreshes the fragment.
 */
internal class VideoPlayerFragmentMetadataChangedListener (private val fragment : VideoPlayerFragment) : OnMetadataChangedListener {
    override fun onMetadataChanged(mediaItem: MediaItem) {
        fragment.updateAll()
    }

    override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {}
}
