package com.amazon.ui.foundations.views

import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ItemDecoration] that puts the given spacing around every item of a grid; start and
 * end follow the layout direction.
 */
open class CustomGridLayoutItemDecorator(
    private val startSpacing: Int,
    private val topSpacing: Int,
    private val endSpacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        outRect.left = if (rtl) endSpacing else startSpacing
        outRect.right = if (rtl) startSpacing else endSpacing
        outRect.top = topSpacing
        outRect.bottom = bottomSpacing
    }
}
