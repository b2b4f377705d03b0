/*
 * Pairs a text size with a line height, from which both spacing values derive.
 */
package com.amazon.ui.foundations.styles

data class FontSize(
    val textSize: Int,
    val lineHeight: Int? = textSize
) {
    /**
     * Size 14 with height 20 gives 3.
     */
    val padding: Int
        get() = (lineHeight!! - textSize) / 2

    @Suppress("MemberVisibilityCanBePrivate")
    val lineSpacingExtra: Int
        get() = lineHeight!! - textSize
}
