package com.amazon.music.platform.playback.capabilities.reduce

import com.amazon.music.platform.Outcome

/**
 * A capability whose outcomes for several entities (e.g. the tracks of a collection) fold into
 * one outcome for them all.
 */
interface Reducible<T> {
    fun reduce(outcome1: Outcome<T>, outcome2: Outcome<T>): Outcome<T>
}
