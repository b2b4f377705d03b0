package com.amazon.mp3.audioquality.nerdstats.models

import android.media.AudioManager
import androidx.annotation.StringRes
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.music.chromecast.alert.ReceiverAlert
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.PlaybackAudioQuality

/*
 * What the nerd stats view model reads from each of its sources, one interface per source, so that
 * a test can supply them without the app's singletons. InjectedAccess joins them.
 */

internal interface InjectedSettingsUtil {
    val isPrioritizeDownloadsEnabled: Boolean
    val isSpatialModeSettingEnabled: Boolean
    val multiBitrateStreamingPreferenceForOTA: String
    val multiBitrateStreamingPreferenceForWifi: String
}

internal interface InjectedConnectivityUtil {
    fun hasAnyInternetConnection(): Boolean
    val isWifiConnected: Boolean
}

internal interface InjectedContentEncodingDecoder {
    val maxContentEncodingQuality: PlaybackAudioQuality
}

internal interface InjectedCastingSessionManager {
    val castingDeviceName: String?
}

internal interface InjectedChromecastController {
    fun enableChromecastSpatialToggle(): Boolean
    val isChromecastNerdStatsChannelActive: Boolean
    fun chromecastReceiverAlert(): ReceiverAlert<*>?
}

internal interface InjectedCastingUtil {
    val isCasting: Boolean
    val isCastingToAlexa: Boolean
    val isCastingToChromecast: Boolean
}

internal interface InjectedUserPreferenceProvider {
    val currentDownloadQualityPreference: DownloadQualityPreferences
}

/**
 * What comes from the context: strings, the audio manager and the device's model name.
 */
internal interface InjectedContext {
    val audioManager: AudioManager
    val deviceModelName: String
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String
}

internal interface InjectedKatanaNPSBadgeProvider {
    val maxPlaybackQuality: PlaybackAudioQuality
    val isCurrentMediaItemDownloaded: Boolean
}

internal interface InjectedPlaybackController {
    val bestAvailablePlaybackAttributes: PlaybackAttributes
    val currentMediaItem: MediaItem?
    val currentPlaybackAttributes: PlaybackAttributes
}
