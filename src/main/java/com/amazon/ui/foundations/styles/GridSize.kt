/*
 * Holds margin and column spacing; the Float form truncates both toward zero.
 */
package com.amazon.ui.foundations.styles

data class GridSize(val marginSpace: Int,
                    val columnSpace: Int) {
    constructor(marginSpace: Float, columnSpace: Float) : this(marginSpace.toInt(), columnSpace.toInt())
}
