/*
 * Tracks the audio streams of the current presentation and decides which one is active. onPrepared
 * stores the presentation and loads track metadata, which is built from manifest languages for
 * live streams and read from the player otherwise. It turns that metadata into streams and then
 * calls updateActiveStream. The active stream is the player's reported track when it matches a
 * stream id. Otherwise it is the best match against the client preference list, then the
 * default-flagged track, the first track, or a built-in generic stream. activeStream returns the
 * cached choice, so it changes only when updateActiveStream runs.
 */
package com.amazon.video.sdk.stream

import androidx.annotation.VisibleForTesting
import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.playback.IllegalPlayerStateException
import com.amazon.avod.playbackclient.live.LiveLanguageTransformer
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.stream.util.generateAudioStreamsList
import com.google.common.base.Optional
import com.google.common.collect.ImmutableList
import java.util.Locale

class AudioStreamGroupImpl(
    private val audioStreamPreferencesProvider: StreamPreferencesProvider<AudioStreamMatcher>,
    private val liveLanguageTransformer: LiveLanguageTransformer = LiveLanguageTransformer()
) : AudioStreamGroup {

    override val type = StreamType.Audio

    /**
     * Set by onPrepared and cleared by onTerminate; while it is null, selection uses only
     * preferences, and metadata loading yields empty lists.
     */
    private var videoPresentation: VideoPresentation? = null

    /**
     * Fallback used only when there are no streams at all; after lowercasing, its id formats to
     * "default_dialog_0".
     */
    private val defaultAudioStream : AudioStream = AudioStreamData(
        id = String.format(
            "%s_%s_%s",
            "default",
            AudioType.Dialog,
            0
        ).lowercase(Locale.US),
        language = "default",
        type = AudioType.Dialog,
        matcher = AudioStreamMatcher("default")
    )

    /**
     * Replaced wholesale on each onPrepared and left untouched by onTerminate.
     */
    private val audioStreams: MutableList<AudioStream> = ArrayList()
    private var audioTrackMetadataList: ImmutableList<AudioTrackMetadata> = ImmutableList.of()

    /**
     * Starts as the generic fallback and changes only through updateActiveStream.
     */
    private var currentAudioStream: AudioStream = defaultAudioStream

    override val activeStream: AudioStream
        get() = currentAudioStream

    /**
     * The player's own selection wins. Live streams match the current audio language against
     * stream ids, and other streams match the audio track id, with an id of "ALL" skipped. first
     * throws when nothing matches, and that is caught so control falls through to preference-based
     * selection. Selection also falls through when there is no presentation or the value is
     * absent.
     */
    private fun getCurrentAudioStream(): AudioStream {
        videoPresentation?.let {
            val playbackExperienceController = it.player.playbackExperienceController
            val isLiveStream = it.specification.isLiveStream
            try {
                if (isLiveStream) {
                    DLog.logf("AudioStreamGroup: stream identified as liveStream")
                    if (playbackExperienceController.currentAudioLanguage.isPresent) {
                        return audioStreams.first { audioStream ->
                            playbackExperienceController.currentAudioLanguage.get().equals(
                                audioStream.id
                            )
                        }
                    }
                } else if (playbackExperienceController.audioTrackId.isPresent && playbackExperienceController.audioTrackId.orNull() != "ALL") {
                    DLog.logf("AudioStreamGroup: stream not identified as liveStream")
                    return audioStreams.first { audioStream ->
                        playbackExperienceController.audioTrackId.get().equals(audioStream.id)
                    }
                }
            } catch (nsee: NoSuchElementException) {
                DLog.logf("AudioStreamGroup: No matching AudioStream found. Resuming to get default active stream")
            }
        }
        return getDefaultActiveStream(
            audioStreams = audioStreams,
            audioStreamPreferences = audioStreamPreferencesProvider.get(),
            defaultAudioTrackId = getDefaultAudioTrackId()
        )
    }

    /**
     * Preferences are walked in order, and each is checked against every stream; a language plus
     * subtype match returns at once. So a full match for a later preference beats a partial one
     * for an earlier preference. Example: preferences [en/Commentary, fr/Dialog] with streams [en
     * Dialog, fr Dialog] record en Dialog as partial, then return fr Dialog.
     */
    @VisibleForTesting
    fun getDefaultActiveStream(
        audioStreams: List<AudioStream>,
        audioStreamPreferences: List<AudioStreamMatcher>,
        defaultAudioTrackId: Optional<String>
    ): AudioStream {
        var partiallyMatched: AudioStream? = null
        for (i in audioStreamPreferences.indices) {
            for (j in audioStreams.indices) {
                if (audioStreamPreferences[i].language == audioStreams[j].language) {
                    // A stream with a null type never matches completely, because subType is never
                    // null.
                    if (audioStreamPreferences[i].subType == audioStreams[j].type) { // Matched completely
                        DLog.logf(
                            "AudioStreamGroup: Client preferences are mapped completely with language: %s, subtype: %s",
                            audioStreams[j].language,
                            audioStreams[j].type
                        )
                        return audioStreams[j]
                    } else {
                        // Only the first language-only match is kept, which is the first matching
                        // stream for the earliest preference that matched any language.
                        if (partiallyMatched == null) {
                            partiallyMatched = audioStreams[j]
                        }
                    }
                }
            }
        }
        if (partiallyMatched == null) { // No mapping between client preferences and Streams
            if (audioStreams.isEmpty()) {
                DLog.logf(
                    "AudioStreamGroup: Client preferences are not mapped. Selecting generic track with trackId: %s",
                    defaultAudioStream.id
                )
                return defaultAudioStream
            } else {
                // Shadows the generic fallback field; it looks for the stream whose id equals the
                // metadata's default-flagged track id.
                val defaultAudioStream =
                    audioStreams.find { it.id == defaultAudioTrackId.orNull() }
                if (defaultAudioStream == null) {
                    // The list is non-empty in this branch, so first() cannot throw here.
                    val firstAudioStream = audioStreams.first()
                    DLog.logf(
                        "AudioStreamGroup: Client preferences are not mapped. No default track is defined for any stream. So falling back to first track in the list. TrackId: %s",
                        firstAudioStream.id
                    )
                    return firstAudioStream
                } else {
                    DLog.logf(
                        "AudioStreamGroup: Client preferences are not mapped. so selecting the default track with trackId: %s",
                        defaultAudioStream.id
                    )
                    return defaultAudioStream
                }
            }
        } else {
            DLog.logf(
                "AudioStreamGroup: Client preferences are mapped partially with language: %s, subtype: %s",
                partiallyMatched.language,
                partiallyMatched.type
            )
            return partiallyMatched
        }
    }

    /**
     * Order matters here. Metadata must be stored before streams are built and before
     * updateActiveStream reads the default track id. Streams already held are replaced.
     */
    fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {
        this.videoPresentation = videoPresentation
        audioTrackMetadataList = getAllAudioTrackMetadata()
        this.audioStreams.clear()
        this.audioStreams.addAll(audioTrackMetadataList.generateAudioStreamsList())
        updateActiveStream()
    }

    /**
     * Recomputes the active stream from the current streams, player state and preferences, and
     * caches it for activeStream.
     */
    fun updateActiveStream() {
        this.currentAudioStream = getCurrentAudioStream()
        DLog.logf("Current audio language is %s", activeStream.language)
    }

    /**
     * Drops only the presentation; streams, metadata and the active stream stay as they are until
     * the next onPrepared.
     */
    fun onTerminate(isDestroyed: Boolean) {
        videoPresentation = null
    }

    /**
     * Returns the track id of the first metadata entry flagged default, or absent when none is
     * flagged or the list is empty.
     */
    private fun getDefaultAudioTrackId(): Optional<String> {
        val audioTrackMetadataList = this.audioTrackMetadataList
        for (audioTrackMetadata in audioTrackMetadataList) {
            if (audioTrackMetadata.isDefaultAudioTrack) {
                return Optional.of(audioTrackMetadata.audioTrackId)
            }
        }
        return Optional.absent()
    }

    /**
     * Empty when there is no presentation or when the player throws IllegalPlayerStateException
     * while reading non-live metadata.
     */
    private fun getAllAudioTrackMetadata(): ImmutableList<AudioTrackMetadata> {
        return videoPresentation?.let {
            if (it.specification.isLiveStream) {
                getLiveAudioTrackMetadata()
            } else {
                try {
                    it.player.playbackExperienceController.audioTrackMetadataList
                } catch (e: IllegalPlayerStateException) {
                    ImmutableList.of()
                }
            }
        } ?: ImmutableList.of()
    }

    /**
     * Live metadata is built from the manifest's language codes rather than from the player's
     * track list. A code is kept only when both its language code and its display name resolve,
     * and it is flagged default when it equals the player's audio track id.
     */
    private fun getLiveAudioTrackMetadata(): ImmutableList<AudioTrackMetadata> {
        videoPresentation?.let {
            val playbackExperienceController = it.player.playbackExperienceController
            val availableAudioLanguages = playbackExperienceController.availableAudioLanguages
            DLog.logf("Available audio languages (from manifest) are %s", availableAudioLanguages)

            val audioTracksBuilder = ImmutableList.builder<AudioTrackMetadata>()

            for (language in availableAudioLanguages) {
                // Convert manifest code to language code and display name
                val browserLanguage = liveLanguageTransformer.transformManifestCodeToLanguageCode(language)
                val displayLanguage = liveLanguageTransformer.transformManifestCodeToDisplayName(language)
                val isDefault = language == playbackExperienceController.audioTrackId.orNull()

                // Add to the list only if we have the corresponding languageCode and displayName
                if (browserLanguage != null && displayLanguage != null) {
                    // The manifest code goes first, followed by the display name and the
                    // transformed code, and the remaining string fields are empty.
                    audioTracksBuilder.add(
                        AudioTrackMetadata(
                            language,
                            "",
                            displayLanguage,
                            browserLanguage,
                            isDefault,
                            "",
                            "")
                    )
                }
            }

            return audioTracksBuilder.build()
        }
        return ImmutableList.of()
    }
}
