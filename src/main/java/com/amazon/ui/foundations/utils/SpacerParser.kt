package com.amazon.ui.foundations.utils

import android.content.res.Resources
import android.util.DisplayMetrics

object SpacerParser {
    fun pixelsToDp(resources: Resources, px: Int): Int {
        // Both conversions truncate toward zero. At 240dpi (density 1.5), 25px gives 16dp and 11dp
        // gives 16px.
        return (px / getDeviceDensity(resources)).toInt()
    }

    fun dpToPixels(resources: Resources, dp: Int): Int {
        return (dp * getDeviceDensity(resources)).toInt()
    }

    /**
     * density is an abstract representation of the physical density
     * which is given by dpi (dots per inch), and an Android density of 1 is equal to
     * 160dpi.
     *
     * e.g. A "mdpi" device has a 160dpi -- so it has a density of 1
     *      A "xhdpi" device has a 320dpi -- so it has a density of 2
     */
    private fun getDeviceDensity(resources: Resources): Float {
        return resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    }
}
