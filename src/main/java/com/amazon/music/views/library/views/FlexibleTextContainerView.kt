package com.amazon.music.views.library.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey

class FlexibleTextContainerView(context: Context): View(context) {

    /**
     * The number of lines to be shown in the initial (collapsed) state.
     *
     * If set while it is in the fully expanded state, it will not instantly update and collapse.
     * Instead, the new count will take effect once it is toggled to the collapsed state.
     *
     * Defaults to 6 lines.
     */
    var maxCollapsedLineCount: Int = 6
        set(count) {
            // Line count minus one is used as a zero-based line index in layout building and
            // height measurement, so zero or negative counts are rejected here.
            if (count < 1) throw IllegalArgumentException("Count cannot be less than 1")
            if (field != count) {
                field = count
                requestLayout()
            }
        }

    /**
     * Label text used for the "Read less" button (defaults to "Read less").
     *
     * This changes the label text shown at the bottom of the expanded state that can be tapped
     * to bring it back to the collapsed state.
     */
    var collapseLabelText: String = "Read less"
        set(text) {
            if (field != text) {
                field = text
                requestLayout()
            }
        }

    /**
     * Label text used for the "Read more" button (defaults to "Read more").
     *
     * This changes the label text shown at the end of the collapsed text that can be tapped
     * to expand the text view.
     */
    var expandLabelText: String = "Read more"
        set(text) {
            if (field != text) {
                field = text
                requestLayout()
            }
        }

    /**
     * Sets/gets the listener for when a [ClickableSpan] is clicked.
     *
     * This can be used to handle taps on view elements that are clickable.
     */
    var onClickableSpanListener: ((ClickableSpan) -> Boolean)? = null

    /**
     * The current toggle state. Can be either 0 (collapsed) or 1 (expanded).
     *
     * Can be updated directly, which will cause the change to be reflected immediately without
     * animation.
     */
    var state: Int
        get() = currentState
        set(value) {
            // Only 0 (collapsed) and 1 (expanded) are accepted; anything else throws.
            if (value !in arrayOf(1, 0)) {
                throw IllegalArgumentException("$value is not a valid state")
            }
            // Expanding is only allowed when the text does not fit in the collapsed state
            if (value != currentState && (value != 1 || isExpandable)) {
                // This path never animates. Expanding is silently ignored while isExpandable is
                // false, which is its value until the first layout pass.
                currentState = value
                requestLayout()
            }
        }

    /**
     * The text shown by this view; also used as its content description.
     */
    var text: CharSequence? = null
        set(value) {
            if (field != value) {
                field = value
                // The content description tracks the raw text, without the "Read more" or "Read
                // less" label.
                contentDescription = value
                requestLayout()
                invalidate()
            }
        }

    /**
     * Rectangle used to store the drawing bounds (exclude padding).
     */
    private val contentRect = RectF()

    /**
     * The text paint used to draw the text.
     */
    private val textPaint: TextPaint

    // 0 is collapsed, 1 is expanded
    private var currentState: Int = 0
    private var collapsedLayout: Layout? = null
    private var expandedLayout: Layout? = null
    private var isExpandable: Boolean = false
    private var isAnimating: Boolean = false
    private var toggleSpan: CharacterStyle

    init {
        val scaledDensity = resources.displayMetrics.scaledDensity
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DEFAULT_FONT_SIZE_SP * scaledDensity
            color = DEFAULT_COLOR_SECONDARY
            linkColor = DEFAULT_COLOR_ACCENT
        }
        toggleSpan = ForegroundColorSpan(DEFAULT_COLOR_PRIMARY)

        setOnClickListener {
            toggleState()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec);
        var widthSize = MeasureSpec.getSize(widthMeasureSpec);
        val heightMode = MeasureSpec.getMode(heightMeasureSpec);
        var heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Padding is subtracted here, so both width and height are worked out for the text area
        // alone.
        val paddingWidth = paddingStart + paddingEnd
        val paddingHeight = paddingTop + paddingBottom

        val computedWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(computeWidth() + paddingWidth, widthSize)
            else -> max(computeWidth() + paddingWidth, minimumWidth)
        }

        val maxTextWidth = computedWidth - paddingWidth

        val computedHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(
                computeFinalHeight(maxTextWidth, currentState) + paddingHeight,
                heightSize
            )
            else -> max(
                computeFinalHeight(maxTextWidth, currentState) + paddingHeight,
                minimumHeight
            )
        }
        setMeasuredDimension(
            computedWidth,
            computedHeight
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect.apply {
            left = paddingLeft.toFloat()
            top = paddingTop.toFloat()
            right = (w - paddingRight).toFloat()
            bottom = (h - paddingBottom).toFloat()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Layouts are rebuilt on every layout pass because they depend on contentRect, which
        // onSizeChanged refreshes just before this runs.
        resetLayouts()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (
            event.action == MotionEvent.ACTION_DOWN && handleContentTap(event.x, event.y)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        try {
            // During the height animation the view is shorter or taller than the layout, so
            // drawing is clipped to keep text out of the padding.
            canvas.clipRect(contentRect)
            canvas.translate(contentRect.left, contentRect.top)
            val activeLayout = getActiveLayout()
            activeLayout?.draw(canvas)
        } finally {
            canvas.restore()
        }
    }

    /**
     * Toggles the state between collapsed and expanded mode.
     */
    fun toggleState() {
        if (!isExpandable) return
        // Setting isAnimating makes getActiveLayout return the expanded layout in both directions,
        // so when collapsing, the trimmed text appears only when the animation ends.
        isAnimating = true
        // Swap state
        currentState = when (currentState) {
            1 -> 0
            else -> 1
        }
        // Clear any previous animation and start a new one
        clearAnimation()
        // Built after currentState is swapped, so the animation targets the height of the new
        // state and starts from the current measured height.
        startAnimation(StateToggleAnimation())
    }

    fun applyStyle (styleSheet: StyleSheet) {
        // The `!!` throws if the style sheet lacks any of these keys.
        val fontStyle = styleSheet.getFontStyle(FontStyleKey.SECONDARY)!!
        val pressedColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)!!

        textPaint.apply {
            typeface = fontStyle.typeface
            textSize = fontStyle.fontSize.textSize.toFloat()
            color = fontStyle.color
            linkColor = pressedColor
        }

        val toggleColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY)!!
        toggleSpan = ForegroundColorSpan(toggleColor)
        requestLayout()
    }

    private fun handleContentTap(eventX: Float, eventY: Float): Boolean {
        if (!contentRect.contains(eventX, eventY)) return false
        val activeLayout = getActiveLayout() ?: return false
        val text = activeLayout.text as? Spannable ?: return false
        // Offsets match the padding translate in onDraw, giving coordinates relative to the layout
        // origin.
        val relativeY = (eventY - paddingTop).toInt()
        val lineId = activeLayout.getLineForVertical(relativeY)
        val charOffset = activeLayout.getOffsetForHorizontal(lineId, eventX - paddingLeft)
        // A zero-length range at the offset returns spans covering that character; only the first
        // is used.
        val span = text.getSpans(charOffset, charOffset, ClickableSpan::class.java).firstOrNull() ?: return false

        return onClickableSpanListener?.invoke(span) ?: false
    }

    private fun getActiveLayout(): Layout? {
         return if (currentState == 0 && !isAnimating) collapsedLayout else expandedLayout
    }

    private fun createCollapsedLayout(): Pair<Layout, Boolean> {
        val original = SpannableString(text ?: "")
        val maxWidth = contentRect.width().toInt()
        val layout = createLayout(original, textPaint, maxWidth)

        // The text is expandable only when it needs more lines than the collapsed count allows.
        val isExpandable = layout.lineCount > maxCollapsedLineCount
        if (!isExpandable) return Pair(layout, isExpandable)

        // Acquire the end of the string needed and trim to just below end
        val lineStart = layout.getLineStart(maxCollapsedLineCount - 1)
        val end = layout.getLineEnd(maxCollapsedLineCount - 1)
        val maxLineWidth = layout.getLineMax(maxCollapsedLineCount - 1)
        // Dropping trailing whitespace keeps the label from following a space or a line break.
        val possibleCollapsedText = original.subSequence(0, end).trimEnd()

        // Measure text width of expanded button text in the collapsed state
        val buttonText = " $expandLabelText"
        val buttonTextWidth = textPaint.measureText(buttonText)

        // Check if button will fit inline next to text
        val collapsedText = if (maxLineWidth + buttonTextWidth < maxWidth) {
            TextUtils.concat(possibleCollapsedText, buttonText)
        } else {
            // Otherwise the loop walks back from the end to the nearest space whose tail measures
            // wider than the label, then cuts the text at that space.
            var offset = possibleCollapsedText.length - 1
            var moreLabelSize = 0f

            // Locate the first whitespace from end of string that leaves enough room for the button
            do {
                if (possibleCollapsedText[offset] == ' ') {
                    moreLabelSize = textPaint.measureText(possibleCollapsedText, offset, possibleCollapsedText.length)
                    if (moreLabelSize > buttonTextWidth) break
                }
                offset--
            } while (offset >= lineStart)

            // The text is cut before the space, and buttonText supplies its own leading space.
            TextUtils.concat(possibleCollapsedText.subSequence(0, max(offset, 0)), buttonText)
        }
        val modifiedText = SpannableString(collapsedText)
        // The toggle colour covers the label and its leading space.
        modifiedText.setSpan(toggleSpan, modifiedText.length - buttonText.length, modifiedText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return Pair(createLayout(modifiedText, textPaint, maxWidth), isExpandable)
    }

    private fun createExpandedLayout(): Layout {
        val original = text ?: ""
        val maxWidth = contentRect.width().toInt()
        val modifiedText = SpannableString(TextUtils.concat(original, " ", collapseLabelText))
        modifiedText.setSpan(toggleSpan, modifiedText.length - collapseLabelText.length, modifiedText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return createLayout(modifiedText, textPaint, maxWidth)
    }

    private fun createLayout(text: CharSequence, paint: TextPaint, maxWidth: Int): Layout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
    }

    private fun resetLayouts() {
        val (collapsedLayout, isExpandable) = createCollapsedLayout()
        this.collapsedLayout = collapsedLayout
        this.isExpandable = isExpandable
        // Text that already fits shares one layout for both states and gets no "Read less" label.
        this.expandedLayout = if (isExpandable) createExpandedLayout() else collapsedLayout
    }

    private fun computeWidth(): Int {
        // The desired width of the text, independent of the current size, so it is valid before
        // the first size change.
        return ceil(Layout.getDesiredWidth(text ?: "", textPaint)).toInt()
    }

    private fun computeFinalHeight(maxWidth: Int, state: Int): Int {
        var height = 0
        val text = text ?: ""
        if (state == 0) {
            val layout = createLayout(SpannableString(text), textPaint, maxWidth)
            // Collapsed height is the bottom of the last visible line of the plain text. For a
            // count of 6 this is getLineBottom(5).
            height = if (layout.lineCount > maxCollapsedLineCount) {
                layout.getLineBottom(maxCollapsedLineCount - 1)
            } else {
                layout.height
            }
        } else {
            // The expanded height includes the " Read less" suffix, so it matches
            // createExpandedLayout.
            val layout = createLayout(SpannableString(TextUtils.concat(text, " ", collapseLabelText)), textPaint, maxWidth)
            height = layout.height
        }
        return height
    }

    /**
     * Custom animation used to transition between the expanded and collapsed state.
     */
    private inner class StateToggleAnimation: Animation() {

        private val initialHeight = measuredHeight
        private val finalHeight: Int
        private val diff: Int

        init {
            val finalHeightContentUnbounded = computeFinalHeight(
                contentRect.width().toInt(), currentState)
            val finalHeightUnbounded = paddingTop + finalHeightContentUnbounded + paddingBottom
            finalHeight = finalHeightUnbounded
            // This is negative when collapsing. With 120 to 300, diff is 180, and at 0.5 the
            // height is 210.
            diff = finalHeight - initialHeight
            duration = 200L
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // At the end of the animation, go back to wrapping the content
            layoutParams.height =
                if (interpolatedTime == 1.0f) {
                    // Clearing this lets getActiveLayout switch to the collapsed layout if that is
                    // the new state.
                    isAnimating = false
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // Calculate next value once we are not at end
                    (initialHeight + (diff * interpolatedTime)).toInt()
                }
            requestLayout()
        }

        /**
         * The view's bounds change during the animation.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    companion object {
        private val DEFAULT_COLOR_PRIMARY = Color.parseColor("#ffffff")
        private val DEFAULT_COLOR_SECONDARY = Color.parseColor("#99ffffff")
        private val DEFAULT_COLOR_ACCENT = Color.parseColor("#1ad2fb")
        /**
         * Given in sp and multiplied by scaledDensity in init; applyStyle replaces it with the
         * style sheet's size.
         */
        private const val DEFAULT_FONT_SIZE_SP = 15
    }
}
