package com.amazon.ui.foundations.utils

import androidx.recyclerview.widget.GridLayoutManager

import com.amazon.ui.foundations.styles.GridStyle

/**
 * Gives the items at [fullGridSpanPositions] the whole row (every column of [gridStyle]); every
 * other item takes one cell.
 */
internal class FullWidthSpanSizeLookup(
    private val fullGridSpanPositions: Set<Int>,
    private val gridStyle: GridStyle?
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (position in fullGridSpanPositions) gridStyle?.columnCount ?: 1 else 1
}
