/*
 * Inflates a tile whose title sits below an artwork frame, then styles the title with a stylesheet
 * font and spaces it from the artwork, all during construction. setTitle hides the title when it
 * is empty. setEnabled fades the whole tile and clears the artwork's play state when disabled.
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

/**
 * Represents a simple vertical tile view that shows a title beneath an artwork frame.
 */
open class SimpleVerticalTileView(context: Context, val styleSheet: StyleSheet) : ScopedConstraintLayout(context) {
    private val isContentEnabled = true
    val artworkFrameView: ArtworkFrameView by lazy { findViewById(R.id.artwork_frame) }
    private val titleTextView: TextView by lazy { findViewById(R.id.title) }
    /**
     * Read from the stylesheet here, above init, because property initializers and init blocks run
     * in declaration order. If placed after init, both would still be null when initViewMargins
     * uses them.
     */
    private val nanoSpace = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)

    init {
        inflate(context, R.layout.dmmviewlibrary_simple_vertical_tile_layout, this)
        initViewStyling()
        initViewMargins()
    }

    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.PRIMARY_T2_BIG_SHARPGROTESK)?.also {
            FontUtil.applyFontStyle(titleTextView, it)
        }
    }

    private fun initViewMargins() {
        // Leaves a small gap above the title and a nano gap below it, with zero on the left and
        // right.
        setTextMargins(titleTextView, 0, smallSpace, 0, nanoSpace)
    }

    fun setTitle(title: String) {
        titleTextView.text = title
        titleTextView.visibility = if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            alpha = 1f
        } else {
            // The 0.3 fade applies to the tile itself, so the artwork and title dim together.
            // Enabling again resets the alpha but does not restore a play state.
            alpha = 0.3f
            artworkFrameView.setPlayState(null)
        }
    }

    override fun isEnabled(): Boolean {
        return isContentEnabled
    }

    private fun setTextMargins(
        textView: TextView,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        // MATCH_CONSTRAINT width lets the title span its constraints instead of wrapping its text.
        LayoutParamUtils.setLayoutMargins(
            view = textView,
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    companion object
}
