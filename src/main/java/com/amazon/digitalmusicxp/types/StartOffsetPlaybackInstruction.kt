package com.amazon.digitalmusicxp.types

/**
 * Instruction to start playback at an offset.
 *
 * @property startOffsetMs The offset at which the playback should start.
 */
public data class StartOffsetPlaybackInstruction(
    public val startOffsetMs: Int,
)
