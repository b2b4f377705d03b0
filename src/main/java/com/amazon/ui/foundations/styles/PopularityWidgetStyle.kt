package com.amazon.ui.foundations.styles

import android.graphics.Color

/**
 * The gutter defaults to the bar width, so gaps match bar widths.
 */
class PopularityWidgetStyle(val totalBarCount: Int, private val popularityBarStyle: PopularityBarStyle, private val barGutter: Float? = popularityBarStyle.width, val inactiveColor: Int, val activeColor: Int) {
    companion object {
        /** The style sheet's form: bar count and style, unfilled (background) and filled colours. */
        operator fun invoke(maxRectangles: Int, barStyle: PopularityBarStyle, backgroundColor: Int?, filledInRectanglesColor: Int) =
            PopularityWidgetStyle(maxRectangles, barStyle, inactiveColor = backgroundColor ?: Color.TRANSPARENT, activeColor = filledInRectanglesColor)
    }
}
