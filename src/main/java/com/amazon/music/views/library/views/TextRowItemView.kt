package com.amazon.music.views.library.views

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil

/**
 * A row of text only, such as a list's header, a disc's header or an album's copyright line,
 * styled by its [TextStyle].
 */
open class TextRowItemView(context: Context, private val styleSheet: StyleSheet) : FrameLayout(context) {

    /**
     * @param fontStyle the style sheet font of the text.
     * @param maxLines the most lines shown; null shows all.
     */
    enum class TextStyle(val fontStyle: FontStyleKey, val maxLines: Int?) {
        HEADER(FontStyleKey.HEADLINE_4, 1),
        DISC_HEADER(FontStyleKey.PRIMARY_BOLD, 1),
        COPYRIGHT_TEXT(FontStyleKey.TERTIARY, null)
    }

    private val textView = TextView(context)

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setTextStyle(TextStyle.HEADER)
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setTextStyle(textStyle: TextStyle) {
        val vertical = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        textView.setPadding(textView.paddingLeft, vertical, textView.paddingRight, vertical)
        styleSheet.getFontStyle(textStyle.fontStyle)?.let { FontUtil.applyFontStyle(textView, it) }
        textView.maxLines = textStyle.maxLines ?: Int.MAX_VALUE
    }

    /** Centres the text when true; null or false puts it at the start. */
    fun setCenter(center: Boolean?) {
        textView.gravity = if (center == true) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    /** Gives the text the style sheet's base start margin when true; null or false none. */
    fun setMargin(applyLeftMargin: Boolean?) {
        val margin = if (applyLeftMargin == true) styleSheet.getSpacerInPixels(SpacerKey.BASE) ?: 0 else 0
        (textView.layoutParams as? LayoutParams)?.let {
            it.marginStart = margin
            textView.layoutParams = it
        }
    }
}
