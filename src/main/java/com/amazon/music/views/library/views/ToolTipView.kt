/*
 * Draws a text view as a speech bubble: a rounded rectangle with an optional triangular arrow on
 * one side, filled twice (a base color, then an accent color with alpha on top) and outlined.
 * initStyleSheet reads spacing, corner size, font, text color, fill colors and max width from a
 * StyleSheet, and ends by applying padding; until it is called, paddings and corner radius stay 0.
 * Setting direction and handling configuration changes reapply padding so the text clears the
 * arrow side. onDraw rebuilds the outline from the current size, direction and arrowPosition, and
 * clamps the arrow so it sits on the straight part of its edge.
 */
package com.amazon.music.views.library.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.appcompat.widget.AppCompatTextView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil

@SuppressLint("ViewConstructor")
class ToolTipView(
    context: Context,
) : AppCompatTextView(context) {
    /**
     * Kept so onConfigurationChanged can recompute the max width; stays null until initStyleSheet
     * is called.
     */
    private var styleSheet: StyleSheet? = null
    /**
     * These three keep their previous value (0 at first) whenever the style sheet returns null for
     * the matching key.
     */
    private var basePadding: Int = 0
    private var mediumPadding: Int = 0
    private var cornerRadius: Float = 0f
    /**
     * How far the arrow tip sticks out past the body edge; also added to padding on the arrow side
     * and used to inset the body from the view bounds.
     */
    private val arrowHeight: Float by lazy {
        resources.getDimension(R.dimen.spacer_10)
    }
    /**
     * Length of the arrow's base along the edge; used to keep the arrow clear of the rounded
     * corners.
     */
    private val arrowWidth: Float by lazy {
        resources.getDimension(R.dimen.spacer_20)
    }

    /**
     * Painted first, under fillPaint, so the translucent accent fill in fillPaint shows over this
     * base color.
     */
    private val baseFillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * A stroke is centered on the path, so refreshPath insets every side by half this width to
     * keep the outline inside the view bounds.
     */
    private val strokePaint = Paint().apply {
        strokeWidth = resources.getDimension(R.dimen.spacer_1)
        color = context.getColor(R.color.outline_stroke)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * Reused between draws; refreshPath resets it before tracing.
     */
    private val path = Path()

    /**
     * The setter reapplies padding right away so the extra inset moves to the new arrow side.
     */
    var direction: Direction? = null
        set(value) {
            field = value
            initPadding()
        }

    /**
     * Arrow Position is reference from its left or top borders. We'll determine if the position is within
     * the allowed range to draw when calling onDraw()
     */
    var arrowPosition: Float = 0f

    init {
        setMinHeight(resources.getDimensionPixelSize(R.dimen.spacer_64))
    }

    /**
     * Initialize styles for ToolTipView
     */
    fun initStyleSheet(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet

        // Spacer and corner values are truncated to whole pixels; the corner radius goes through
        // toInt and back to Float for that reason.
        styleSheet.getSpacerInPixels(SpacerKey.BASE)
            ?.toInt()
            ?.let { basePadding = it }

        styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
            ?.toInt()
            ?.let { mediumPadding = it }

        styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
            ?.toInt()
            ?.toFloat()
            ?.let { cornerRadius = it }

        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(this, it)
        }

        styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
            setTextColor((it).toInt())
        }

        // initPadding runs last because it reads basePadding and mediumPadding, which the lines
        // above just set.
        initMaxWidth(styleSheet)

        initPaintsColor(styleSheet)

        initPadding()
    }

    /**
     * The path is rebuilt on every draw because the size, direction and arrowPosition may have
     * changed since the last one. The fills and the outline are drawn before super.onDraw so the
     * text lands on top of the bubble.
     */
    override fun onDraw(canvas: Canvas?) {
        refreshPath()

        canvas?.drawPath(path, baseFillPaint)
        canvas?.drawPath(path, fillPaint)
        canvas?.drawPath(path, strokePaint)
        super.onDraw(canvas)
    }

    /**
     * A configuration change such as rotation can change the screen width class, so the max width
     * and padding are recomputed; before initStyleSheet only the padding is reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        styleSheet?.let { styleSheet ->
            initMaxWidth(styleSheet)
        }

        initPadding()
    }

    private fun initPaintsColor(styleSheet: StyleSheet) {
        styleSheet.getColor(ColorKey.COLOR_SECONDARY)?.let {
            baseFillPaint.color = (it).toInt()
        }

        styleSheet.getColor(ColorKey.COLOR_ACCENT, AlphaKey.GLASS_2)
            ?.let {
                fillPaint.color = (it).toInt()
            }
    }

    private fun initMaxWidth(styleSheet: StyleSheet) {
        // Update max width if screen size changes
        maxWidth = when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL -> dpToPx(380)
            else -> dpToPx(374)
        }
    }

    /**
     * Finds the body rectangle, inset by arrowHeight on the arrow side and by half the stroke on
     * all sides. Example: width 200, height 80, stroke 2, arrowHeight 10, direction TOP gives top
     * 11, left 1, right 199, bottom 79.
     */
    private fun refreshPath() {
        val strokeOffset = strokePaint.strokeWidth / 2f

        val topPos: Float = 0f +
            (if (direction == Direction.TOP) arrowHeight else 0f) +
            strokeOffset

        val leftPos: Float = 0f +
            (if (direction == Direction.LEFT) arrowHeight else 0f) +
            strokeOffset
        val rightPos: Float = width.toFloat() -
            (if (direction == Direction.RIGHT) arrowHeight else 0f) -
            strokeOffset
        val bottomPos: Float = height.toFloat() -
            (if (direction == Direction.BOTTOM) arrowHeight else 0f) -
            strokeOffset

        val arrowPositionChecked = getFitArrowPositionToDraw(
            arrowPosition,
            leftPos,
            topPos,
            rightPos,
            bottomPos
        )

        // Traced clockwise from just past the top-left corner. Each arrow is inserted into its
        // edge in traversal order, so on the bottom and left edges the half-width offset is added
        // first and subtracted last.
        path.reset()

        path.moveTo(
            leftPos + cornerRadius,
            topPos
        )

        if (arrowPositionChecked != null) {
            if (direction == Direction.TOP) {
                path.lineTo(
                    arrowPositionChecked - (arrowWidth) / 2f,
                    topPos
                )

                // The tip is arrowHeight outside the body edge, which puts it at the half-stroke
                // inset from the view edge.
                path.lineTo(
                    arrowPositionChecked,
                    topPos - arrowHeight
                )

                path.lineTo(
                    arrowPositionChecked + (arrowWidth) / 2f,
                    topPos
                )
            }
        }

        path.lineTo(
            rightPos - cornerRadius,
            topPos
        )

        // A quadratic curve whose control point is the corner rounds the corner across
        // cornerRadius on both sides; the other three corners repeat this.
        path.quadTo(
            rightPos,
            topPos,
            rightPos,
            topPos + cornerRadius
        )

        if (arrowPositionChecked != null) {
            if (direction == Direction.RIGHT) {
                path.lineTo(
                    rightPos,
                    arrowPositionChecked - (arrowWidth) / 2f
                )

                path.lineTo(
                    rightPos + arrowHeight,
                    arrowPositionChecked
                )

                path.lineTo(
                    rightPos,
                    arrowPositionChecked + (arrowWidth) / 2f
                )
            }
        }

        path.lineTo(
            rightPos,
            bottomPos - cornerRadius
        )

        path.quadTo(
            rightPos,
            bottomPos,
            rightPos - cornerRadius,
            bottomPos
        )

        if (arrowPositionChecked != null) {
            if (direction == Direction.BOTTOM) {
                path.lineTo(
                    arrowPositionChecked + (arrowWidth) / 2f,
                    bottomPos
                )

                path.lineTo(
                    arrowPositionChecked,
                    bottomPos + arrowHeight
                )

                path.lineTo(
                    arrowPositionChecked - (arrowWidth) / 2f,
                    bottomPos
                )
            }
        }

        path.lineTo(
            leftPos + cornerRadius,
            bottomPos
        )

        path.quadTo(
            leftPos,
            bottomPos,
            leftPos,
            bottomPos - cornerRadius
        )

        if (arrowPositionChecked != null) {
            if (direction == Direction.LEFT) {
                path.lineTo(
                    leftPos,
                    arrowPositionChecked + (arrowWidth) / 2f
                )

                path.lineTo(
                    leftPos - arrowHeight,
                    arrowPositionChecked
                )

                path.lineTo(
                    leftPos,
                    arrowPositionChecked - (arrowWidth) / 2f
                )
            }
        }

        path.lineTo(
            leftPos,
            topPos + cornerRadius
        )

        path.quadTo(
            leftPos,
            topPos,
            leftPos + cornerRadius,
            topPos
        )

        path.close()
    }

    /**
     * Clamps the arrow center so its whole base sits between the rounded corners of its edge.
     * Example: left 1, right 199, cornerRadius 8, arrowWidth 20 gives range 19 to 181, so 0
     * becomes 19 and 300 becomes 181. With a 30px-wide view the range is 19 to 11, so null is
     * returned and no arrow is drawn, although the body stays inset. A null direction also returns
     * null.
     */
    private fun getFitArrowPositionToDraw(
        arrowPosition: Float,
        leftPos: Float,
        topPos: Float,
        rightPos: Float,
        bottomPos: Float,
    ): Float? {
        return when (direction) {
            Direction.TOP, Direction.BOTTOM -> {
                val minPos = leftPos + cornerRadius + arrowWidth / 2f
                val maxPos = rightPos - cornerRadius - arrowWidth / 2f

                // This return exits the whole function, not just the when branch.
                return if (maxPos < minPos) {
                    null
                } else {
                    arrowPosition.coerceIn(
                        minPos,
                        maxPos
                    )
                }
            }

            Direction.LEFT, Direction.RIGHT -> {
                val minPos = topPos + cornerRadius + arrowWidth / 2f
                val maxPos = bottomPos - cornerRadius - arrowWidth / 2f

                return if (maxPos < minPos) {
                    null
                } else {
                    arrowPosition.coerceIn(
                        minPos,
                        maxPos
                    )
                }
            }

            else -> null
        }
    }

    /**
     * The arrow side gets mediumPadding plus the arrow height (truncated to whole pixels) so the
     * text stays inside the body; the other sides get basePadding. Without a direction, all four
     * sides get basePadding.
     */
    private fun initPadding() {
        when (direction) {
            Direction.TOP -> setPadding(
                basePadding,
                mediumPadding + arrowHeight.toInt(),
                basePadding,
                basePadding
            )

            Direction.BOTTOM -> setPadding(
                basePadding,
                basePadding,
                basePadding,
                mediumPadding + arrowHeight.toInt()
            )

            Direction.LEFT -> setPadding(
                mediumPadding + arrowHeight.toInt(),
                basePadding,
                basePadding,
                basePadding
            )

            Direction.RIGHT -> setPadding(
                basePadding,
                basePadding,
                mediumPadding + arrowHeight.toInt(),
                basePadding
            )

            else -> setPadding(
                basePadding,
                basePadding,
                basePadding,
                basePadding
            )
        }
    }

    /**
     * Truncates; for example 374dp at density 2.625 is 981.75, which becomes 981px.
     */
    private fun dpToPx(dp: Int): Int {
        val density: Float = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * The side of the bubble the arrow points out from.
     */
    enum class Direction {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    companion object
}
