/*
 * Produces a localized label for a track's download quality. The track's encodings are reduced to
 * a single ContentEncoding. Only when the spatial-mode setting is on do Dolby Atmos and Sony 360
 * get their own labels. Every other case falls back to the label for the user's current download
 * quality preference.
 */
package com.amazon.mp3.audioquality

import android.content.Context

import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.download.helper.UserPreferenceProvider
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.media.playback.MediaItem

class ContextMenuDownloadHelper {
    /**
     * Gets the readable Download Quality.
     */
    fun getDownloadQuality(track: Any, context: Context): String {
        // The track is typed Any, so its type is matched at runtime. Anything other than
        // MusicTrack, MediaItem or PrimeTrack yields UNKNOWN, which ends at the preference label.
        val contentEncoding: ContentEncoding = when (track) {
            is MusicTrack -> {
                ContentEncodingDecoder.getMaxContentEncoding(track.getContentEncodings())
            }
            is MediaItem -> {
                ContentEncodingDecoder.getMaxContentEncoding(track.getContentEncodings())
            }
            is PrimeTrack -> {
                ContentEncodingDecoder.getMaxContentEncoding(track.contentEncoding)
            }
            else -> {
                ContentEncoding.UNKNOWN
            }
        }

        // With spatial mode off, even a DOLBY_ATMOS track gets the preference label, such as the
        // AUTO or HD string.
        return if (SettingsUtil.isSpatialModeSettingEnabled(context)) {
            when (contentEncoding) {
                ContentEncoding.DOLBY_ATMOS -> {
                    context.resources.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                }
                ContentEncoding.SONY_360 -> {
                    context.resources.getString(R.string.dmusic_nerd_stats_360_quality)
                }
                else -> {
                    getUserDownloadPreference(context)
                }
            }
        } else {
            getUserDownloadPreference(context)
        }
    }

    /**
     * AUTO and HD have their own strings, and any other preference value gets the High label.
     */
    private fun getUserDownloadPreference(context: Context): String {
        return when (UserPreferenceProvider(context).getCurrentDownloadQualityPreference()) {
            DownloadQualityPreferences.AUTO -> {
                context.resources.getString(R.string.dmusic_multi_bitrate_streaming_auto)
            }
            DownloadQualityPreferences.HD -> {
                context.resources.getString(R.string.dmusic_device_audio_hd_quality)
            }
            else -> {
                context.resources.getString(R.string.dmusic_multi_bitrate_streaming_high)
            }
        }
    }
}
