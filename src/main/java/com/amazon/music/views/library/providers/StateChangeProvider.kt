package com.amazon.music.views.library.providers

/**
 * Resets the state (such as chosen filters) of the view [viewId], or of the page when null.
 */
interface StateChangeProvider {
    fun onResetState(viewId: String?)
}
