/*
 * Wraps one downloaded track's quality entry to answer whether the track can be played offline and
 * whether it was stored in HD or UHD quality.
 */
package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.TrackQualityEntry
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality
import com.amazon.music.media.playback.PlaybackAudioQuality

import java.io.File

data class HarleyDownloadedItem(private val trackQualityEntry: TrackQualityEntry?, private val isDrmContent: Boolean) {
    fun isAvailableOffline(): Boolean {
        // DRM content counts as offline whenever its URI is non-empty, with no file check. Other
        // content needs a readable, existing file at the URI path. A null entry or URI gives
        // false.
        if (isDrmContent) {
            return !trackQualityEntry?.uri.isNullOrEmpty()
        }
        return trackQualityEntry?.uri?.let {
            File(it).run {
                return canRead() && exists()
            }
        } ?: false
    }

    fun getPlaybackAudioQuality(): PlaybackAudioQuality {
        return PlaybackAudioQuality.fromPlayerAudioQuality(trackQualityEntry?.quality)
    }

    /**
     * True for HD or UHD quality. Every other quality, including an unknown or null one, gives
     * false.
     */
    fun isDownloadedInKatana(): Boolean {
        val playbackAudioQualityToAudioQuality = PlaybackAudioQualityToAudioQuality()
        return playbackAudioQualityToAudioQuality.isHD(getPlaybackAudioQuality()) || playbackAudioQualityToAudioQuality.isUHD(getPlaybackAudioQuality())
    }
}
