package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container which applies a combined mask and view alpha to its first child
 */
class LyricsLineContainer(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * The child's alpha is the product of both values, e.g. mask 0.5 * view 0.8 = 0.4.
     */
    private var mMaskAlpha: Float = 0f
    private var mViewAlpha: Float = 1f

    fun setMaskAlpha(alpha: Float) {
        // Guard against invalid values
        if (alpha < 0f || alpha > 1f) {
            return
        }

        mMaskAlpha = alpha
        updateAlpha()
    }

    fun setViewAlpha(alpha: Float) {
        // Guard against invalid values
        if (alpha < 0f || alpha > 1f) {
            return
        }

        mViewAlpha = alpha

        updateAlpha()
    }

    /**
     * The child's alpha is not updated here. It keeps its current value until the next setter
     * call.
     */
    fun resetAlpha() {
        mMaskAlpha = 0f
        mViewAlpha = 1f
    }

    private fun updateAlpha() {
        getChildAt(0)?.alpha = mMaskAlpha * mViewAlpha
    }
}
