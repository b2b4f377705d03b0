/*
 * Holds the optional content encodings known for one track.
 */
package com.amazon.mp3.prime.cta

import com.amazon.music.contentEncoding.ContentEncoding

data class TrackMetadata(
    val contentEncoding: List<ContentEncoding>? = null,
)
