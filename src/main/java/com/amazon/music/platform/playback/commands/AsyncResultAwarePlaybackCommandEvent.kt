/*
 * Base class that gathers command results and exposes a lazily started Deferred that turns them
 * into one value or an error. The list starts with one default entry that is not handled and has
 * no result, so with nothing else added the Deferred fails with CommandEventNotHandled.
 */
package com.amazon.music.platform.playback.commands

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class AsyncResultAwarePlaybackCommandEvent<Out : Any?> {

    private val scope = CoroutineScope(Dispatchers.Default)
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    private var results: MutableList<CommonCommandResult<Out?>> = mutableListOf(
        CommonCommandResult()
    )

    private val deferred: Deferred<Out> = scope.async(start = CoroutineStart.LAZY) {
        // The last handled result wins; a failed result is rethrown.
        var value: Out? = null
        for (result in results) {
            if (result.isCommandEventHandled) {
                // getOrThrow throws at the first handled failure, so later results are never read.
                // A later handled success of null resets value to null, which ends in
                // CommandEventNotHandled.
                result.result?.let { value = it.getOrThrow() }
            }
        }
        value ?: throw CommonPlaybackCommandError.CommandEventNotHandled
    }
}
