package com.amazon.video.sdk.stream.util

import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.video.sdk.stream.AudioStream
import com.amazon.video.sdk.stream.AudioStreamData
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.AudioType
import com.google.common.collect.ImmutableList

/**
 * One [AudioStream] per audio track, in the list's order: its id is the track's audio track id
 * (see [MultiTrackAudioUtils.getAudioTrackId]), its language the track's language code.
 */
internal fun ImmutableList<AudioTrackMetadata>.generateAudioStreamsList(): List<AudioStream> =
    map { metadata ->
        val type = AudioType.from(metadata.subtype)
        AudioStreamData(
            id = MultiTrackAudioUtils.getAudioTrackId(metadata, this),
            language = metadata.languageCode,
            type = type,
            matcher = AudioStreamMatcher(metadata.languageCode, type),
            label = metadata.displayName
        )
    }
