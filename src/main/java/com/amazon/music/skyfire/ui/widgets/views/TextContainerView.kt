/*
 * Draws text itself, capped at maxLineCount lines, and when the text is longer it replaces the end
 * of the last kept line with an ellipsis label. onMeasure sizes the view from the text's natural
 * width and capped height. onSizeChanged records the padded content area, onLayout rebuilds the
 * StaticLayout for it, and onDraw paints it clipped and offset to the padding. applyStyle swaps
 * fonts and colors and sets the screen-size class that controls extra right padding.
 */
package com.amazon.music.skyfire.ui.widgets.views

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
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey

/**
 * The TextContainerView truncates the provided text based on [maxLineCount]
 * and allows for styling
 */
class TextContainerView : View {

    /**
     * Width class from getWidgetSize; only SMALL skips the extra right padding added in onMeasure.
     */
    private enum class SIZE {
        SMALL, MEDIUM, LARGE
    }

    companion object {
        private const val DEFAULT_ELLIPSE_LABEL_TEXT = "..."
        private val DEFAULT_COLOR_ACCENT = Color.parseColor("#1ad2fb")
        private val DEFAULT_COLOR_SECONDARY = Color.parseColor("#99ffffff")
        private const val DEFAULT_FONT_SIZE_SP = 15
        private const val DEFAULT_LINE_COUNT = 4
    }

    /**
     * Null until applyStyle runs, and null is not SMALL, so onMeasure still adds the right
     * padding.
     */
    private var widgetSize: SIZE? = null
    var maxLineCount: Int = DEFAULT_LINE_COUNT
        set(value) {
            // Rejecting values below 1 keeps the maxLineCount - 1 line index used in
            // createContainerLayout and computeFinalHeight valid.
            if (value < 1)
                throw IllegalArgumentException("Count cannot be less than 1")

            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /** The secondary label to show at the end of the text */
    var ellipseLabelText: String = DEFAULT_ELLIPSE_LABEL_TEXT
        set(value) {
            if (field != value) {
                // Stored with the ellipsis prefix: assigning "more" stores "... more", and
                // createContainerLayout appends " ... more" to cut text, while the default stays a
                // bare "...".
                field = "$DEFAULT_ELLIPSE_LABEL_TEXT $value"
                requestLayout()
            }
        }

    private val textPaint: TextPaint =
        TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            // 15 sp in pixels, e.g. 30 px at a scaledDensity of 2; applyStyle later overrides size
            // and colors.
            textSize = DEFAULT_FONT_SIZE_SP * resources.displayMetrics.scaledDensity
            color = DEFAULT_COLOR_SECONDARY
            linkColor = DEFAULT_COLOR_ACCENT
        }

    /**
     * Padded content area in view coordinates; its width is the wrap width of the drawn layout.
     */
    private val contentRect = RectF()
    /**
     * Null before the first layout pass, in which case onDraw paints nothing.
     */
    private var layout: Layout? = null
    private var styleSheet: StyleSheet? = null
    private var text:CharSequence? = null
    private var footerStyleSpan: CharacterStyle =
        ForegroundColorSpan(textPaint.color)

    constructor(context: Context) : super(context)

    fun getText() = text

    /** Automatically changes the content description while setting text */
    fun setText(newText: CharSequence?) {
        // A change needs requestLayout because the height depends on the line count, and
        // invalidate to repaint even when the size is unchanged.
        if (text != newText) {
            text = newText
            contentDescription = newText
            requestLayout()
            invalidate()
        }
    }

    private fun resetLayouts() {
        layout = createContainerLayout()
    }

    /**
     * AT_MOST takes the natural size plus padding, capped by the offer. EXACTLY takes the offer,
     * and UNSPECIFIED takes the natural size but no less than the minimum. E.g. a natural width of
     * 500, 20 px padding per side and AT_MOST 400 give a width of 400, with height measured at
     * 360.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val horizontalPadding = paddingStart + paddingEnd
        val verticalPadding = paddingTop + paddingBottom
        val finalHeight: Int
        val finalWidth: Int

        if (widthMode == MeasureSpec.AT_MOST)
            finalWidth = Math.min(computeWidth() + horizontalPadding, widthSize)
        else if (widthMode == MeasureSpec.EXACTLY)
            finalWidth = widthSize
        else
            finalWidth = Math.max(computeWidth() + horizontalPadding, minimumWidth)

        val textWidth = finalWidth - horizontalPadding

        if (heightMode == MeasureSpec.AT_MOST)
            finalHeight = Math.min(computeFinalHeight(textWidth) + verticalPadding, heightSize)
        else if (heightMode == MeasureSpec.EXACTLY)
            finalHeight = heightSize
        else
            finalHeight = Math.max(computeFinalHeight(textWidth) + verticalPadding, minimumHeight)

        // Right padding becomes a third of the offered width, e.g. 300 from 900; it is set after
        // this pass's sizes, so it shapes contentRect and later passes.
        if (widgetSize != SIZE.SMALL) {
            val rightPadding = widgetSize.let { widthSize / 3 }
            setPadding(paddingLeft, paddingTop, rightPadding, paddingBottom)
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The final size is known only here; createContainerLayout and onDraw both read this
        // rectangle.
        contentRect.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds on every layout, so changes that call requestLayout reach the drawn text; it
        // uses the contentRect set by onSizeChanged earlier in the pass.
        resetLayouts()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Restoring in finally keeps the clip and translation from leaking into later drawing;
        // translating lets the layout draw from its own origin.
        canvas.save()
        try {
            canvas.clipRect(contentRect)
            canvas.translate(contentRect.left, contentRect.top)
            layout?.draw(canvas)
        } finally {
            canvas.restore()
        }
    }

    fun applyStyle(styleSheet: StyleSheet) {
        // Each !! throws NullPointerException if the style sheet lacks that font or color.
        val font = styleSheet.getFontStyle(FontStyleKey.SECONDARY)!!
        val accentColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)!!

        textPaint.typeface = font.typeface
        textPaint.textSize = font.fontSize.textSize.toFloat()
        textPaint.color = font.color
        textPaint.linkColor = accentColor

        val secondaryColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY)!!
        footerStyleSpan = ForegroundColorSpan(secondaryColor)
        widgetSize = getWidgetSize(styleSheet)
        this.requestLayout()
    }

    /**
     * measures the text and crops the end of the text to compose with the [maxLineCount]
     * and [ellipseLabelText]
     */
    private fun createContainerLayout(): Layout? {
        val spannable = SpannableString(text ?: "")

        // One full wrap tells whether truncation is needed; maxLineCount - 1 is the zero-based
        // index of the last kept line.
        val width = contentRect.width().toInt()
        val fullLayout = createLayout(spannable, textPaint, width)
        if (fullLayout.lineCount <= maxLineCount)
            return fullLayout

        val lineStart = fullLayout.getLineStart(maxLineCount - 1)
        val lineEnd = fullLayout.getLineEnd(maxLineCount - 1)
        val lineWidth = fullLayout.getLineMax(maxLineCount - 1)

        val truncatedText = spannable.subSequence(0, lineEnd).trimEnd()
        val labelText = " $ellipseLabelText"

        val labelWidth = textPaint.measureText(labelText)
        // E.g. a 200 px line plus a 40 px label under a width of 300 takes the label as is.
        if (lineWidth + labelWidth < width)
            return createLayout(TextUtils.concat(truncatedText, labelText), textPaint, width)

        // Step back to a space after which the remaining text is wider than the label
        var position = truncatedText.length - 1
        // Walks left until it reaches a space whose tail is wider than the label; if there is
        // none, it stops at lineStart - 1 and drops the whole last line.
        while ((truncatedText[position] != ' ' ||
                    !(textPaint.measureText(truncatedText, position,
                        truncatedText.length) > labelWidth)) && --position >= lineStart) {
            continue
        }

        // Math.max covers maxLineCount 1, where lineStart is 0 and the walk can end at -1.
        return createLayout(TextUtils.concat(truncatedText.subSequence(0, Math.max(position, 0)),
            labelText), textPaint, width)
    }

    /**
     * computes the natural width of the text, independent of the [contentRect] width.
     */
    private fun computeWidth(): Int  {
        // Uses the unwrapped text width; the caller caps it at the width offered by the spec.
        return Math.ceil(Layout.getDesiredWidth(text ?: "", textPaint).toDouble()).toInt()
    }

    /**
     * compose the desired height for the set width, limited to [maxLineCount] lines
     */
    private fun computeFinalHeight(width: Int): Int =
            createLayout(SpannableString(text ?: ""), textPaint, width).run {
                // E.g. six 20 px lines with maxLineCount 4 give 80, the bottom of the fourth line.
                if (lineCount > maxLineCount) getLineBottom(maxLineCount - 1) else height
            }

    /** Return a pre-configured StaticLayout */
    private fun createLayout(spannable: CharSequence, paint: TextPaint, width: Int): Layout =
        StaticLayout.Builder.obtain(spannable, 0, spannable.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

    /** Get the widget size based on the [styleSheet] */
    private fun getWidgetSize(styleSheet: StyleSheet): SIZE {
        // XSMALL to MEDIUM map to SMALL, LARGE and XLARGE map to MEDIUM, and any other key maps to
        // LARGE.
        return when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL,
            ScreenSizeKey.SMALL,
            ScreenSizeKey.MEDIUM -> { SIZE.SMALL }
            ScreenSizeKey.LARGE,
            ScreenSizeKey.XLARGE -> { SIZE.MEDIUM }
            else -> { SIZE.LARGE }
        }
    }
}
