package com.amazon.music.views.library.providers

/**
 * Told each time a list row is drawn, with the row's position.
 */
interface OnListItemRenderedListener {
    fun onListItemRendered(position: Int)
}
