/*
 * Builds a header block from a fixed inflated layout: a label, a headline, three lines of
 * supporting text and two rows of buttons. Fonts come from the style sheet at construction time
 * and can be overridden per text through the setters. Each text setter hides its view when given
 * an empty string. The headline also gets an auto-size range. Button rows are filled from caller
 * lists, and each call replaces the row's contents.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class HeaderView(context: Context, val styleSheet: StyleSheet) : ConstraintLayout(context) {
    /**
     * Each child view is looked up lazily on first access, so the lookup happens only after the
     * init block has inflated the layout into this view.
     */
    private val labelTextView by lazy { findViewById<TextView>(R.id.label_text) }
    private val headerTextView by lazy { findViewById<TextView>(R.id.header_text) }
    private val primaryTextView by lazy { findViewById<TextView>(R.id.primary_text) }
    private val secondaryTextView by lazy { findViewById<TextView>(R.id.secondary_text) }
    private val tertiaryTextView by lazy { findViewById<TextView>(R.id.Subtitle) }
    private val buttonRowLayout1 by lazy { findViewById<LinearLayout>(R.id.button_row_1) }
    private val buttonRowLayout2 by lazy { findViewById<LinearLayout>(R.id.button_row_2) }

    /**
     * Lower bound of the headline auto-size range; the upper bound is the key passed to
     * setHeadline, or HEADLINE_2 when none is given.
     */
    private val minHeaderFontStyleKey = FontStyleKey.HEADLINE_3
    private val maxHeaderFontStyleKey = FontStyleKey.HEADLINE_2

    init {
        // Inflation must come before initViewStyling, because its applyFontStyle calls trigger the
        // lazy lookups above.
        inflate(context, R.layout.dmmviewlibrary_header_layout, this)
        initViewStyling()
    }

    private fun initViewStyling() {
        // A style missing from the sheet leaves the layout's own text appearance in place; the
        // headline is not styled here but in setHeadline.
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { FontUtil.applyFontStyle(labelTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(primaryTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(secondaryTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let { FontUtil.applyFontStyle(tertiaryTextView, it) }
    }

    fun setLabel(label: String, fontStyleKey: FontStyleKey?) {
        labelTextView.text = label
        // Empty text collapses the view with GONE so it takes no space; the font changes only when
        // a key is given and the sheet resolves it, otherwise the LABEL style from init stays.
        labelTextView.visibility = if (TextUtils.isEmpty(label)) View.GONE else View.VISIBLE
        fontStyleKey?.let { styleSheet.getFontStyle(it)?.let { FontUtil.applyFontStyle(labelTextView, it) } }
    }

    fun setHeadline(headline: String, fontStyleKey: FontStyleKey?) {
        headerTextView.text = headline
        headerTextView.visibility = if (TextUtils.isEmpty(headline)) View.GONE else View.VISIBLE
        // Styling and auto-size run only for a visible headline; with no key, sizes range from
        // HEADLINE_3 up to HEADLINE_2, and if the sheet has no style for the key neither font nor
        // size list is applied.
        if (headerTextView.visibility == View.VISIBLE) {
            val key = fontStyleKey ?: maxHeaderFontStyleKey
            styleSheet.getFontStyle(key)?.let {
                FontUtil.applyFontStyle(headerTextView, it)
                FontUtil.applyAutoSize(headerTextView, styleSheet.getTextSizeListInRange(minHeaderFontStyleKey, key))
            }
        }
    }

    fun setPrimaryText(primary: String) {
        primaryTextView.text = primary
        primaryTextView.visibility = if (TextUtils.isEmpty(primary)) View.GONE else View.VISIBLE
    }

    fun setSecondaryText(secondary: String) {
        secondaryTextView.text = secondary
        secondaryTextView.visibility = if (TextUtils.isEmpty(secondary)) View.GONE else View.VISIBLE
    }

    fun setTertiaryText(tertiary: String) {
        tertiaryTextView.text = tertiary
        tertiaryTextView.visibility = if (TextUtils.isEmpty(tertiary)) View.GONE else View.VISIBLE
    }

    fun addButtonRow1(buttons: List<BaseButton>) = addButtons(buttons, buttonRowLayout1)

    fun addButtonRow2(buttons: List<BaseButton>) = addButtons(buttons, buttonRowLayout2)

    private fun addButtons(buttons: List<BaseButton>, layout: LinearLayout) {
        // Clearing first makes repeated calls replace the row's buttons instead of appending to
        // them.
        layout.removeAllViews()
        // Each button gets a MEDIUM spacer above and a SMALL spacer to its right, zero when the
        // sheet lacks that spacer.
        val topMargin = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        val rightMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        for (button in buttons) {
            setMargins(button, 0, topMargin, rightMargin, 0)
            layout.addView(button)
        }
        // The row is shown even when the list is empty.
        layout.visibility = VISIBLE
    }

    fun setLabelPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        setPadding(labelTextView, left, top, right, bottom)
    }

    fun setHeaderTextPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        setPadding(headerTextView, left, top, right, bottom)
    }

    fun setPrimaryTextPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        setPadding(primaryTextView, left, top, right, bottom)
    }

    fun setSecondaryTextPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        setPadding(secondaryTextView, left, top, right, bottom)
    }

    /**
     * A null side becomes 0, so it clears existing padding on that side rather than keeping it.
     */
    private fun setPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(left ?: 0, top ?: 0, right ?: 0, bottom ?: 0)
    }

    private fun setMargins(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        LayoutParamUtils.setLayoutMargins(view, -2, -2, left = left, top = top, right = right, bottom = bottom)
    }
}
