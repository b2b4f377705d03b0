/*
 * Stores a complex number as immutable real and imaginary doubles. exp lazily builds e^(re + i·im)
 * as cos/sin of im scaled by cosh(re) + sinh(re), which equals e^re.
 */
package com.amazon.scrublib.fft

import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/**
 * Represent a complex number.
 */
class Complex(private val re: Double, private val im: Double) {
    private val exp: Complex by lazy {
        Complex(cos(im), sin(im)).times(cosh(re) + sinh(re))
    }

    fun times(x: Double): Complex = Complex(re * x, im * x)

    fun magnitudeSquared(): Double = (re.pow(2) + im.pow(2))
}
