package com.amazon.ui.foundations.utils

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Builds colour ints from a colour and an alpha percent (0 to 1).
 */
object ColorParser {

    fun isValidAlphaPercent(alphaPercent: Float): Boolean = alphaPercent in 0f..1f

    /** [color] with its alpha channel set to [alphaPercent]. */
    fun parseColor(color: Int, alphaPercent: Float): Int {
        require(isValidAlphaPercent(alphaPercent))
        return Color.argb((alphaPercent * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * The opaque colour seen when [overlayColor] at [overlayAlphaPercent] lies over [color] at
     * [alphaPercent], itself over black.
     */
    fun parseCombinationColor(color: Int, alphaPercent: Float, overlayColor: Int, overlayAlphaPercent: Float): Int {
        require(isValidAlphaPercent(alphaPercent) && isValidAlphaPercent(overlayAlphaPercent))
        fun blend(base: Int, overlay: Int): Int =
            (base * alphaPercent * (1 - overlayAlphaPercent) + overlay * overlayAlphaPercent).roundToInt()
        return Color.rgb(
            blend(Color.red(color), Color.red(overlayColor)),
            blend(Color.green(color), Color.green(overlayColor)),
            blend(Color.blue(color), Color.blue(overlayColor))
        )
    }
}
