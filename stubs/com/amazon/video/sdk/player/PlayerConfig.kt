// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player

import android.content.Context
import android.view.Surface
import android.view.ViewGroup
import com.amazon.video.sdk.player.playlist.PlaylistFeatureConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig
import com.amazon.video.sdk.stream.StreamFeatureConfig

/** The optional features a player is made with; null leaves one unconfigured. */
interface FeatureConfigs {
    val videoPreviewAsset: VideoPreviewAssetFeatureConfig?
        get() = null
    val playlist: PlaylistFeatureConfig?
        get() = null
    val stream: StreamFeatureConfig?
        get() = null
}

data class AdditionalPlayerConfigs @JvmOverloads constructor(
    val videoTrackRecreationEnabled: Boolean,
    /** Shows the diagnostics button and dialog while playing. */
    val enableDebugOptions: Boolean = false
)

interface PlayerConfig {
    val context: Context
    val featureConfigs: FeatureConfigs
    val additionalPlayerConfigs: AdditionalPlayerConfigs

    /** The same configs, under the name the playback client reads. */
    val additionalConfigs: AdditionalPlayerConfigs
        get() = additionalPlayerConfigs

    /** The feature configs, under the name the SDK's features read. */
    val features: FeatureConfigs?
        get() = featureConfigs
}

data class PlayerConfigData(
    override val context: Context,
    override val featureConfigs: FeatureConfigs,
    override val additionalPlayerConfigs: AdditionalPlayerConfigs
) : PlayerConfig

enum class SurfaceHandlingMode {
    /** No picture: the sound alone plays. */
    AUDIO_ONLY,
    /** The player makes its own surface inside the parent view. */
    CREATE
}

interface RenderingConfig {
    val surfaceHandlingMode: SurfaceHandlingMode
    val parentView: ViewGroup?
    val surface: Surface?
    val systemUiFlags: Int
    val enableVideoTrackRecreation: Boolean
}

data class RenderingConfigData @JvmOverloads constructor(
    override val surfaceHandlingMode: SurfaceHandlingMode,
    override val parentView: ViewGroup? = null,
    override val surface: Surface? = null,
    override val systemUiFlags: Int = -1,
    override val enableVideoTrackRecreation: Boolean = false
) : RenderingConfig

/** What to play: the title, its playback token and where to start, in milliseconds. */
interface ContentConfig {
    val playbackToken: String
    val titleId: String
    val startPosition: Long

    /** On-demand unless the content says it is live. */
    val videoType: VideoType
        get() = VideoType.VOD

    /** The context sent with the content's service calls; none unless given. */
    val sessionContext: Map<String, String>?
        get() = null
}

/** Whether content is on demand or a live stream. */
enum class VideoType(val isLive: Boolean) {
    VOD(false),
    LIVE(true)
}

data class ContentConfigData(
    override val playbackToken: String,
    override val titleId: String,
    override val startPosition: Long
) : ContentConfig {
    override var videoType: VideoType = VideoType.VOD
        private set
    override var sessionContext: Map<String, String>? = null
        private set

    /** Content of the given type; a null start position starts at the beginning. */
    constructor(
        playbackToken: String,
        titleId: String,
        startPosition: Long?,
        videoType: VideoType,
        sessionContext: Map<String, String>?
    ) : this(playbackToken, titleId, startPosition ?: 0L) {
        this.videoType = videoType
        this.sessionContext = sessionContext
    }
}

/** Tells the SDK the screen's copy protection level. */
interface HdcpLevelProvider

/** For screens whose protection level can't be read. */
class UnsupportedPlatformHdcpLevelProvider : HdcpLevelProvider

/** Checks the playback envelopes the SDK is handed. */
interface PlaybackEnvelopeValidator {
    /** Returns the envelope to use in place of the one given. */
    fun validate(envelope: PlaybackEnvelope): PlaybackEnvelope
}

/** Leaves envelopes unchecked. */
class NoOpPlaybackEnvelopeValidator : PlaybackEnvelopeValidator {
    override fun validate(envelope: PlaybackEnvelope): PlaybackEnvelope = envelope
}
