package com.amazon.mp3.playback.view

import android.view.View
import com.amazon.mp3.view.DragAnimator
import kotlin.math.abs

/**
 * This class correlates the dragging of a view to simultaneous motion of auxiliary views. It is a wrapper for
 * DragAnimator. It is only designed to be used when there are only one view on the screen and one on each side. Use the
 * main display as the view that will be dragged, one to the left and one to the right and those views will be automatically
 * positioned one the screen as off screen views.
 *
 * Using DragAnimator would turn:
 * mainView.setTranslationX(dragX) into
 *                           currentView.setTranslationX(dragX);
 *                           previousView.setTranslationX(dragX);
 *                           nextView.setTranslationX(dragX);
 *
 * Tie it all together:
 * 1. Instantiate the class.
 * 2. Assign the views.
 * 3. Use this method instead of mainView.setTranslationX(dragX).
 * 4. Use this to assign new views.
 */
class ViewHorizontalDragAnimator {
    private var mCurrentView: View? = null
    private var mPreviousView: View? = null
    private var mNextView: View? = null
    private var width = 0

    private val mCurrentViewDragAnimator = DragAnimator()
    private val mPreviousViewDragAnimator = DragAnimator()
    private val mNextViewDragAnimator = DragAnimator()

    /**
     * Call it the first time after setting the layout
     * @param currentView The main view
     * @param previousView The view to be displayed when swiping to right
     * @param nextView The view to be displayed when swiping to left
     */
    fun initializeViews(currentView: View?, previousView: View?, nextView: View?) {
        // When currentView is null nothing is stored, including the neighbours.
        currentView?.let {
            mCurrentView = currentView
            // Width is captured only here, so this must run after layout. A width of 0 disables
            // dragging.
            width = currentView.width

            mCurrentViewDragAnimator.initView(currentView)
            previousView?.let {
                mPreviousView = previousView
                // Neighbours start exactly one width off screen on either side.
                mPreviousView?.translationX = -width.toFloat()

                mPreviousViewDragAnimator.initView(previousView)
            }
            nextView?.let {
                mNextView = nextView
                mNextView?.translationX = width.toFloat()

                mNextViewDragAnimator.initView(nextView)
            }
        }
    }

    /**
     * Call it to update views
     * @param currentView The main view
     * @param previousView The view to be displayed when swiping to right
     * @param nextView The view to be displayed when swiping to left
     */
    fun updateViews(currentView: View, previousView: View, nextView: View) {
        // Only the animators' targets change; the stored views and width used by dragView stay as
        // set in initializeViews.
        mCurrentViewDragAnimator.setView(currentView)
        mPreviousViewDragAnimator.setView(previousView)
        mNextViewDragAnimator.setView(nextView)
    }

    /**
     * Call this instead of mainView.setTranslationX(dragX) to drag to view off screen and drag on screen view into place
     * @param x The x translation amount
     */
    fun dragView(x: Float) {
        // Drags beyond one view width, or before a current view is set, are ignored. A width read
        // as 0 makes every nonzero drag return here.
        if (mCurrentView == null || abs(x) > width.toFloat()) {
            return
        }

        // Calculate how far off screen currenView should be. E.g. if swiping view 30% than this value should be 0.7
        val inversePercentOffScreen = 1.0f - abs(x) / width.toFloat()

        // Move current view based on swipe
        mCurrentViewDragAnimator.drag(x, 0f, inversePercentOffScreen)

        // x = 0 is treated as a swipe toward the previous view.
        if (x < 0) {
            // Swiping to next view
            mPreviousView?.visibility = View.GONE
            mNextView?.visibility = View.VISIBLE
            mNextViewDragAnimator.drag(x, 0f, 1.0f - inversePercentOffScreen)
        } else {
            // Swiping to previous view
            mNextView?.visibility = View.GONE
            mPreviousView?.visibility = View.VISIBLE
            mPreviousViewDragAnimator.drag(x, 0f, 1.0f - inversePercentOffScreen)
        }
    }

    /**
     * Call this when a new view is about to be displayed
     */
    fun resetViews() {
        mCurrentViewDragAnimator.resetView()
        mPreviousViewDragAnimator.resetView()
        mNextViewDragAnimator.resetView()
    }
}
