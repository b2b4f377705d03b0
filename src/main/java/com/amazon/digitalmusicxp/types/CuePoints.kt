package com.amazon.digitalmusicxp.types

/**
 * This type represents a data structure defining cue point in milliseconds
 * @property startOffsetInMs the start offset
 * @property endOffsetInMs the end offset
 */
data class CuePoints(
    val startOffsetInMs: Int,
    val endOffsetInMs: Int,
)
