package com.amazon.music.views.library.models.base

/**
 * A model with an active (selected) state that its container can switch.
 */
interface StateModel {
    fun setActive(active: Boolean)
    fun isActive(): Boolean
}
