@file:JvmName("ViewExtensions")

package com.amazon.mp3.util.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * The bounds of the view expressed in x and y position on the screen.
 */
val View.absoluteRect : Rect
    get() {
        val rect = Rect()
        return rect.getAbsoluteRect(this)
    }

/**
 * Remove view from its parent
 */
fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)

/**
 * Visible means shown and with a global visible rect overlapping the full device screen; intersect
 * also overwrites parent.
 */
private fun View.isVisible(): Boolean {
    if (!isShown) {
        return false
    }
    val displayMetrics = Resources.getSystem().displayMetrics
    val parent = Rect()
    getGlobalVisibleRect(parent)
    return parent.intersect(
        Rect(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
    )
}

fun View.waitForLayout(callback: () -> Unit) {
    // When the view is already on screen, the callback runs at once and no listeners are added.
    if (isVisible()) {
        callback.invoke()
        return
    }

    var didDrawView = false

    // The callback runs on every draw until the layout listener removes it, so it can fire more
    // than once.
    val onDrawListener = ViewTreeObserver.OnDrawListener {
        callback.invoke()
        didDrawView = true
    }

    viewTreeObserver.apply {
        addOnDrawListener(onDrawListener)
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removal waits for the next global layout after a draw, because a draw listener
                // cannot be removed while draw listeners are being dispatched.
                if (didDrawView) {
                    viewTreeObserver.removeOnDrawListener(onDrawListener)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}

/**
 * Uses measured size, so before measuring the rect has zero width and height at the view's screen
 * position.
 */
private fun Rect.getAbsoluteRect(view: View): Rect {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val x = location[0]
    val y = location[1]
    set(x, y, x + view.measuredWidth, y + view.measuredHeight)
    return this
}

/**
 * Fade and show/hide view based on visibility
 * Performs an invisible animation on view by
 * toggle the view visibility based on the given visibility
 *
 * @param visibility the visibility to toggle
 * @param animationDuration duration of animation
 */
fun View.fadeAndToggleViewVisibility(visibility: Int, animationDuration: Long) {
    clearAnimation()
    // Any value other than VISIBLE, including GONE, fades out and ends as INVISIBLE, so the view
    // keeps its layout space.
    if (visibility != View.VISIBLE) {
        animate().apply {
            alpha(0f)
            setDuration(animationDuration)
            interpolator = LinearInterpolator()
        }.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@fadeAndToggleViewVisibility.visibility = View.INVISIBLE
            }
        }).start()
    } else {
        // Clearing the listener below keeps the hide-on-end listener from an earlier fade-out off
        // this animation.
        this.visibility = View.VISIBLE
        alpha = 1f
        animate().apply {
            alpha(1f)
            setDuration(animationDuration)
            interpolator = LinearInterpolator()
        }.setListener(null).start()

    }
}

/**
 * fade out of an view for 200 ms
 */
fun View.fadeOut() {
    clearAnimation()
    // Visibility is left unchanged, so the view stays laid out and still receives touches at alpha
    // 0.
    animate().alpha(0f).setDuration(200L).interpolator = DecelerateInterpolator()
}

/**
 * fade into an view for 200 ms
 */
fun View.fadeIn() {
    this.visibility = View.VISIBLE
    clearAnimation()
    animate().alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(200L)
}

/**
 * Method to cross-fade two views one of which is visible and
 * other is hidden.
 *
 * @param initialView current view visible
 * @param finalView view that needs be faded in after making visible
 * @param animationDuration duration of time for fading effect
 * @param finalAlpha the end alpha value for final view
 */
fun crossFade(initialView: View, finalView: View, animationDuration: Long, finalAlpha: Float) {

    /**
     * Clear any running animation on both views while keeping their current alpha.
     */
    val finalViewCurrentAlpha = finalView.alpha
    finalView.clearAnimation()
    finalView.alpha = finalViewCurrentAlpha

    val currentInitialViewAlpha = initialView.alpha
    initialView.clearAnimation()
    initialView.alpha = currentInitialViewAlpha

    // The final view always starts fully transparent, whatever its earlier alpha. The initial view
    // stays VISIBLE at alpha 0 afterwards.
    finalView.alpha = 0f
    finalView.visibility = View.VISIBLE

    // Animate the final view to the given final alpha.
    finalView.apply {
        animate().alpha(finalAlpha).duration = animationDuration

    }
    // Animate the initial view to 0% opacity.
    initialView.apply {
        animate().alpha(0f).duration = animationDuration
    }
}
