/*
 * An ImageView that paints a rounded rectangle with a shadow layer, used as the drop shadow behind
 * a BaseImage. setSize stores the dimensions, builds the rectangle and enlarges the layout params
 * by the shadow offset. At draw time a scaling factor, if set, recomputes one dimension from the
 * other before the rectangle is drawn with the stored corner radius, offset and color. setStyle
 * replaces the default offset and color.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

import com.amazon.ui.foundations.R
import com.amazon.ui.foundations.styles.ShadowStyle
import com.amazon.ui.foundations.utils.FixDimensionType

class BaseImageShadow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ImageView(context, attrs, defStyleAttr) {

    private var mPaint: Paint = Paint()

    private var width: Float? = null
    private var height: Float? = null

    private var rect: RectF? = null

    private var shadowX:Float = 0f
    /**
     * Defaults to a downward offset and a translucent color from resources until setStyle
     * overrides them.
     */
    private var shadowY:Float = resources.getDimension(R.dimen.spacer_10)
    private var shadowColor:Int = resources.getColor(R.color.black_30)
    private var scalingFactor: Float? = null
    private var fixedDimensionType: FixDimensionType? = null
    private var cornerRadius: Int = 0

    fun setScalingFactor(scalingFactor: Float) {
        this.scalingFactor = scalingFactor
    }

    fun setFixDimensionType(fixDimensionType: FixDimensionType) {
        this.fixedDimensionType = fixDimensionType
    }

    /**
     * Set the specified width and height of this image view
     * @param width Desired width of this view
     * @param height Desired height of this view
     */
    fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height

        rect = RectF(0f, 0f, width, height)
        // The layout grows by the offset so the shadow fits; e.g. 100x100 with shadowY 10 gives
        // params of 100x110. This needs non-null layoutParams.
        layoutParams.width = width.toInt() + shadowX.toInt()
        layoutParams.height = height.toInt() + shadowY.toInt()
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }

    /**
     * Set the shadow style for this image view
     * @param shadowStyle Shadow style to apply
     */
    fun setStyle(shadowStyle: ShadowStyle) {
        this.shadowX = shadowStyle.shadowX
        this.shadowY = shadowStyle.shadowY
        this.shadowColor = shadowStyle.color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // FixedHeight derives width = height * factor; any other type derives height = width /
        // factor, e.g. width 120 with factor 1.5 gives height 80. setSize then rebuilds the
        // rectangle and layout params on every draw.
        this.scalingFactor?.let {
            if (this.fixedDimensionType == FixDimensionType.FixedHeight) {
                width = this.height?.times(it)
            } else {
                height = this.width?.div(it)
            }
        }
        this.width?.let { w ->
            this.height?.let { h ->
                setSize(w, h)
            }
        }

        this.rect?.let { r -> cornerRadius.let {
            // The blur radius equals the corner radius, so a zero corner radius gives Paint a zero
            // shadow radius, which removes the shadow layer.
            mPaint.setShadowLayer(it.toFloat(), shadowX, shadowY, shadowColor)
            canvas?.run { drawRoundRect(r, it.toFloat(), it.toFloat(), mPaint) }
        } }
    }
}
