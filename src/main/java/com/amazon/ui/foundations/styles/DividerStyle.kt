package com.amazon.ui.foundations.styles

import androidx.annotation.ColorInt

/**
 * View style class to define the style for a [Divider].
 *
 * @param lineWidth Line width.
 */

class DividerStyle(
    val lineWidth: Float,
    @ColorInt val color: Int,
    val isHorizontal: Boolean = true
) {
    companion object {
        /** The style sheet's form: stroke width and colour. */
        operator fun invoke(strokeWidth: Float, @ColorInt defaultDividerColor: Int) =
            DividerStyle(strokeWidth, defaultDividerColor)
    }
}
