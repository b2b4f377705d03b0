package com.amazon.music.views.library.recyclerview

import android.view.View

/**
 * Click listener of one bound item: passes its [position] to [itemClickListener], if any.
 */
class DefaultItemClickListener(
    private val itemClickListener: OnItemClickListener?,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        itemClickListener?.onItemClick(position)
    }
}
