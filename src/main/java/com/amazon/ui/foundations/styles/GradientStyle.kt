package com.amazon.ui.foundations.styles

/**
 * A linear gradient: [colors] placed at [positions] (0 to 1, one per colour), running left to
 * right when [isHorizontal], else top to bottom.
 */
data class GradientStyle(
    val colors: List<Int>,
    val positions: List<Float>,
    val isHorizontal: Boolean = false
)
