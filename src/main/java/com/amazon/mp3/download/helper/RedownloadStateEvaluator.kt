/*
 * Decides whether an already downloaded track must be downloaded again. It compares the quality
 * the track was downloaded in with the user's download-quality preference, the spatial-mode
 * setting and the encodings the content offers. shouldRedownload converts the player quality and
 * asks doesMatchCurrentPreference, which handles the spatial case first and otherwise branches on
 * the preference. The HD and AUTO preferences can both fall back to doesMatchBestAvailableQuality.
 * All inputs are fixed at construction, so each instance answers for one set of inputs.
 */
package com.amazon.mp3.download.helper

import com.amazon.digitalmusicplayback.PlayerAudioQuality
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.media.playback.PlaybackAudioQuality

class RedownloadStateEvaluator(
    private val playerAudioQuality: PlayerAudioQuality,
    private val currentDownloadQualityPreference: DownloadQualityPreferences,
    private val contentEncodings: List<ContentEncoding>?,
    private val isSpatialModeSettingEnabled: Boolean,
) {

    fun shouldRedownload(): Boolean {

        // An UNKNOWN player quality cannot be compared with any preference, so it always forces a
        // redownload, and the conversion below never sees it.
        if (playerAudioQuality == PlayerAudioQuality.UNKNOWN) return true

        return !doesMatchCurrentPreference(
            PlaybackAudioQualityToAudioQuality(),
            PlaybackAudioQuality.fromPlayerAudioQuality(playerAudioQuality),
        )
    }

    private fun doesMatchCurrentPreference(
        qualityMap: PlaybackAudioQualityToAudioQuality,
        downloadedAudioQuality: PlaybackAudioQuality,
    ): Boolean {
        // The spatial branch is taken when spatial mode is on and either the content offers Atmos
        // or 360 or the download already is one of those. A null encoding list counts as not
        // offering them. Example: mode on, encodings [DOLBY_ATMOS], downloaded HD gives false
        // here, so shouldRedownload returns true.
        if (
            isSpatialModeSettingEnabled &&
            (
                contentEncodings?.contains(ContentEncoding.DOLBY_ATMOS) == true ||
                    contentEncodings?.contains(ContentEncoding.SONY_360) == true ||
                    qualityMap.isAtmosOr360(downloadedAudioQuality)
                )
        ) {
            // With spatial mode on, only spatial (Atmos or 360) downloads match
            return qualityMap.isAtmosOr360(downloadedAudioQuality)
        }

        // This when is an exhaustive expression over the enum, so a new preference value needs its
        // own branch here.
        return when (currentDownloadQualityPreference) {
            DownloadQualityPreferences.LOW -> qualityMap.isLow(downloadedAudioQuality)
            DownloadQualityPreferences.HIGH -> qualityMap.isHigh(downloadedAudioQuality)
            DownloadQualityPreferences.HD -> doesMatchHDQuality(qualityMap, downloadedAudioQuality)
            DownloadQualityPreferences.AUTO -> doesMatchBestAvailableQuality(qualityMap, downloadedAudioQuality)
        }
    }

    /**
     * If the currentDownloadQualityPreference is HD rather than AUTO,
     * we still want to check if the content has HD available
     */
    private fun doesMatchHDQuality(
        qualityMap: PlaybackAudioQualityToAudioQuality,
        downloadedAudioQuality: PlaybackAudioQuality,
    ): Boolean {
        // Without HD in the encodings, the download is checked against the best quality the
        // content offers.
        return if (contentEncodings?.contains(ContentEncoding.HD) == true) {
            qualityMap.isHD(downloadedAudioQuality)
        } else {
            doesMatchBestAvailableQuality(qualityMap, downloadedAudioQuality)
        }
    }

    /**
     * When the currentDownloadQualityPreference is Auto we want to find the highest quality available content.
     */
    private fun doesMatchBestAvailableQuality(
        qualityMap: PlaybackAudioQualityToAudioQuality,
        downloadedAudioQuality: PlaybackAudioQuality,
    ): Boolean {
        // Sorting by ordinal and taking the last element picks the largest ordinal, so "highest"
        // depends on the declaration order of ContentEncoding. A null or empty list yields
        // UNKNOWN.
        val highestAvailableContentEncoding =
            contentEncodings?.sortedBy { it.ordinal }?.lastOrNull() ?: ContentEncoding.UNKNOWN

        // Any other top encoding, including the UNKNOWN that comes from a missing list, counts as
        // a match, so no redownload is triggered.
        return when (highestAvailableContentEncoding) {
            ContentEncoding.HD -> qualityMap.isHD(downloadedAudioQuality)
            ContentEncoding.UHD -> qualityMap.isUHD(downloadedAudioQuality)
            ContentEncoding.IMMERSIVE -> qualityMap.isImmersive(downloadedAudioQuality)
            ContentEncoding.DOLBY_ATMOS, ContentEncoding.SONY_360 ->
                qualityMap.isAtmosOr360(downloadedAudioQuality)
            else -> true // does not need re-downloading
        }
    }
}
