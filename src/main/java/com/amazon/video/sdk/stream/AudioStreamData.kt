/*
 * Immutable audio stream record implementing AudioStream that also carries its preference matcher,
 * an optional label, its variants and the active variant.
 */
package com.amazon.video.sdk.stream

internal data class AudioStreamData(
    override val id: String,
    override val language: String,
    override val type: AudioType?,
    val matcher: AudioStreamMatcher,
    val label: String? = null,
    val variants: List<AudioVariant> = emptyList(),
    val activeVariant: AudioVariant? = null,
) : AudioStream
