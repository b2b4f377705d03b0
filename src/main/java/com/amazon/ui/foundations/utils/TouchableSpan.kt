package com.amazon.ui.foundations.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class TouchableSpan(
        private val mNormalTextColor: Int,
        private val mPressedTextColor: Int? = null,
        private val showUnderline: Boolean? = null,
        private val linkClick: (() -> Unit)? = null
) : ClickableSpan() {
    private var mIsPressed: Boolean = false

    /**
     * Marks the span as pressed, which switches it to the pressed text color and
     * the optional underline
     *
     * @param isSelected Whether the span is pressed
     *
     * @return Nothing
     */
    fun setPressed(isSelected: Boolean) {
        // This only sets the flag; the new color and underline appear on the next redraw, when
        // updateDrawState reads it.
        mIsPressed = isSelected
    }

    override fun onClick(view: View) {
        linkClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The default link color and underline from super are both overridden below.
        super.updateDrawState(ds)
        // Without a pressed color, the pressed state keeps the normal color.
        val color = if (mIsPressed && mPressedTextColor != null) mPressedTextColor else mNormalTextColor
        ds.color = color
        // The underline shows only while pressed, and only when showUnderline is true.
        ds.isUnderlineText = if (mIsPressed) showUnderline ?: false else false
    }
}
