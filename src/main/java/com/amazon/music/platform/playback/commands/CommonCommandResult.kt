/*
 * Pairs a handled flag with an optional Result, and by default an entry counts as unhandled and
 * carries nothing.
 */
package com.amazon.music.platform.playback.commands

class CommonCommandResult<out T>(
    val isCommandEventHandled: Boolean = false,
    val result: Result<T?>? = null
)
