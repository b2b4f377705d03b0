package com.amazon.music.views.library.views

import android.content.Context
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.utils.FontUtil
import kotlin.math.max
import kotlin.math.min

class PageHeaderHeadlineTextView(context: Context, attributeSet: AttributeSet) : TextView(context, attributeSet) {

    private var minFontSize: FontSize? = null
    private var maxFontSize: FontSize? = null

    init {
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Available text width excludes compound padding and drawables.
        adjustFontSize(measuredWidth - compoundPaddingLeft - compoundPaddingRight)

    }

    fun initStyleSheet(styleSheet: StyleSheet, minimumFontStyleKey: FontStyleKey, maximumFontStyleKey: FontStyleKey) {
        minFontSize = styleSheet.getFontStyle(minimumFontStyleKey)?.fontSize
        maxFontSize = styleSheet.getFontStyle(maximumFontStyleKey)?.fontSize
    }

    /**
     * text size needs to be updated if there are more than specified number of lines.
     * We employ Binary Search approach to find out the font size that will fit 2 lines.
     * Lower Range is min font style and upper range is the smaller of max font style and the current text size.
     **/
    private fun adjustFontSize(widthLimit: Int) {
        // Nothing changes until initStyleSheet has supplied both sizes.
        val minSize = minFontSize?.textSize ?: return
        val maxSize = maxFontSize?.textSize ?: return

        var minTextSize = minSize
        // Upper bound never exceeds the current size, so the text only shrinks.
        var maxTextSize = min(maxSize, textSize.toInt())

        // Falls back to the minimum if no size in range fits.
        var easingSize = minTextSize
        if (textSize <= minTextSize) return //minimum size reached.

        // Leaves the size alone when the text already fits in two lines.
        if (!isEllipsize(widthLimit, textSize.toInt())) return

        //Binary Search Starts
        while (minTextSize <= maxTextSize) {
            // E.g. range 20..40: 30 overflows, so 20..29; 24 fits, so 25..29. easingSize keeps the
            // largest size that fit.
            val sizeToTry = (minTextSize + maxTextSize) / 2
            if (isEllipsize(widthLimit, sizeToTry)) {
                maxTextSize = sizeToTry - 1
            } else {
                minTextSize = sizeToTry + 1
                easingSize = sizeToTry
            }
        }


        // Line height is at least the chosen text size.
        val lineHeightPixels = minFontSize?.lineHeight?: 0
        val font = FontSize(
            easingSize,
            max(lineHeightPixels, easingSize)
        )
        FontUtil.applyFontSize(this, font)
        // Size changed during measure, so another layout pass is needed.
        requestLayout()
    }

    /**
     * Lays out the text at the given size and returns whether it needs more than 2 lines
     **/
    private fun isEllipsize(widthLimit: Int, textSize: Int): Boolean {
        val textPaint = TextPaint(paint)
        textPaint.textSize = textSize.toFloat()
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length,
                textPaint, widthLimit)
                .build()
        return staticLayout.lineCount > 2
    }

    companion object
}
