/*
 * An ImageView that adjusts its measured size through a FixDimensionType and a scaling factor, and
 * can draw a rounded outline stroke over its image. The factor and type start from resource
 * defaults and can be replaced by setters. setStyle stores the outline color and width,
 * setCornerRadius stores the corner rounding, and onDraw strokes the outline only when both color
 * and width are present.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import com.amazon.ui.foundations.R
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.styles.ImageStyle
import com.amazon.ui.foundations.utils.FixDimensionType

class BaseImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()

    private var outlineColor: Int? = null
    private var outlineWidth: Int? = null
    private var scalingFactor: Float = 0f
    private var fixedDimensionType: FixDimensionType
    private var cornerRadius: Int = 0

    /**
     * Read lazily from resources with base 1, so the fraction is returned as written.
     */
    private val defaultScalingFactor: Float by lazy {
        context.resources.getFraction(R.fraction.default_fixed_aspect_imageview_scaling_factor, 1, 1)
    }
    private val defaultScalingType: Int by lazy { context.resources.getInteger(R.integer.default_fixed_aspect_imageview_scaling_type) }

    init {
        scalingFactor = defaultScalingFactor
        // Maps the integer resource to a FixDimensionType.
        fixedDimensionType = FixDimensionType.getByValue(defaultScalingType)
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The default measurement runs first, then FixDimensionType recomputes each side from the
        // factor and both measured values.
        setMeasuredDimension(
            fixedDimensionType.getWidth(scalingFactor, measuredWidth, measuredHeight),
            fixedDimensionType.getHeight(scalingFactor, measuredWidth, measuredHeight)
        )
    }

    /**
     * Takes effect at the next measure pass; no new layout is requested here.
     */
    fun setScalingFactor(scalingFactor: Float) {
        this.scalingFactor = scalingFactor
    }

    fun setFixDimensionType(fixDimensionType: FixDimensionType) {
        this.fixedDimensionType = fixDimensionType
    }

    /**
     * Set the specified uniform size for this view
     * @param imageSize Desired size of this view
     */
    fun setSize(imageSize: ImageSize) {
        val size = imageSize.size
        // With null layoutParams, for example before the view is attached, the size is silently
        // ignored.
        layoutParams?.let { it.height = size }
        layoutParams?.let { it.width = size }
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }

    /**
     * Set the outline style for this image view
     * @param imageStyle Image style to apply
     */
    fun setStyle(imageStyle: ImageStyle) {
        outlineColor = imageStyle.outlineStyle?.color
        outlineWidth = imageStyle.outlineStyle?.width
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val outlineColor = this.outlineColor
        val outlineSize = this.outlineWidth

        // setStyle with no outlineStyle clears both values, which turns the outline off.
        if (outlineColor == null || outlineSize == null) {
            // Don't bother drawing an outline if no color or width is given
            return
        }

        paint.color = outlineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineSize.toFloat()

        // The stroke is centred on the view's edge, so half of it falls outside the bounds and is
        // clipped; e.g. width 4 shows 2 px.
        canvas?.run { drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat(), paint) }
    }
}
