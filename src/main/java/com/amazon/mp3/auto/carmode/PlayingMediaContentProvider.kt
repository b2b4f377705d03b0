package com.amazon.mp3.auto.carmode

import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.podcast.Podcast

/**
 * Tells car mode pages where the content now playing comes from.
 */
class PlayingMediaContentProvider(private val playbackController: ActionValidatedPlaybackController) {

    /**
     * The id of the collection now playing: the show of a podcast episode (its media's collection),
     * otherwise the collection's program or selection source. Null when nothing is playing.
     */
    fun getPlayingContentSourceInfo(): String? {
        if (playbackController.getCurrentMediaItem()?.getType() == MediaItem.Type.PODCAST_CONTENT) {
            return Podcast.getPlayback()?.getMedia()?.getMediaMetadataElement()?.getMediaCollectionId()
        }
        val collection = playbackController.getMediaCollectionInfo()
        return MediaCollectionInfo.getMediaCollectionIdString(collection, MediaCollectionId.Type.PROGRAM_ID, null)
            ?: MediaCollectionInfo.getMediaCollectionIdString(collection, MediaCollectionId.Type.SELECTION_SOURCE_ID, null)
    }
}
