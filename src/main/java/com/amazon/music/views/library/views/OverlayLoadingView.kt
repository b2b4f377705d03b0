/*
 * A loading overlay with a spinning image. It inflates its layout, finds the spinner and starts
 * its animation on construction. Window visibility changes restart the spin when visible and
 * cancel it otherwise.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.amazon.music.views.library.R

class OverlayLoadingView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Nullable, so starting and stopping do nothing if the layout lacks the spinner id.
     */
    private var spinner: ImageView? = null

    init {
        inflate(context, R.layout.dmmviewlibrary_overlay_loading_layout, this)

        spinner = findViewById(R.id.overlay_loading_view_spinner)
        startSpinnerAnimation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            startSpinnerAnimation()
        } else {
            stopSpinnerAnimation()
        }

        super.onWindowVisibilityChanged(visibility)
    }

    private fun startSpinnerAnimation() {
        spinner?.apply {
            // Loads a fresh animation on each start, replacing any running one.
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.dmmviewlibrary_overlay_loading_spinner))
        }
    }

    private fun stopSpinnerAnimation() {
        spinner?.animation?.cancel()
    }
}
