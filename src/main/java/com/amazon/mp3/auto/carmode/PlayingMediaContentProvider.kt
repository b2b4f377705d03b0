package com.amazon.mp3.auto.carmode

import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo

/**
 * Tells car mode pages where the content now playing comes from.
 */
class PlayingMediaContentProvider(private val playbackController: ActionValidatedPlaybackController) {

    /**
     * The id of the collection now playing: the show (program) of a podcast episode, otherwise
     * the collection's selection source. Null when nothing is playing.
     */
    fun getPlayingContentSourceInfo(): String? {
        val collection = playbackController.getMediaCollectionInfo()
        return MediaCollectionInfo.getMediaCollectionIdString(collection, MediaCollectionId.Type.PROGRAM_ID, null)
            ?: MediaCollectionInfo.getMediaCollectionIdString(collection, MediaCollectionId.Type.SELECTION_SOURCE_ID, null)
    }
}
