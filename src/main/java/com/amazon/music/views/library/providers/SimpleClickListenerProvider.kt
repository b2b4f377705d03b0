package com.amazon.music.views.library.providers

/**
 * Handles a click on a row, given the row's content.
 */
interface SimpleClickListenerProvider {
    fun onClick(item: Any?)
}
