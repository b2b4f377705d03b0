/*
 * Bundles a font size, typeface, colour and caps flag into one text style.
 */
package com.amazon.ui.foundations.styles

import android.graphics.Typeface

data class FontStyle(
    val fontSize: FontSize,
    val typeface: Typeface,
    val color: Int,
    val allCaps: Boolean? = false
)
