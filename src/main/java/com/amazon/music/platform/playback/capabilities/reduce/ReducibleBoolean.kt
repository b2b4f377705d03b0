/*
 * Merges two Boolean outcomes. Failures go to reduceFailures, and when both succeed the result is
 * true if either value is true.
 */
package com.amazon.music.platform.playback.capabilities.reduce

import com.amazon.music.platform.Outcome

internal interface ReducibleBoolean : Reducible<Boolean> {
    override fun reduce(outcome1: Outcome<Boolean>, outcome2: Outcome<Boolean>): Outcome<Boolean> {
        return reduceFailures(outcome1, outcome2) ?: run {
            // reduceFailures returns null only when both outcomes are Success, so these casts
            // hold.
            val status1 = (outcome1 as Outcome.Success).value
            val status2 = (outcome2 as Outcome.Success).value
            Outcome.Success(status1 || status2)
        }
    }
}
