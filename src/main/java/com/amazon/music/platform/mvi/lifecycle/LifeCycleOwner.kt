package com.amazon.music.platform.mvi.lifecycle

/**
 * A view whose [LifeCycle] view model events follow.
 */
interface LifeCycleOwner {
    val lifeCycle: LifeCycle
}
