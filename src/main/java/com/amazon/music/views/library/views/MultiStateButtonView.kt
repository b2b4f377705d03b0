/*
 * Inflates a layout holding a single BaseButton, exposed as button, and gives itself full-width,
 * wrap-content-height layout params during construction.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.ui.foundations.views.BaseButton

class MultiStateButtonView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolves on first access, after init has inflated the layout.
     */
    val button by lazy { findViewById<BaseButton>(R.id.multi_state_button_button) }
    init {
        inflate(context, R.layout.dmmviewlibrary_multi_state_button_layout, this)
        initViewStyling()
    }

    /**
     * These params are set in the constructor; a parent that adds the view with its own params
     * replaces them.
     */
    private fun initViewStyling() {
        // Make this view match the parent's width and wrap its content's height
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
