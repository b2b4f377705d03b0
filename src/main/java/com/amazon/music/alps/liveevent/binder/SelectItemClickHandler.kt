package com.amazon.music.alps.liveevent.binder

/**
 * Told the index of the select item the user tapped.
 */
fun interface SelectItemClickHandler {
    fun onClick(index: Int)
}
