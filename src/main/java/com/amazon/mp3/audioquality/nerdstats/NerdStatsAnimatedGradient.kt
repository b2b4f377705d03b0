/*
 * A Drawable that fills its bounds with a vertical gradient that scrolls over time. A TimeAnimator
 * calls onTimeUpdate, which sets an offset from elapsed time and invalidates. Then draw shifts the
 * canvas by that offset before painting. The gradient is rebuilt on each bounds change.
 */
package com.amazon.mp3.audioquality.nerdstats

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.amazon.mp3.automotiveOS.R

/**
 * Creates the animated gradient
 *
 */
internal class NerdStatsAnimatedGradient(private val pixelsPerSecond: Float, context: Context) : Drawable(), Animatable, TimeAnimator.TimeListener {
    /**
     * Divisor for elapsed time, so the offset grows by pixelsPerSecond every 1500 ms. For example,
     * 300 after 3000 ms gives y = 600.
     */
    private val SECTION_TIME_IN_MS = 1500

    private val paint = Paint()
    private val animator = TimeAnimator()
    private val primaryColor = ResourcesCompat.getColor(context.resources, R.color.nerd_stats_vertical_divider_base, null)
    private val animationColor = ResourcesCompat.getColor(context.resources, R.color.nerd_stats_vertical_divider_animated, null)
    /**
     * Base color at both ends and the animated color in the middle, paired by index with
     * positions.
     */
    private val colors = intArrayOf(primaryColor, animationColor, primaryColor)
    private var y = 0f

    // Creates points on a line, with the inputted color at the point
    private val positions = floatArrayOf(0.1f, 0.5f, 1f)

    /**
     * Without this listener, start() would run the animator but never move the gradient.
     */
    init {
        animator.setTimeListener(this)
    }

    override fun onBoundsChange(bounds: Rect) {
        // The gradient spans the bounds height, and MIRROR tiling reflects it beyond that. The
        // translated paint therefore still fills the clip with no seam.
        paint.shader = LinearGradient(0f, 0f, 0f, bounds.height().toFloat(), colors, positions, Shader.TileMode.MIRROR)
    }

    override fun draw(canvas: Canvas) {
        // Clipping comes before the translate, so the shifted paint stays inside the bounds.
        canvas.clipRect(bounds)
        canvas.translate(0f, y)
        canvas.drawPaint(paint)
    }

    override fun start() {
        animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        // totalTime counts from start, so y keeps growing and never wraps.
        y = (pixelsPerSecond * totalTime / SECTION_TIME_IN_MS)
        invalidateSelf()
    }

    /**
     * Alpha and color filters are ignored.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated(message = "Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
