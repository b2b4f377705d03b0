/*
 * Implements PlayerSdk without any real backing: getPlayerFeature hands out a
 * NoOpPrimeVideoFeaturePlayer, and the SDK config is built from nested classes that return empty,
 * zero or fixed text values. The SDK creates one NoOpPlayerSdkConfig from the given Android
 * context at construction. That config in turn creates the auth context, ad config provider, local
 * content config, privacy consent provider, HDCP level provider and envelope validator that it
 * exposes.
 */
package com.amazon.music.media.playback.player.impl

import android.content.Context
import com.amazon.avod.content.urlvending.EPrivacyConsentData
import com.amazon.avod.media.TimeSpan
import com.amazon.music.media.playback.player.NoOpPrimeVideoFeaturePlayer
import com.amazon.video.sdk.AdConfig
import com.amazon.video.sdk.AdConfigProvider
import com.amazon.video.sdk.AuthContext
import com.amazon.video.sdk.EPrivacyConsentDataProvider
import com.amazon.video.sdk.PlayerSdk
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.PlayerSdkFeature
import com.amazon.video.sdk.content.CacheContentConfig
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.content.LocalContentManagerConfig
import com.amazon.video.sdk.download.DownloadFeatureConfig
import com.amazon.video.sdk.player.HdcpLevelProvider
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.UnsupportedPlatformHdcpLevelProvider

/**
 * No Op Implementation of Prime Player SDK.
 * At this point Config Provider doesn't have any values.
 */
@SuppressWarnings("EmptyFunctionBlock")
class NoOpPrimePlayerSdk(private val context: Context) : PlayerSdk {
    /**
     * Built once per SDK instance, so every read returns the same config, which holds the context
     * passed in.
     */
    override val sdkConfig: PlayerSdkConfig = NoOpPlayerSdkConfig(context)
    override val version: String = "noOpVersion"
    /**
     * This is a getter rather than a stored value, so each read creates a new manager; since they
     * hold no state, the difference shows only in identity checks.
     */
    override val localContentManagerFeature: LocalContentManager
        get() = NoOpLocalContentManager()
    /**
     * The config is ignored and each call returns a fresh player, so players never share fields.
     */
    override fun getPlayerFeature(config: PlayerConfig): Player = NoOpPrimeVideoFeaturePlayer()
    private val features: List<PlayerSdkFeature> = emptyList()

    class NoOpAuthContext : AuthContext {
        private val headers: MutableMap<String, String> = HashMap()
        // The session context is ignored, and the same mutable map comes back on every call; it
        // starts empty, but any entries a caller adds are returned to every later caller of this
        // instance.
        override fun getHeaders(sessionContext: MutableMap<String, String>): MutableMap<String, String> {
            return headers
        }
    }

    class NoOpAdConfig(
        override val advertisingId: String = "",
        override val optOut: Boolean = false
    ) : AdConfig

    class NoOpAdConfigProvider(override val adConfig: AdConfig = NoOpAdConfig()) : AdConfigProvider

    class NoOpLocalContentManager : LocalContentManager {
        /**
         * The list is ignored, so nothing is ever cached.
         */
        override fun cache(cacheContentConfigList: List<CacheContentConfig>) {}
    }

    class NoOpLocalContentManagerConfig : LocalContentManagerConfig {
        /**
         * A zero cache duration and zero allocation bytes give caching no time and no space.
         */
        override val cacheDuration: TimeSpan = TimeSpan(0L)
        override val allocationBytes: Long = 0L
    }

    class NoOpDownloadFeatureConfig : DownloadFeatureConfig {
        override val minimumDownloadProgressForPlayback: Double = 0.0
    }

    class NoOpEPrivacyConsentDataProvider : EPrivacyConsentDataProvider {
        override val ePrivacyConsentData: EPrivacyConsentData = EPrivacyConsentData.EMPTY
    }

    class NoOpPlayerSdkConfig(
        override val context: Context,
        override val rendererDrmFlags: Int = 0
    ) : PlayerSdkConfig {
        /**
         * Created once per config, so every read shares the same headers map returned by
         * getHeaders.
         */
        override val authContext: AuthContext = NoOpAuthContext()
        override val deviceId: String = "noOpDeviceId"
        override val deviceTypeId: String = "noOpDeviceTypeId"
        private val downloadFeatureConfig: DownloadFeatureConfig = NoOpDownloadFeatureConfig()
        override val localContentManagerConfig: LocalContentManagerConfig = NoOpLocalContentManagerConfig()
        override val route: String = "noOpRoute"
        override val adConfigProvider: AdConfigProvider = NoOpAdConfigProvider()
        override val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider = NoOpEPrivacyConsentDataProvider()
        override val hdcpLevelProvider: HdcpLevelProvider = UnsupportedPlatformHdcpLevelProvider()
        override val playbackEnvelopeValidator: PlaybackEnvelopeValidator = NoOpPlaybackEnvelopeValidator()
    }
}
