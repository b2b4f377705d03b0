package com.amazon.music.views.library.models.base

/**
 * A view holding models that a "clear" pill can empty.
 */
interface ClearableContainer {
    fun clearModels()
}
