/*
 * Passes playback metadata callbacks on to the stage video fragment. Every item metadata change
 * triggers the fragment's full refresh, and changes to the collection info are ignored.
 */
package com.amazon.mp3.playback.fragment

import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener

/**
 * Listens for metadata changes and refreshes the fragment.
 */
internal class StageVideoPlayerFragmentMetadataChangedListener (private val fragment : StageVideoPlayerFragment) : OnMetadataChangedListener {
    override fun onMetadataChanged(mediaItem: MediaItem) {
        fragment.updateAll()
    }

    override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {}
}
