package com.amazon.ui.foundations.styles

data class OutlineStyle(val color: Int, val width: Int) {
    /**
     * Width is truncated before the init check, so -0.5f becomes 0 and passes.
     */
    constructor(color: Int, width: Float):this(color, width.toInt()) {
    }

    init {
        require(width >= 0)
    }

    companion object {
        /** The style sheet's form, with the width as a stroke width. */
        operator fun invoke(color: Int, strokeWidth: Float) = OutlineStyle(color, strokeWidth)
    }
}
