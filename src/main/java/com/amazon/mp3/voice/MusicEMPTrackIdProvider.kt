package com.amazon.mp3.voice

import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId

/**
 * Generate specific AlexaEmpMediaContentId based on the media item type.
 */
class MusicEMPTrackIdProvider {
    companion object {
        fun getTrackId(mediaItem: MediaItem) : String {
            val mediaItemId: String?
            val mediaIdPrefix: String

            if (mediaItem.type == MediaItem.Type.AD_CONTENT) {
                mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.URL, "")
                mediaIdPrefix = "ad"
            } else if (mediaItem.type == MediaItem.Type.OWNED_CONTENT) {
                mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.OWNED, "")
                mediaIdPrefix = "objectId"
            } else {
                mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, "")
                mediaIdPrefix = "asin"
            }

            // When the id lookup yields null, the literal "INVALID" is returned instead of a
            // formatted id.
            return if (mediaItemId == null) {
                "INVALID"
            } else String.format("%s://%s/", mediaIdPrefix, mediaItemId)
        }
    }
}
