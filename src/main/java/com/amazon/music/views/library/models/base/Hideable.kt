package com.amazon.music.views.library.models.base

/**
 * Interface which shows that a [BaseViewModel] instance can have a hidden state
 */
interface Hideable {
    val hidden: Boolean

    /**
     * hidden is read-only here, so implementers change the state through this call.
     */
    fun updateVisibility(hidden: Boolean)
}
