package com.amazon.mp3.prime.cta

import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

/**
 * Every field defaults to null, so any subset may be absent.
 */
data class AlbumMetadata(
    var copyright: String? = null,
    var contentEncoding: List<ContentEncoding>? = null,
    val tracksMetadata: Map<String, TrackMetadata>? = null,
    val playmodeEligibility: PlaymodeEligibility? = null,
)
