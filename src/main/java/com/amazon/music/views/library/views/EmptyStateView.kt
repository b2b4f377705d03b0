/*
 * Builds an empty-state block with a title, an optional message and a button, inflated into itself
 * and set to fill the width of a RecyclerView row. Init only gives the message a small top margin
 * and the primary font. The caller sets the title font, the button's text, style and margin, and
 * the padding through the setters, each read from the style sheet passed to the constructor.
 * Missing spacer or grid values fall back to 0, and missing styles are simply skipped.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

/** Provides an View template for empty state */
class EmptyStateView(context: Context, private val styleSheet: StyleSheet) : FrameLayout(context) {
    private val titleTextView by lazy { findViewById<TextView>(R.id.title) }
    private val messageTextView by lazy { findViewById<TextView>(R.id.message) }
    private val button: BaseButton by lazy { findViewById<BaseButton>(R.id.empty_view_button) }

    init {
        // RecyclerView params let the view be added directly as a list item.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Inflation must come before initMessageViewStyling, because the lazy lookups find
        // children only after it.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_empty_state_view, this)

        initMessageViewStyling()
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * Null or empty text removes the message from layout rather than leaving blank space.
     */
    fun setMessage(message: String?) {
        if (TextUtils.isEmpty(message)) {
            messageTextView.visibility = View.GONE
        } else {
            messageTextView.visibility = View.VISIBLE
            messageTextView.text = message
        }
    }

    /**
     * This is the only place that makes the button visible; before that its visibility comes from
     * the layout.
     */
    fun setButton(buttonType: EmptyStateButtonType) {
        button.setText(buttonType.getDisplayString())
        button.visibility = View.VISIBLE
    }

    fun setEmptyStateButtonClickListener(onClickListener: OnClickListener) {
        button.setOnClickListener(onClickListener)
    }

    /**
     * A spacer's pixel value is truncated, so 7.8 gives 7.
     */
    private fun initMessageViewStyling() {
        initTopMargin(messageTextView, styleSheet.getSpacerInPixels(SpacerKey.MINI)?.toInt() ?: 0)
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(messageTextView, it)
        }
    }

    /**
     * Does nothing when the view's params carry no margins.
     */
    private fun initTopMargin(view: View, topMargin: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is MarginLayoutParams) {
            layoutParams.topMargin = topMargin
            view.requestLayout()
        }
    }

    fun setButtonTopMargin(spacerKey: SpacerKey) = initTopMargin(button, styleSheet.getSpacerInPixels(spacerKey)?.toInt() ?: 0)

    /**
     * A missing builder leaves the button's current style unchanged.
     */
    fun setButtonStyle(buttonSize: ButtonSizeKey, buttonStyle: ButtonStyleKey) {
        styleSheet.getButtonBuilder(buttonSize, buttonStyle)?.applyStyle(button)
    }

    fun setTitleFont(fontStyle: FontStyleKey) {
        styleSheet.getFontStyle(fontStyle)?.let { FontUtil.applyFontStyle(titleTextView, it) }
    }

    /**
     * Horizontal padding is the grid margin plus the column space, for example 16 + 8 = 24 on each
     * side. Vertical padding comes from the given spacer key, and the four-value call is
     * View.setPadding.
     */
    fun setPadding(verticalSpacerKey: SpacerKey) {
        val horizontalPadding: Int = (styleSheet.getGridSize()?.marginSpace ?: 0) +
            (styleSheet.getGridSize()?.columnSpace ?: 0)
        val verticalPadding: Int = styleSheet.getSpacerInPixels(verticalSpacerKey)?.toInt() ?: 0
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }
}
