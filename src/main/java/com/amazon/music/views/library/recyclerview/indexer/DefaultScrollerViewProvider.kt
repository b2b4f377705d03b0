/*
 * Builds the default fast-scroll handle and track as plain Views with drawable or color
 * backgrounds. Each method returns null until a FastScroller has been handed in, because the
 * context comes from it.
 */
package com.amazon.music.views.library.recyclerview.indexer

import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.amazon.music.views.library.R

internal open class DefaultScrollerViewProvider : ScrollerViewProvider() {
    override fun provideHandleView(): View? {
        val resources = context?.let { context ->
            val handle = View(context)
            // When resources are unavailable the inset falls back to 0.
            val width = context.resources?.getDimensionPixelSize(R.dimen.spacer_8)
            // InsetDrawable's first inset is the left one, so the handle graphic is drawn in from
            // its left edge by spacer_8.
            val handleDrawable = InsetDrawable(
                context.getDrawable(R.drawable.fastscroll_handle),
                width ?: 0, 0, 0, 0
            )
            handle.background = handleDrawable
            handle
        }
        return resources
    }

    override fun provideScrollBar(): View? {
        return context?.let { context ->
            View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.glass_2))
            }
        }
    }
}
