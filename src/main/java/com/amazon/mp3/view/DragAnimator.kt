package com.amazon.mp3.view

import android.view.View

/**
 * Moves one view with a drag: the view is shifted by the drag from where it stood when it was
 * initialised and faded to the given alpha; resetView puts it back where it started.
 */
class DragAnimator {
    private var view: View? = null
    private var startX = 0f
    private var startY = 0f
    private var startAlpha = 1f

    /**
     * Takes the view and remembers its current position and alpha as the starting point.
     */
    fun initView(view: View) {
        this.view = view
        startX = view.translationX
        startY = view.translationY
        startAlpha = view.alpha
    }

    /**
     * Moves the animation to another view, keeping the starting point already taken.
     */
    fun setView(view: View) {
        this.view = view
    }

    fun drag(dx: Float, dy: Float, alpha: Float) {
        view?.let {
            it.translationX = startX + dx
            it.translationY = startY + dy
            it.alpha = alpha
        }
    }

    fun resetView() {
        view?.let {
            it.translationX = startX
            it.translationY = startY
            it.alpha = startAlpha
        }
    }
}
