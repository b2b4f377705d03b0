/*
 * Wraps an optional start-offset instruction that defaults to null; because it is private, only
 * the generated equality, hashing and text form use it.
 */
package com.amazon.digitalmusicxp.types

data class PlaybackInstruction(
    private val startOffsetInstruction: StartOffsetPlaybackInstruction? = null,
)
