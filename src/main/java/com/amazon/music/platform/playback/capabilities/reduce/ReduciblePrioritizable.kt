/*
 * Merges two outcomes of prioritizable values by keeping the one with the smaller priority, after
 * reduceFailures has settled any failure.
 */
package com.amazon.music.platform.playback.capabilities.reduce

import com.amazon.music.platform.Outcome

internal interface ReduciblePrioritizable : Reducible<Prioritizable> {

    override fun reduce(outcome1: Outcome<out Prioritizable>,
                        outcome2: Outcome<out Prioritizable>): Outcome<Prioritizable> {

        return reduceFailures(outcome1, outcome2)
            ?: if ((outcome1 as Outcome.Success).value.priority < (outcome2 as Outcome.Success).value.priority) {
                outcome1
            } else {
                outcome2
            }
    }
}
