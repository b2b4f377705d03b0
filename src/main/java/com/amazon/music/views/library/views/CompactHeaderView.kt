/*
 * Builds a compact header by inflating its layout into this ConstraintLayout and styling the
 * primary and label texts at construction. Spacing from the style sheet is read once into fields.
 * Margins are applied only when a caller runs initViewMargins, so a header that never calls it
 * keeps the layout's own margins.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseImage

/**
 * Compact header view with an image, a label and a primary text.
 *
 * The primary text uses the headline style and the label uses the label style.
 */
class CompactHeaderView(
    context: Context,
    val styleSheet: StyleSheet
) : ConstraintLayout(context) {
    private val baseImage: BaseImage by lazy { findViewById(R.id.image) }
    private val primaryText: TextView by lazy { findViewById(R.id.primary_text) }
    private val label:TextView by lazy {
        findViewById(R.id.label_text)
    }

    /**
     * Nullable spacer sizes read once at construction; they are passed as-is to the margin helper,
     * and later changes to the style sheet are not picked up.
     */
    private val baseSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val mediumSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)

    val image: BaseImage
        get() = baseImage

    init {
        inflate(context, R.layout.dmmviewlibrary_compact_header, this)
        setStyle()
    }

    fun setLabel(text: String?) {
        label.text = text
    }
    fun setPrimaryText(text: String?) {
        primaryText.text = text
    }

    fun setHeaderBackground(background: Drawable) {
        setBackground(background)
    }
    fun setHeaderBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun initViewMargins() {
        // The text gets a width of 0, which in a ConstraintLayout means its width comes from its
        // constraints; the image wraps its content.
        LayoutParamUtils.setLayoutMargins(primaryText, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false, baseSpace, 0, mediumSpace, 0)
        LayoutParamUtils.setLayoutMargins(baseImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, mediumSpace, baseSpace, 0, baseSpace)
    }

    private fun setStyle() {
        // A missing font style is skipped, leaving that text with the layout's default look.
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.run {
            FontUtil.applyFontStyle(primaryText, this)
        }
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.run {
            FontUtil.applyFontStyle(label, this)
        }
    }
}
