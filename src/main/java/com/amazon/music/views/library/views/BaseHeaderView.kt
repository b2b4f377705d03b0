/*
 * Header view with three text rows inflated from a layout, styled with fonts and spacing from the
 * style sheet, and shown only when their text is non-empty. The text properties read and write the
 * lazily found TextViews. Construction inflates the layout, styles the rows, and then sets this
 * view's margins and top padding. Calling applyGridListHeaderLayout afterwards switches to a
 * smaller headline font and removes the top margin.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

class BaseHeaderView(context: Context, val styleSheet: StyleSheet) :
    ConstraintLayout(context) {

    var headerText: String
        get() = headerTextView.getText().toString()
        set(title) {
            headerTextView.setText(title)
            // TextUtils.isEmpty is true only for "" here, so a blank title such as " " keeps the
            // row visible.
            headerTextView.setVisibility(if (TextUtils.isEmpty(title)) GONE else VISIBLE)
        }

    var secondaryHeaderText: String
        get() = secondaryHeaderTextView.getText().toString()
        set(title) {
            secondaryHeaderTextView.setText(title)
            secondaryHeaderTextView.setVisibility(
                if (TextUtils.isEmpty(title)) GONE else VISIBLE
            )
        }

    var tertiaryHeaderText: String
        get() = tertiaryHeaderTextView.getText().toString()
        set(title) {
            tertiaryHeaderTextView.setText(title)
            tertiaryHeaderTextView.setVisibility(if (TextUtils.isEmpty(title)) GONE else VISIBLE)
        }

    /**
     * Lookup runs on first access and needs the layout inflated by then; init uses these
     * delegates, so it must stay declared after them, or the delegates would still be null when it
     * runs.
     */
    val headerTextView: TextView by lazy {
        findViewById<View>(R.id.header_text) as TextView
    }
    val secondaryHeaderTextView: TextView by lazy {
        findViewById<View>(R.id.secondary_header_text) as TextView
    }
    val tertiaryHeaderTextView: TextView by lazy {
        findViewById<View>(R.id.tertiary_header_text) as TextView
    }

    init {
        inflate(context, R.layout.dmmviewlibrary_base_detail_header_layout, this)
        initViewStyling()
        initMargins()
    }

    private fun initViewStyling() {

        val mediumSpacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.MICRO)

        styleSheet.getFontStyle(FontStyleKey.HEADLINE_2)?.let {
            FontUtil.applyFontStyle(headerTextView, it)
        }
        // Each row gets the same MICRO top spacing and a zero bottom margin, stacking the rows
        // with even gaps.
        setViewLayout(headerTextView, top = mediumSpacerInPixels, bottom = 0)

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(secondaryHeaderTextView, it)
        }
        setViewLayout(secondaryHeaderTextView, top = mediumSpacerInPixels, bottom = 0)

        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(tertiaryHeaderTextView, it)
        }
        setViewLayout(tertiaryHeaderTextView, top = mediumSpacerInPixels, bottom = 0)
    }

    private fun initMargins() {
        // Side margin is grid margin plus column space, each 0 if missing; for example, 16 + 8
        // gives 24 pixels on left and right.
        val marginSpacing =
            (styleSheet.getGridSize(context)?.marginSpace ?: 0) + (
                styleSheet.getGridSize(
                    context,
                )?.columnSpace
                    ?: 0
                )
        val mediumSpacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        val smallSpacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        setViewLayout(this, left = marginSpacing, right = marginSpacing, bottom = smallSpacerInPixels)
        // Top spacing is padding inside the view, while the bottom spacing above is a margin
        // outside it.
        setPadding(0, mediumSpacerInPixels, 0, 0)
    }

    fun applyGridListHeaderLayout() {
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)?.let {
            FontUtil.applyFontStyle(
                headerTextView,
                it,
            )
        }
        val mediumSpacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        val smallSpacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        // Left and right are passed as null, and the top margin is set to 0.
        setViewLayout(this, top = 0, bottom = smallSpacerInPixels)
        setPadding(0, mediumSpacerInPixels, 0, 0)
        // Asks for a new layout pass so the changed margins and font take effect.
        requestLayout()
    }

    /**
     * Every view passed here gets MATCH_PARENT width and WRAP_CONTENT height along with the given
     * margins.
     */
    fun setViewLayout(
        view: View,
        top: Int? = null,
        left: Int? = null,
        bottom: Int? = null,
        right: Int? = null,
    ) {
        LayoutParamUtils.setLayoutMargins(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
            left,
            top,
            right,
            bottom,
        )
    }
}
