package com.amazon.music.skyfire.ui.utils

import android.view.View

/**
 * Takes long clicks and does nothing with them, so that they don't reach the view's default
 * handling (such as a context menu).
 */
class NoOpLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
