/*
 * Pairs the handle and track views with their tint colors; FastScroller skips tinting when a color
 * is -1.
 */
package com.amazon.music.views.library.recyclerview.indexer

import android.view.View
import androidx.annotation.ColorInt

data class FastScrollViews(
    @ColorInt var scrollHandleColor: Int = -1,
    @ColorInt var scrollBarColor: Int = -1,
    val scrollHandle: View?,
    val scrollBar: View?
)
