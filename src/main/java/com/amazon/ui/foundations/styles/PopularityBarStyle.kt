package com.amazon.ui.foundations.styles

/**
 * Radius defaults to half the width: width 8 gives 4.
 */
class PopularityBarStyle(val width: Float, val height: Float, private val radius: Float? = width/2) {
    companion object {
        /** The style sheet's form: bar stroke width and the height of a full bar. */
        operator fun invoke(strokeWidth: Float, barMaxHeight: Float) = PopularityBarStyle(strokeWidth, barMaxHeight)
    }
}
