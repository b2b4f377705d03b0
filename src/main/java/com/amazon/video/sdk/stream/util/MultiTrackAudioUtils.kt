package com.amazon.video.sdk.stream.util

import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.AudioType
import com.google.common.collect.ImmutableList

/**
 * Utility functions to help with formatting and construction of multitrack audio.
 */
class MultiTrackAudioUtils {

    /**
     * Given a list of [AudioStreamMatcher]s, generate a list of corresponding audio track IDs.
     */
    fun generateAudioTrackIdsFromStreamMatchers(
        audioStreamMatchers: List<AudioStreamMatcher>
    ): ImmutableList<String> {
        val trackIds: MutableList<String> = ArrayList()
        for (matcher in audioStreamMatchers) {
            // The index field is always "0" here, so two matchers with the same language and
            // subtype produce identical ids.
            val audioTrackId = String.format(
                "%s_%s_%s", matcher.language, AudioType.to(matcher.subType), "0"
            )
            trackIds.add(audioTrackId)
        }
        // An immutable copy is returned, so later changes to trackIds cannot reach the caller.
        return ImmutableList.copyOf(trackIds)
    }

    /**
     * Given a list of audio track IDs, return the initial track that should be used by the player.
     * For VOD this is the first track in the list; for live content, or when the list is empty,
     * no track is returned.
     */
    fun getInitialAudioTrackId(
        content: ContentConfig,
        preferredAudioTrackIds: ImmutableList<String>
    ): String? {
        // Live content gets no initial track even when preferred ids exist.
        return if (!content.videoType.isLive && preferredAudioTrackIds.isNotEmpty()) {
            preferredAudioTrackIds[0]
        } else {
            null
        }
    }

    companion object {

        /**
         * Return the audio track id for an audio track. Audio track ids are constructed by combining: <language_code>_<subtype>_<index>
         * Note that the _<index> is needed in the case where two tracks have the same language_code and subtype,
         * so that each track can still be uniquely identified by its position in the list.
         */
        @JvmStatic
        fun getAudioTrackId(
            audioTrackMetadata: AudioTrackMetadata,
            audioTrackMetadataList: ImmutableList<AudioTrackMetadata>
        ): String {
            var audioTrackId: String = audioTrackMetadata.audioTrackId
            // When the metadata carries no audio track id, construct it from the other fields in the track
            if (audioTrackId.isEmpty()) {
                // indexOf gives the position of the first equal entry, or -1 when the track is not
                // in the list; for example, the third entry gets index 2.
                audioTrackId = String.format(
                    "%s_%s_%s",
                    audioTrackMetadata.languageCode,
                    audioTrackMetadata.subtype,
                    audioTrackMetadataList.indexOf(audioTrackMetadata)
                )
            }
            return audioTrackId
        }
    }
}
