package com.amazon.video.sdk.player.util

import com.amazon.avod.content.urlvending.EPrivacyConsentData
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.playback.ContentType
import com.amazon.avod.media.playback.VideoOptions
import com.amazon.avod.media.playback.VideoSpecification
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.PlaybackEnvelope

/** Makes the media framework's request for a content the SDK is given. */
class VideoSpecUtil {
    /**
     * The specification of [content]: its audio tracks are [audioTrackIds] with
     * [initialAudioTrackId] (when given) moved to the front, as the first track is the one played.
     */
    fun createVideoSpec(
        content: ContentConfig,
        playbackEnvelope: PlaybackEnvelope?,
        audioTrackIds: List<String>,
        initialAudioTrackId: String?,
        mimeType: String?,
        ePrivacyConsentData: EPrivacyConsentData
    ): VideoSpecification {
        val trackIds = initialAudioTrackId?.let { listOf(it) + (audioTrackIds - it) } ?: audioTrackIds
        return VideoSpecification.newBuilder()
            .setTitleId(content.titleId)
            .setContentType(if (content.videoType.isLive) ContentType.LiveStreaming else ContentType.Feature)
            .setStartTime(TimeSpan.fromMilliseconds(content.startPosition))
            .setAudioTrackIds(trackIds)
            .setPlaybackToken(content.playbackToken)
            .setPlaybackEnvelope(playbackEnvelope)
            .setMimeType(mimeType)
            .setEPrivacyConsent(ePrivacyConsentData)
            .build()
    }

    /** The options of [content]'s request: its session context, under no particular offer. */
    fun createVideoOptions(content: ContentConfig): VideoOptions =
        VideoOptions(content.sessionContext ?: emptyMap(), null)
}
