/*
 * Shows one text row that can carry a single compound drawable and be clicked as a whole. The
 * constructor inflates the layout and applies the style sheet's primary font when one is defined.
 * setText, setDrawable and setCenter then update the inflated text view, and setCenter also gives
 * the row itself layout params when it has none.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

class TextButtonRowItemView(context: Context, val styleSheet: StyleSheet) :
    ConstraintLayout(context) {

    private val textView: TextView by lazy { findViewById(R.id.text_view) }

    init {
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_text_button_row_item_view, this)
        initViewStyling()
    }

    fun setText(primaryText: String) {
        textView.text = primaryText
    }

    /**
     * Uses the relative setter, so LEFT is the start side and RIGHT the end side, which swap in
     * right-to-left layouts. Each call replaces all four drawables, leaving only the given one.
     */
    fun setDrawable(drawable: Drawable, position: DrawablePosition) {
        when (position) {
            DrawablePosition.TOP -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
            DrawablePosition.BOTTOM -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawable)
            DrawablePosition.LEFT -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            DrawablePosition.RIGHT -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * The listener goes on the whole row, not on the text view; passing null clears it.
     */
    fun setItemClickListener(onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)
    }

    private fun initViewStyling() {
        // With no PRIMARY font style, the text keeps the styling from the layout.
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(
                textView
                , it
            )
        }
    }

    fun setCenter(shouldCenter: Boolean?) {
        // Only true centres the text; null and false both give start-aligned, vertically centred
        // text.
        if (shouldCenter == true) {
            textView.gravity = Gravity.CENTER_HORIZONTAL
            setContentMargins(this, shouldCenter = true)
        } else {
            textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setContentMargins(this)
        }
    }

    /**
     * Existing layout params are kept, so shouldCenter only picks the shape of newly made params:
     * full width and centred when true, wrap content otherwise.
     */
    private fun setContentMargins(
        view: View,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
        shouldCenter: Boolean? = false
    ) {
        // Fresh layout params are attached to the view only when it has none yet
        val layoutParams = view.layoutParams as MarginLayoutParams?
            ?: (if (shouldCenter == true) FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity =
                Gravity.CENTER
            } else FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                .also { view.layoutParams = it }
        // A null margin leaves the current value; setCenter passes none, so only the creation of
        // params takes effect.
        if (left != null) {
            layoutParams.leftMargin = left
        }
        if (right != null) {
            layoutParams.rightMargin = right
        }
        if (top != null) {
            layoutParams.topMargin = top
        }
        if (bottom != null) {
            layoutParams.bottomMargin = bottom
        }
    }

    enum class DrawablePosition{
        TOP, BOTTOM, LEFT, RIGHT
    }
}
