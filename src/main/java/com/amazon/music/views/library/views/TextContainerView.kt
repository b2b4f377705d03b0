package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey

/**
 * Container view that lays out text and limits the maximum number of lines of the text,
 * appending a truncation text when the text has to be cut.
 */
class TextContainerView(
    context: Context
): View(context) {
    private val contentRect: RectF = RectF()
    private val textPaint: TextPaint
    private var footerStyleSpan: CharacterStyle
    /**
     * Rebuilt on every onLayout. It stays null until the first layout pass, and onDraw then draws
     * nothing.
     */
    private var layout: Layout? = null
    private var widgetSize: SIZE? = null

    /**
     * text represents the original text before it is truncated
     */
    var text: CharSequence? = null
        set(value) {
            // Skipping unchanged values avoids a needless relayout, which would rebuild every
            // StaticLayout.
            if (field != value) {
                field = value
                // The accessibility description holds the full text, not the truncated text that
                // is drawn.
                contentDescription = value
                requestLayout()
                invalidate()
            }
        }

    /**
     * Maximum number of lines to display
     */
    var maxLineCount = 4
        set(count) {
            // maxLineCount - 1 is used as a line index, so values below 1 are rejected.
            if (count < 1) throw IllegalArgumentException("Count cannot be less than 1")
            if (field != count) {
                field = count
                requestLayout()
                invalidate()
            }
        }

    var truncationText: String = "..."
        set(truncationText) {
            if (field != truncationText) {
                field = truncationText
                requestLayout()
                invalidate()
            }
        }

    var trimToken: CharSequence = " "
        set(trimToken) {
            if (field != trimToken) {
                field = trimToken
                requestLayout()
                invalidate()
            }
        }

    /**
     * Only false lets text that fits skip truncation. Both true and null take the truncation path.
     */
    var alwaysDisplayTruncationText: Boolean? = false

    init {
        val scaleDensity: Float = resources.displayMetrics.scaledDensity
        // 15sp in pixels. Using scaledDensity makes it follow the user's font scale.
        val defaultTextSize = 15 * scaleDensity
        val defaultColor = DEFAULT_COLOR_SECONDARY
        val defaultLinkColor = DEFAULT_COLOR_ACCENT
        textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        textPaint.textSize = defaultTextSize
        textPaint.color = defaultColor
        textPaint.linkColor = defaultLinkColor
        footerStyleSpan = ForegroundColorSpan(defaultColor)
    }

    private fun resetLayouts() {
        layout = createContainerLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val paddingWidth = paddingStart + paddingEnd
        val paddingHeight = paddingTop + paddingBottom

        // Measure the width
        widthSize = when (widthMode) {
            View.MeasureSpec.AT_MOST -> {
                // Mimicking WRAP_CONTENT. Limit the size to the given size.
                Math.min(computeWidth(widthSize) + paddingWidth, widthSize)
            }
            View.MeasureSpec.EXACTLY -> {
                // Do nothing. Previously calculated MATCH_PARENT or a specific dimension.
                widthSize
            }
            else -> {
                // Typically UNSPECIFIED
                // Calculate the dimension based on the content and the padding
                Math.max(computeWidth(widthSize) + paddingWidth, minimumWidth)
            }
        }
        // Adjust the width for the extra padding
        widthSize -= paddingWidth
        // Measure the height
        heightSize = when (heightMode) {
            // widthSize has padding removed at this point, so the line count uses the real content
            // width.
            View.MeasureSpec.AT_MOST -> {
                // Mimicking WRAP_CONTENT. Limit the size to the given size.
                Math.min(computeFinalHeight(widthSize) + paddingHeight, heightSize)
            }
            View.MeasureSpec.EXACTLY -> {
                // Do nothing. Previously calculated MATCH_PARENT or a specific dimension.
                heightSize
            }
            else -> {
                // Calculate the dimension based on the content and the padding
                // Typically UNSPECIFIED
                Math.max(computeFinalHeight(widthSize) + paddingHeight, minimumHeight)
            }
        }
        // Horizontal padding is added back. heightSize already includes paddingHeight in the
        // computed branches.
        setMeasuredDimension(widthSize + paddingWidth, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the padded drawing area. Its width becomes the StaticLayout width in
        // createContainerLayout.
        contentRect.set(paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onSizeChanged runs before onLayout in a layout pass, so contentRect already has the new
        // width when the layout is rebuilt here.
        resetLayouts()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The finally restore keeps the clip and translation from leaking if drawing throws.
        canvas.save()
        try {
            // Clip to the content area
            canvas.clipRect(contentRect)
            // Move to the top left of the content area
            canvas.translate(contentRect.left, contentRect.top)
            layout?.draw(canvas)
        } finally {
            canvas.restore()
        }

    }

    // region:StyleSheet
    fun applyStyle(styleSheet: StyleSheet) {
        // These !! calls throw if the style sheet lacks the secondary font, the accent color or
        // the secondary color.
        val fontStyle = styleSheet.getFontStyle(FontStyleKey.SECONDARY)!!
        val linkColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)!!

        val textPaint: TextPaint = textPaint.apply {
            typeface = fontStyle.typeface
            textSize = fontStyle.fontSize.textSize.toFloat()
            color = fontStyle.color
        }

        textPaint.linkColor = linkColor

        val color = styleSheet.getColor(ColorKey.COLOR_SECONDARY)!!
        footerStyleSpan = ForegroundColorSpan(color)

        val horizontalInset = styleSheet.horizontalInsetWidth(context)
        // Vertical padding is forced to 0, which replaces any padding set earlier.
        setPadding(horizontalInset, 0, horizontalInset, 0)

        widgetSize = getWidgetSize(styleSheet)
        requestLayout()
    }

    // endregion

    // region: Layout calculations
    private fun createContainerLayout(): Layout {

        // Text
        var content: CharSequence = SpannableString(text ?: "")

        // Create text container Layout
        val width: Int = contentRect.width().toInt()
        var layout = createLayout(content, textPaint, width)

        if (layout.lineCount <= maxLineCount && alwaysDisplayTruncationText == false) {
            // No need to truncate. Done!
            return layout
        }

        val lineToBeEllipsized = Math.min(maxLineCount - 1, layout.lineCount - 1)
        val lineEnd = layout.getLineEnd(lineToBeEllipsized)
        val lineMax = layout.getLineMax(lineToBeEllipsized)

        // getLineEnd is exclusive, so everything after the chosen line is dropped. Trailing
        // whitespace is trimmed so the trimToken is not doubled.
        content = content.subSequence(0, lineEnd).trimEnd()

        // We already know we'll need to ellipsize the last visible line.
        // Heuristics are not needed to approximate the space needed for the given text[text.length - (lineCount-lineCountLimit) ..].
        // Do a quick backward search to determine a suitable way of representing the text size besides using an approximation, such as:
        // size[truncatedText.lenght..] ~ truncationText.lenght * avg / max ( size[aChar] ).

        val truncationTextSize: Float = textPaint.measureText(trimToken.toString()) + textPaint.measureText(truncationText)

        // Once measure the full text range and the maximum size,
        // we need to determine the truncated end of the text that courtesies
        // the maximum size, as well as, the truncationSize

        // lineMax could also be described as the width of the longest line.
        // However, it is represents how much space is needed to draw the full line text.
        val requiredWidth: Float = lineMax + truncationTextSize

        // If the line still fits with the suffix, nothing more is cut. Example: width 300, lineMax
        // 250, suffix 20, so 270 < 300 and the suffix is appended.
        if (requiredWidth < width) {
            content = TextUtils.concat(content, trimToken, truncationText)
        } else {
            /**
             * Search backwards to find the right amount of text to remove in order to fit the truncation text size
             */
            var truncationTextRemainder: Float = 0.0f
            // Drops whole words from the end, each time at the last trimToken, until the removed
            // width covers trimToken plus truncationText. With no trimToken left the loop stops
            // early, and the remaining text is kept as is.
            do {
                // Calculate the position of the previous trim token
                var index: Int = content.lastIndexOf(trimToken.toString())
                // No trim token left to cut at
                if (index < 0) break
                // The measured tail includes the trimToken itself, so each cut frees the token's
                // width as well as the word's.
                truncationTextRemainder += textPaint.measureText(content, index, content.length)
                content = content.subSequence(0, index)
            } while (truncationTextRemainder < truncationTextSize)
            // Append the trimToken and trimmedText characters
            content = TextUtils.concat(content, trimToken, truncationText)
        }

        // One more attempt to recreate the layout with the truncated string
        layout = createLayout(content, textPaint, width)

        return layout
    }

    private fun computeWidth(maxSize: Int): Int {
        // Layout.getWidth of a StaticLayout is the width it was built with, not the widest line.
        return createLayout(text ?: "", textPaint, maxSize).getWidth()
    }

    private fun computeFinalHeight(width: Int): Int {
        var content = SpannableString(text ?: "")
        // Create a temporary layout to determine the number of text lines
        var layout = createLayout(content, textPaint, width)

        // The height is capped at the bottom of the last allowed line, including its 1.5x line
        // spacing.
        if (layout.getLineCount() > maxLineCount) {
            // maxLineCount is at least 1, so this index is never negative.
            return layout.getLineBottom(maxLineCount - 1)
        } else {
            return layout.getHeight()
        }
    }

    /**
     * Create a layout based on text
     */
    private fun createLayout(
        text: CharSequence,
        textPaint: TextPaint,
        width: Int
    ): Layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(0.0f, 1.5f)
        .build()

    /**
     * Maps the width screen size key of the style sheet to a widget size.
     */
    private fun getWidgetSize(styleSheet: StyleSheet): SIZE {
        val widgetSize: SIZE = when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL, ScreenSizeKey.SMALL, ScreenSizeKey.MEDIUM -> SIZE.SMALL
            ScreenSizeKey.LARGE, ScreenSizeKey.XLARGE -> SIZE.MEDIUM
            else -> SIZE.LARGE
        }

        return widgetSize
    }

    /**
     * View sizing options.
     */
    private enum class SIZE {
        SMALL, MEDIUM, LARGE
    }

    // endregion

    /**
     * Set left, top, right, and bottom margins on a View.
     * For left, top, right, and bottom margins, values are treated as follows:
     * Any given non-null value is used to set the margin, even if it was never
     * previously set.
     * Any given null value will either not be set if it was not previously set, or
     * the margin will be preserved if it was previously set.
     * @param view View to set margins
     * @param left Desired left margin value in pixels
     * @param top Desired top margin value in pixels
     * @param right Desired right margin value in pixels
     * @param bottom Desired bottom margin value in pixels
     */
    fun setContentMargins(view: View, left: Int?= null, top: Int?= null, right: Int?= null, bottom: Int?= null) {
        // The nullable cast still throws ClassCastException if the view has non-margin layout
        // params.
        var layoutParams: ViewGroup.MarginLayoutParams? = (view.getLayoutParams() as ViewGroup.MarginLayoutParams?)
        if (layoutParams == null) {
            // Params are created only when the view has none, and they start at WRAP_CONTENT in
            // both dimensions.
            layoutParams= ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            view.setLayoutParams(layoutParams)
        }
        if (left != null) {
            // Existing params are changed in place. No requestLayout is issued here.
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

    companion object {
        /**
         * ARGB hex: white at alpha 0x99, about 60% opacity.
         */
        private val DEFAULT_COLOR_SECONDARY = Color.parseColor("#99ffffff")
        private val DEFAULT_COLOR_ACCENT = Color.parseColor("#1ad2fb")
    }
}
