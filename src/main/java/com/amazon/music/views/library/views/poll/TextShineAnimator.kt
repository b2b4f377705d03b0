/*
 * Draws a moving shine across a `TextView` by rebuilding a linear gradient shader on its paint on
 * every animation frame. One infinite, linear `ValueAnimator` moves a progress value from -0.75 to
 * 2 over 3000 ms, and each frame shifts a bright band of the primary colour along a faded version
 * of it. `startAnimation` always restarts the sweep from its beginning, while `stopAnimation` only
 * pauses it.
 */
package com.amazon.music.views.library.views.poll

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.amazon.music.views.library.R

class TextShineAnimator(textView: TextView) {
    private val secondaryAlpha = 0.3F
    private val duration = 3000L

    private val primaryColor: Int = textView.context.getColor(R.color.primary)
    /**
     * The faded colour is the primary colour with its alpha set to 0.3 × 255, which truncates to
     * 76.
     */
    private val secondaryColor: Int = ColorUtils.setAlphaComponent(
        primaryColor, (secondaryAlpha * 255).toInt()
    )

    private val fadeSegment = 0.25F

    private val animator: ValueAnimator = initializeAnimator(textView)

    val isStarted: Boolean get() = animator.isStarted()

    private fun initializeAnimator(textView: TextView): ValueAnimator {
        // The band spans progress to progress + 0.75. It fades in over 0.25, holds for 0.25, then
        // fades out over 0.25. At progress 0.25 it fades in over 0.25–0.5, holds over 0.5–0.75 and
        // fades out over 0.75–1.0, as fractions along the gradient line.
        val shineAnimator = ValueAnimator.ofFloat(-(fadeSegment * 3), 2F)
        shineAnimator.interpolator = linearInterpolator(textView.context)
        shineAnimator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as? Float
            val width = textView.width
            // Frames are skipped until the view has been laid out with a non-zero width.
            if (width > 0 && progress != null) {
                // Sweep a band of the primary colour across the faded text
                val gradient = LinearGradient(
                    0f, 0f, width.toFloat(), textView.textSize,
                    intArrayOf(
                        secondaryColor, secondaryColor,
                        primaryColor, primaryColor,
                        secondaryColor, secondaryColor
                    ),
                    floatArrayOf(
                        progress - 2,
                        progress,
                        progress + fadeSegment,
                        progress + fadeSegment * 2,
                        progress + fadeSegment * 3,
                        progress + 2
                    ),
                    Shader.TileMode.CLAMP
                )
                // The shader stays on the paint after the update, and `invalidate` redraws the
                // text with it.
                textView.paint.setShader(gradient)
                textView.invalidate()
            }
        }
        shineAnimator.duration = duration
        shineAnimator.repeatMode = ValueAnimator.RESTART
        shineAnimator.repeatCount = ValueAnimator.INFINITE
        return shineAnimator
    }

    fun startAnimation() {
        // A running or paused animator is ended first, so `start` always begins a fresh sweep at
        // -0.75.
        if (animator.isStarted || animator.isPaused) {
            animator.end()
        }
        animator.start()
    }

    fun stopAnimation() {
        // Pausing leaves the last frame's shader on the paint, so the text stays frozen mid-shine.
        animator.pause()
    }
}
