/*
 * Fades a TooltipView in and out and tracks whether it is showing, so repeated show or dismiss
 * calls do nothing. Construction makes the view dismiss itself when tapped, and setClickListener
 * replaces that behavior. setupPositioning only stores the arrow placement on the view, which
 * applies it during layout.
 */
package com.amazon.mp3.view

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class TooltipDisplayer(private val tooltipView: TooltipView) {
    /**
     * Starts false whatever the view's current visibility is, so the first show always animates.
     */
    private var isShowing = false
    private var animationDuration: Int = ANIMATION_DURATION

    init {
        setupClickToDimiss()
    }

    fun setAnimationDuration(animationDuration: Int) {
        this.animationDuration = animationDuration
    }

    fun setupPositioning(position: TooltipView.ArrowPosition, arrowOffset: Int) {
        tooltipView.position = position
        tooltipView.arrowOffset = arrowOffset
    }

    fun show() {
        if (!isShowing) {
            val animation: Animation = AlphaAnimation(0f, 1f)
            animation.duration = animationDuration.toLong()
            tooltipView.startAnimation(animation)
            // Visibility changes at once; only the alpha fades over animationDuration.
            tooltipView.visibility = View.VISIBLE
            isShowing = true
        }
    }

    fun dismiss() {
        if (isShowing) {
            val animation: Animation = AlphaAnimation(1f, 0f)
            animation.duration = animationDuration.toLong()
            tooltipView.startAnimation(animation)
            tooltipView.visibility = View.GONE
            isShowing = false
        }
    }

    private fun setupClickToDimiss() {
        tooltipView.isClickable = true
        tooltipView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * A view holds one click listener, so this replaces the dismiss-on-tap listener installed at
     * construction.
     */
    fun setClickListener(clickListener: View.OnClickListener) {
        tooltipView.setOnClickListener(clickListener)
    }

    companion object {
        private val TAG = TooltipView::class.java.simpleName

        /**
         * In milliseconds, since it is used as the Animation duration.
         */
        private const val ANIMATION_DURATION = 2000
    }

}
