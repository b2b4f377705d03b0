package com.amazon.music.views.library.recyclerview

/**
 * Told the adapter position of a clicked item.
 */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
