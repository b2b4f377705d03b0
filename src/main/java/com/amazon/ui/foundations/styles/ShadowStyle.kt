/*
 * Describes a shadow by its colour and X and Y offsets.
 */
package com.amazon.ui.foundations.styles

data class ShadowStyle(val color: Int, val shadowX: Float, val shadowY: Float) {

    init {
        // A negative offset throws IllegalArgumentException.
        require(shadowX >= 0 && shadowY >= 0)
    }
}
