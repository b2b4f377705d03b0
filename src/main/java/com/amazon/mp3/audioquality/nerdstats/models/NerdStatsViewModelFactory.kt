/*
 * Creates NerdStatsViewModel for a ViewModelProvider and hands it an InjectedAccessFactory. That
 * factory hides system services, playback, casting, connectivity and settings helpers behind
 * InjectedAccess. The factory object builds its audio manager, Chromecast controller, device info
 * provider, playback controller and preference provider once. Each getInjectedAccess call then
 * wraps those same instances in a new InjectedAccessImpl. That wrapper captures the current media
 * item and playback attributes when it is built, while its getters query casting, connectivity and
 * settings on every read. A caller needing fresh playback state must therefore request a new
 * InjectedAccess.
 */
package com.amazon.mp3.audioquality.nerdstats.models

import android.content.Context
import android.media.AudioManager
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.capability.Capabilities
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.download.helper.UserPreferenceProvider
import com.amazon.mp3.platform.providers.DeviceInfoProviderImpl
import com.amazon.mp3.playback.KatanaNPSBadgeProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.chromecast.ChromecastController
import com.amazon.music.chromecast.alert.ReceiverAlert
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.PlaybackAudioQuality
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.platform.providers.DeviceInfoProvider

class NerdStatsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    companion object {
        /**
         * Returns a new factory on every call; nothing is cached between calls.
         */
        fun getViewModelFactory(context: Context): ViewModelProvider.Factory {
            return NerdStatsViewModelFactory(context)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts NerdStatsViewModel or any supertype of it, and the unchecked
        // cast to T depends on this check.
        if (modelClass.isAssignableFrom(NerdStatsViewModel::class.java)) {
            // A separate factory object, with its own helper instances, is built for each create
            // call that passes the check.
            val injectedAccessFactory = object : InjectedAccessFactory {
                private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                private val chromecastController = ChromecastController.getInstance()
                private val deviceInfoProvider = DeviceInfoProviderImpl(context)
                private val playbackController = Playback.getInstance().getPlaybackController(ControlSource.NONE)
                private val userPreferenceProvider = UserPreferenceProvider(context)
                override fun getInjectedAccess(): InjectedAccess =
                    InjectedAccessImpl(
                        audioManager = audioManager,
                        chromecastController = chromecastController,
                        context = context,
                        deviceInfoProvider = deviceInfoProvider,
                        playbackController = playbackController,
                        userPreferenceProvider = userPreferenceProvider
                    )
            }
            return NerdStatsViewModel(
                injectedAccessFactory
            ) as T
        }
        // Any other requested ViewModel class is rejected here rather than returning null.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    /**
     * Takes the playback controller as a plain constructor parameter, so the controller itself is
     * not kept. Only the values read from it at construction remain.
     */
    private class InjectedAccessImpl(
        override val audioManager: AudioManager,
        private val chromecastController: ChromecastController,
        private val context: Context,
        private val deviceInfoProvider: DeviceInfoProvider,
        playbackController: PlaybackController,
        private val userPreferenceProvider: UserPreferenceProvider
    ) : InjectedAccess {
        /**
         * These three values are fixed at construction, unlike the getters below, so they describe
         * playback at the moment this wrapper was created.
         */
        override val bestAvailablePlaybackAttributes: PlaybackAttributes = playbackController.bestAvailablePlaybackAttributes
        override val currentMediaItem: MediaItem? = playbackController.currentMediaItem
        override val currentPlaybackAttributes: PlaybackAttributes = playbackController.currentPlaybackAttributes

        /**
         * Gives null when the casting session has no device.
         */
        override val castingDeviceName: String?
            get() = CastingSessionManager.getInstance().castingDevice?.name
        override val isCasting: Boolean get() = CastingUtil.isCasting()
        override val isCastingToAlexa: Boolean get() = CastingUtil.isCastingToAlexa()
        override val isCastingToChromecast: Boolean get() = CastingUtil.isCastingToChromecast()
        override fun enableChromecastSpatialToggle(): Boolean = chromecastController.enableSpatialToggle()
        override val isChromecastNerdStatsChannelActive: Boolean get() = chromecastController.isChromecastNerdStatsChannelActive
        override fun chromecastReceiverAlert(): ReceiverAlert<*>? = chromecastController.receiverAlert()
        override fun hasAnyInternetConnection(): Boolean = ConnectivityUtil.hasAnyInternetConnection(context)
        override val isWifiConnected: Boolean get() = ConnectivityUtil.isWifiConnected(context)
        /**
         * Both a null media item and null encodings produce UNKNOWN, so callers never see null
         * here.
         */
        override val maxContentEncodingQuality: PlaybackAudioQuality
            get() = currentMediaItem?.contentEncodings?.let {
                ContentEncodingDecoder.getMaxPlaybackAudioQuality(it)
            } ?: PlaybackAudioQuality.UNKNOWN
        override val deviceModelName: String get() = deviceInfoProvider.model
        override fun getString(@StringRes id: Int): String = context.getString(id)
        /**
         * The spread operator forwards the varargs as separate format arguments rather than as one
         * array argument.
         */
        override fun getString(@StringRes id: Int, vararg formatArgs: Any): String = context.getString(id, *formatArgs)
        override val maxPlaybackQuality: PlaybackAudioQuality
            get() = KatanaNPSBadgeProvider.getMaxPlaybackQuality(context, currentMediaItem)
        override val isCurrentMediaItemDownloaded: Boolean
            get() = KatanaNPSBadgeProvider.isCurrentMediaItemDownloaded(currentMediaItem) ?: false
        override val isPrioritizeDownloadsEnabled: Boolean
            get() = AmazonApplication.getCapabilities().isPrioritizeDownloadsSupported() && SettingsUtil.isPrioritizeDownloadsEnabled(context)
        override val isSpatialModeSettingEnabled: Boolean
            get() = SettingsUtil.isSpatialModeSettingEnabled(context)
        override val multiBitrateStreamingPreferenceForOTA: String
            get() = SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(context)
        override val multiBitrateStreamingPreferenceForWifi: String
            get() = SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(context)
        override val currentDownloadQualityPreference: DownloadQualityPreferences
            get() = userPreferenceProvider.currentDownloadQualityPreference
    }
}
