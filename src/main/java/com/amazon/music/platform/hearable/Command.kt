package com.amazon.music.platform.hearable

/**
 * Command for open Ear
 * @param code Command ID (Byte)
 */
enum class Command(val code: Byte) {
    QUICK_ACCESS(0),
    /**
     * Fallback when the first byte is not a known command.
     */
    UNKNOWN(-1),
}
