package com.amazon.ui.foundations.styles

/**
 * The gutter defaults to the bar width, so gaps match bar widths.
 */
class PopularityWidgetStyle(val totalBarCount: Int, private val popularityBarStyle: PopularityBarStyle, private val barGutter: Float? = popularityBarStyle.width, val inactiveColor: Int, val activeColor: Int)
