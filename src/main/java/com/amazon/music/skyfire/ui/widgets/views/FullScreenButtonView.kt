/*
 * A BaseButton that styles itself while it is constructed. It first sets the layout to
 * match-parent width and wrap-content height, then applies a large glass style at full width and
 * the primary font, but only when a style sheet is given. With a null style sheet, as from the
 * one-argument constructor, only the layout params, id and visibility are set. updateWidth later
 * replaces just the width and keeps wrap-content height, so the height still follows the text.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/** This button view is full width by default. The button
 * grows in height as more text is added.
 */
class FullScreenButtonView(context: Context, val styleSheet: StyleSheet?) : BaseButton(context) {

    private var buttonView: BaseButton? = null

    constructor(context: Context) : this(context, null)

    init {
        initStyle()
        // Every instance gets this same id.
        id = R.id.full_screen_button
        button.visibility = View.VISIBLE
        buttonView = this
    }

    private fun initStyle() {
        initMargins()

        // If either the style sheet or the builder is null, no button style is applied.
        styleSheet?.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)
            ?.withWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            ?.applyStyle(this)

        styleSheet?.getFontStyle(FontStyleKey.PRIMARY)?.apply {
            FontUtil.applyFontStyle(button, this)
        }
    }

    private fun initMargins() {
        LayoutParamUtils.setLayoutMargins(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Takes a pixel width or a LayoutParams constant, and keeps the height at wrap-content.
     */
    fun updateWidth(width: Int) {
        LayoutParamUtils.setLayoutMargins(
            this,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Delegates to BaseButton's setText.
     */
    fun setTitle(title: String) {
        setText(title);
    }
}
