/*
 * Decides whether a track is being played below the best quality it offers because of a user
 * setting, and builds the localized text that explains which setting it is. getQualityAlert is the
 * only entry point. It reads the track's maximum quality, download state and connectivity from
 * InjectedAccess, then passes control to either the download branch or the streaming branch. Each
 * branch compares the content's maximum quality with the current playback quality or the bitrate
 * preference. It returns a setting variant with a formatted message only when that comparison
 * shows a cap, and otherwise returns None.
 */
package com.amazon.mp3.audioquality.nerdstats.models

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.net.dmls.StreamingBitrate
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality
import com.amazon.music.media.playback.PlaybackAudioQuality

/**
 * StreamingSetting and DownloadSetting require a non-null message, while None defaults it to null,
 * and every None built in this file leaves it null.
 */
sealed class NerdStatsReducedQualityAlertType(
    open val message: String?
) {
    data class StreamingSetting(override val message: String) :
        NerdStatsReducedQualityAlertType(message)

    data class DownloadSetting(override val message: String) :
        NerdStatsReducedQualityAlertType(message)

    data class None(override val message: String? = null) :
        NerdStatsReducedQualityAlertType(message)

    companion object {
        /**
         * The order of the when branches matters. Standard-quality content returns None before any
         * download or network state is checked. For example, a track that is downloaded and
         * online, with prioritize-downloads off, skips the download branch and falls through to
         * the streaming check.
         */
        internal fun getQualityAlert(
            injectedAccess: InjectedAccess,
            qualityMap: PlaybackAudioQualityToAudioQuality
        ): NerdStatsReducedQualityAlertType {
            val maxContentQuality = injectedAccess.maxPlaybackQuality
            val isCurTrackDownloaded = injectedAccess.isCurrentMediaItemDownloaded
            val isOffline = !injectedAccess.hasAnyInternetConnection()
            val isPreferDownloads = injectedAccess.isPrioritizeDownloadsEnabled

            return when {
                qualityMap.isStandard(maxContentQuality) -> {
                    None()
                }

                isCurTrackDownloaded && (isOffline || isPreferDownloads) -> {
                    getDownloadAlert(injectedAccess, qualityMap)
                }

                else -> {
                    getStreamingSettingAlert(injectedAccess, qualityMap)
                }
            }
        }

        /**
         * Content tiers are tested in the order HD, UHD, then Atmos/360. Content matching none of
         * them, such as an unknown quality, yields None.
         */
        private fun getDownloadAlert(
            injectedAccess: InjectedAccess,
            qualityMap: PlaybackAudioQualityToAudioQuality
        ): NerdStatsReducedQualityAlertType {
            val maxContentQuality = injectedAccess.maxPlaybackQuality
            val userDownloadSetting = injectedAccess.currentDownloadQualityPreference
            val userPlaybackQuality = injectedAccess.currentPlaybackAttributes.playbackAudioQuality

            return when {
                qualityMap.isHD(maxContentQuality) -> {
                    // For HD content, an alert needs both low or high current playback and a
                    // download preference other than AUTO or HD. For example, HD content with HIGH
                    // playback and an HD preference gives None.
                    val isCurUserLowHigh = qualityMap.isHigh(userPlaybackQuality) || qualityMap.isLow(userPlaybackQuality)
                    val isCurSettingLowHigh = userDownloadSetting != DownloadQualityPreferences.AUTO && userDownloadSetting != DownloadQualityPreferences.HD

                    if (isCurUserLowHigh && isCurSettingLowHigh) {
                        DownloadSetting(
                            message = getDownloadSettingMessage(injectedAccess, qualityMap)
                        )
                    } else {
                        None()
                    }
                }

                qualityMap.isUHD(maxContentQuality) -> {
                    // For UHD content, playback at UHD, Atmos or 360 counts as not reduced. Any
                    // other playback quality with a non-AUTO preference alerts, so an HD download
                    // preference still alerts here.
                    val isNotCurUserUHD = !qualityMap.isUHD(userPlaybackQuality) && !qualityMap.isAtmosOr360(userPlaybackQuality)
                    val isNotCurSettinguAuto = userDownloadSetting != DownloadQualityPreferences.AUTO

                    if (isNotCurUserUHD && isNotCurSettinguAuto) {
                        DownloadSetting(
                            message = getDownloadSettingMessage(injectedAccess, qualityMap)
                        )
                    } else {
                        None()
                    }
                }

                qualityMap.isAtmosOr360(maxContentQuality) -> {
                    // For Atmos/360 content, the download preference is not consulted; any
                    // playback quality outside Atmos/360 alerts.
                    if (qualityMap.isAtmosOr360(userPlaybackQuality).not()) {
                        DownloadSetting(
                            message = getDownloadSettingMessage(injectedAccess, qualityMap)
                        )
                    } else {
                        None()
                    }
                }

                else -> {
                    None()
                }
            }
        }

        /**
         * Maps the current playback quality to a label, testing high first. Any quality that none
         * of the predicates match, including an unknown one, takes the low label. That label is
         * then substituted into the downloaded-track format string.
         */
        private fun getDownloadSettingMessage(
            injectedAccess: InjectedAccess,
            qualityMap: PlaybackAudioQualityToAudioQuality
        ): String {
            val userPlaybackQuality = injectedAccess.currentPlaybackAttributes.playbackAudioQuality

            val userQualityString = when {
                qualityMap.isHigh(userPlaybackQuality) -> injectedAccess.getString(R.string.dmusic_multi_bitrate_streaming_high)
                qualityMap.isHD(userPlaybackQuality) -> injectedAccess.getString(R.string.dmusic_device_audio_hd_quality)
                qualityMap.isUHD(userPlaybackQuality) -> injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_quality)
                qualityMap.isAtmos(userPlaybackQuality) -> injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                qualityMap.isRa360(userPlaybackQuality) -> injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
                else -> injectedAccess.getString(R.string.dmusic_download_preferences_low)
            }

            return injectedAccess.getString(
                R.string.dmusic_nerd_stats_downloaded_track,
                userQualityString
            )
        }

        private fun getStreamingSettingAlert(
            injectedAccess: InjectedAccess,
            qualityMap: PlaybackAudioQualityToAudioQuality
        ): NerdStatsReducedQualityAlertType {
            val maxContentQuality = injectedAccess.maxPlaybackQuality
            // Chromecast casting counts as the Wi-Fi case (1) even without a Wi-Fi connection.
            // Every other state uses the over-the-air preference (0).
            val networkType = if (injectedAccess.isWifiConnected || injectedAccess.isCastingToChromecast) 1 else 0
            val lteSetting = StreamingBitrate.fromEntryValue(injectedAccess.multiBitrateStreamingPreferenceForOTA)
            val wifiSetting = StreamingBitrate.fromEntryValue(injectedAccess.multiBitrateStreamingPreferenceForWifi)

            return when (networkType) {
                1 -> {
                    // On the Wi-Fi path, only HD or UHD content can alert, and only when the Wi-Fi
                    // preference is LOW or HIGH. AUTO, KATANA or any other value gives None.
                    if (qualityMap.isHD(maxContentQuality) || qualityMap.isUHD(maxContentQuality)) {
                        if (wifiSetting == StreamingBitrate.LOW || wifiSetting == StreamingBitrate.HIGH) {
                            StreamingSetting(
                                message = getStreamingSettingMessage(injectedAccess)
                            )
                        } else {
                            None()
                        }
                    } else {
                        None()
                    }
                }

                // LTE Streaming
                else -> {
                    // Same rule as the Wi-Fi path, applied to the over-the-air preference instead.
                    if (qualityMap.isHD(maxContentQuality) || qualityMap.isUHD(maxContentQuality)) {
                        if (lteSetting == StreamingBitrate.LOW || lteSetting == StreamingBitrate.HIGH) {
                            StreamingSetting(
                                message = getStreamingSettingMessage(injectedAccess)
                            )
                        } else {
                            None()
                        }
                    } else {
                        None()
                    }
                }
            }
        }

        /**
         * Re-reads the preference using the same Wi-Fi-or-Chromecast test as
         * getStreamingSettingAlert. The label therefore names the setting that raised the alert,
         * as long as connectivity did not change between the two reads.
         */
        private fun getStreamingSettingMessage(
            injectedAccess: InjectedAccess
        ): String {
            // Casting to Chromecast picks the Wi-Fi setting, as if on Wi-Fi.
            val userBitrateSetting = if (injectedAccess.isWifiConnected || injectedAccess.isCastingToChromecast) {
                StreamingBitrate.fromEntryValue(injectedAccess.multiBitrateStreamingPreferenceForWifi)
            } else {
                StreamingBitrate.fromEntryValue(injectedAccess.multiBitrateStreamingPreferenceForOTA)
            }

            val userSettingString = when (userBitrateSetting) {
                StreamingBitrate.KATANA -> {
                    injectedAccess.getString(R.string.dmusic_multi_bitrate_streaming_HD)
                }

                StreamingBitrate.AUTO -> {
                    injectedAccess.getString(R.string.dmusic_multi_bitrate_streaming_auto)
                }

                StreamingBitrate.LOW -> {
                    injectedAccess.getString(R.string.dmusic_multi_bitrate_streaming_low)
                }

                else -> {
                    injectedAccess.getString(R.string.dmusic_multi_bitrate_streaming_high)
                }
            }

            return injectedAccess.getString(
                R.string.dmusic_nerd_stats_streaming_settings,
                userSettingString
            )
        }
    }
}
