@file:JvmName("MediaItemExtensions")

package com.amazon.mp3.util.extensions

import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId

/**
 * @return true if the media represented by this media item is a video.
 * A PID Id means it is a video and not an audio item.
 */
fun MediaItem?.isVideo() :Boolean {
    // A null item is neither video nor audio: this and isAudio both return false for it.
    return (this?.getMediaItemId(MediaItemId.Type.PID)) != null
}

/**
 * @return true if the media represented by this media item is an audio item.
 * No PID Id means its not a video and its an audio.
 */
fun MediaItem?.isAudio() :Boolean {
    return (this != null) && this.getMediaItemId(MediaItemId.Type.PID) == null
}
