package com.amazon.mp3.fragment.viewmodel

/**
 * Told when the "downloaded only" filter of a library page is switched on or off.
 */
interface OnFilterChangedListener {
    fun downloadSelectionChanged(selected: Boolean)
}
