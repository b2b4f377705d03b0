package com.amazon.ui.foundations.styles

/**
 * Radius defaults to half the width: width 8 gives 4.
 */
class PopularityBarStyle(val width: Float, val height: Float, private val radius: Float? = width/2)
