// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

import android.content.Context
import com.amazon.video.sdk.content.LocalContentManagerConfig
import com.amazon.video.sdk.player.HdcpLevelProvider
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator
import com.amazon.video.sdk.player.UnsupportedPlatformHdcpLevelProvider

interface PlayerSdkConfig {
    val context: Context
    val authContext: AuthContext
    val route: String
    val deviceId: String
    val playbackEnvelopeValidator: PlaybackEnvelopeValidator
    val deviceTypeId: String
    val rendererDrmFlags: Int
    val adConfigProvider: AdConfigProvider
    val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider
    val localContentManagerConfig: LocalContentManagerConfig
    val hdcpLevelProvider: HdcpLevelProvider
}

data class PlayerSdkConfigData @JvmOverloads constructor(
    override val context: Context,
    override val authContext: AuthContext,
    override val route: String,
    override val deviceId: String,
    override val playbackEnvelopeValidator: PlaybackEnvelopeValidator,
    override val deviceTypeId: String,
    override val rendererDrmFlags: Int,
    override val adConfigProvider: AdConfigProvider,
    override val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider,
    override val localContentManagerConfig: LocalContentManagerConfig,
    override val hdcpLevelProvider: HdcpLevelProvider = UnsupportedPlatformHdcpLevelProvider()
) : PlayerSdkConfig
