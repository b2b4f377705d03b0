/*
 * Provides an ImageView that first measures normally, then reshapes its measured width and height
 * with a ScalingType and a scaling factor. Both values come from resource defaults, and XML
 * attributes from the BaseImage styleable can override them.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.utils.ScalingType
import kotlin.jvm.JvmOverloads

class FixedAspectImageView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * With base and pbase both 1, getFraction returns the raw fraction value.
     */
    private val defaultScalingFactor by lazy { context.resources.getFraction(R.fraction.default_fixed_aspect_imageview_scaling_factor, 1, 1) }
    private val defaultScalingType by lazy { context.resources.getInteger(R.integer.default_fixed_aspect_imageview_scaling_type) }
    /**
     * Holds the resource default at first; init then reassigns it from the default or from the XML
     * attribute.
     */
    var scalingFactor: Float = context.resources.getFraction(R.fraction.default_fixed_aspect_imageview_scaling_factor, 1, 1)
    var scalingType: ScalingType

    init {
        if (attrs == null) {
            scalingFactor = defaultScalingFactor
            scalingType = ScalingType.getByValue(defaultScalingType)
        } else {
            val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BaseImage, defStyleAttr, defStyleRes)
            try {
                scalingFactor = typeArray.getFloat(R.styleable.BaseImage_scalingFactor, defaultScalingFactor)
                scalingType = ScalingType.getByValue(typeArray.getInt(R.styleable.BaseImage_scalingType, defaultScalingType))
            } finally {
                // Recycling in finally returns the TypedArray even if reading or mapping an
                // attribute throws.
                typeArray.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super runs first so measuredWidth and measuredHeight hold the normal result that the
        // scaling type then reshapes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            scalingType.getWidth(scalingFactor, measuredWidth, measuredHeight),
            scalingType.getHeight(scalingFactor, measuredWidth, measuredHeight)
        )
    }
}
