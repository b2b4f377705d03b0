/*
 * Builds and runs view animations of two kinds: legacy Animation objects (scale, alpha, translate
 * and sets), and fades run through View.animate(). Of the legacy ones, only panInAnimation starts
 * an animation itself; the create methods just configure one and return it for the caller to start
 * or combine. The fades change an ImageView's alpha and visibility. Fade-in resets alpha and shows
 * the view first, while fadeOutImage sets the view to GONE only once the animator reports the end.
 */
package com.amazon.music.views.library.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

object AnimationUtil {
    fun panInAnimation(layout: View, duration: Long) {
        // Scales from 1.0 to 1.1 on both axes about the view's centre (0.5 of its own width and
        // height), a 10% zoom. Because fillAfter is false, the view returns to normal size when
        // the animation ends.
        val scaleAnimation =
            createScaleToSelfAnimation(1.0f, 1.0f, 1.1f, 1.1f, .5f, .5f, false, duration)

        layout.startAnimation(scaleAnimation)
    }

    fun fadeInAnimation(imageView: ImageView, duration: Long) {
        // This always resets alpha to 0 first, even if the view is already partly or fully
        // visible.
        fadeInAnimation(imageView, 0f, 1f, duration)
    }

    fun fadeOutImage(imageView: ImageView, duration: Long, onAnimationEnd: () -> Unit = {}) {
        fadeOutAnimation(
            imageView,
            0F,
            duration,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden before the caller's callback runs, so the callback sees
                    // it as GONE.
                    imageView.visibility = View.GONE
                    onAnimationEnd()
                }
            })
    }

    private fun fadeInAnimation(
        fadeImage: ImageView,
        startAlpha: Float,
        endAlpha: Float,
        duration: Long,
        animatorListener: AnimatorListenerAdapter? = null
    ) {
        // Alpha and visibility are set before the animator starts, so the fade begins at
        // startAlpha rather than at the view's old alpha.
        fadeImage.alpha = startAlpha
        fadeImage.visibility = View.VISIBLE
        // animate() returns the view's one shared animator, so a null listener here also drops any
        // listener left from an earlier fadeOutImage call.
        fadeImage.animate()
            .alpha(endAlpha)
            .setDuration(duration)
            .setListener(animatorListener)
    }

    fun fadeOutAnimation(
        fadeImage: ImageView,
        alpha: Float,
        duration: Long,
        animatorListener: AnimatorListenerAdapter?
    ) {
        // Visibility is not changed here; only fadeOutImage's listener hides the view. The
        // animator starts on its own at the next frame, with no start() call.
        fadeImage.animate()
            .alpha(alpha)
            .setDuration(duration)
            .setListener(animatorListener)
    }

    fun createScaleToSelfAnimation(
        startXScaleValue: Float, startYScaleValue: Float,
        endXScaleValue: Float, endYScaleValue: Float,
        pointOfXScaling: Float, pointOfYScaling: Float,
        fillAfter: Boolean, duration: Long
    ): Animation {
        // ScaleAnimation takes the X start and end values before the Y start and end values, so
        // the arguments are reordered from this method's parameter order. The pivots are fractions
        // of the view's own size.
        val scaleAnimation: Animation = ScaleAnimation(
            startXScaleValue, endXScaleValue, startYScaleValue,
            endYScaleValue, Animation.RELATIVE_TO_SELF, pointOfXScaling,
            Animation.RELATIVE_TO_SELF, pointOfYScaling
        )
        // When true, the final transform stays applied after the animation ends; when false, the
        // view returns to its original state.
        scaleAnimation.fillAfter = fillAfter
        scaleAnimation.duration = duration

        return scaleAnimation
    }

    fun createFadeAnimation(
        startAlpha: Float,
        endAlpha: Float,
        fillAfter: Boolean,
        duration: Long
    ): Animation {
        val fadeAnimation = AlphaAnimation(startAlpha, endAlpha)
        fadeAnimation.duration = duration
        fadeAnimation.fillAfter = fillAfter

        return fadeAnimation
    }

    fun createAnimationSet(
        shareInterpolator: Boolean,
        animations: List<Animation>
    ): AnimationSet {
        // When shareInterpolator is true, the set's interpolator is used for every child in place
        // of the child's own.
        val animationSet = AnimationSet(shareInterpolator)
        for (animation in animations) {
            animationSet.addAnimation(animation)
        }

        return animationSet
    }

    fun createTranslateAnimation(
        fromXDelta: Float, toXDelta: Float,
        fromYDelta: Float, toYDelta: Float,
        fillAfter: Boolean,
        duration: Long
    ): Animation {
        // This constructor treats the deltas as absolute pixel offsets from the view's current
        // position.
        val translateAnimation = TranslateAnimation(
            fromXDelta, toXDelta,
            fromYDelta, toYDelta
        )
        translateAnimation.duration = duration
        translateAnimation.fillAfter = fillAfter

        return translateAnimation
    }
}
