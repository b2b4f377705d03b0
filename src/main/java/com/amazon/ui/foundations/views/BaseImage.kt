/*
 * A FrameLayout that inflates a layout holding a BaseImageView and a BaseImageShadow behind it,
 * and fans each setting out to one or both children. Scaling factor, fixed dimension type and
 * corner radius go to both, so the shadow's computed rectangle tracks the image's shape.
 * setImageSize applies the size and, when a corner radius is given, rounds the corners and either
 * sizes the shadow or hides it for circles. setImageStyle passes the outline to the image and the
 * shadow style to the shadow. StyleBuilder collects optional settings and applies only the ones
 * that were set.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.amazon.ui.foundations.R
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.styles.ImageStyle
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.FixDimensionType

class BaseImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation, so they are usable from any public method.
     */
    private lateinit var imageView: BaseImageView
    private lateinit var imageShadow: BaseImageShadow

    // Remember what size was originally applied
    private var imageSize: ImageSize? = null

    init {
        // Inflate the layout
        inflate(context, R.layout.base_image_layout, this)

        // findViewById only finds these children because inflate has already attached the layout
        // to this view.
        imageView = findViewById(R.id.image_view)
        imageShadow = findViewById(R.id.image_shadow)
    }

    /**
     * Set a scaling factor
     * @param scalingFactor
     */
    fun setScalingFactor(scalingFactor: Float) {
        // Shadow and image receive the same factor so their aspect-ratio calculations agree.
        imageView.setScalingFactor(scalingFactor)
        imageShadow.setScalingFactor(scalingFactor)
    }

    /**
     * Set fix dimension type
     * @param fixDimensionType
     */
    fun setFixDimensionType(fixDimensionType: FixDimensionType) {
        imageView.setFixDimensionType(fixDimensionType)
        imageShadow.setFixDimensionType(fixDimensionType)
    }
    /**
     * Set the image drawable
     */
    fun setImage(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * Allows access to the image without intermediaries
     */
    fun getImage(): ImageView = imageView

    /**
     * Applies the corner radius to the image, its background and its shadow
     * @param cornerRadius
     */
    fun applyCornerRadius(cornerRadius: Int) {
        // View currently has no rounded background - set the base image background
        if (imageView.background == null  || (imageView.background !is GradientDrawable && imageView.background !is RoundedBitmapDrawable))
        {
            // After this step the background is always a GradientDrawable or a
            // RoundedBitmapDrawable, so exactly one branch of the when below applies.
            setBackgroundDrawable()
        }

        // Apply corner radius if necessary
        when {
            imageView.background is GradientDrawable -> {
                (imageView.background as GradientDrawable).cornerRadius = cornerRadius.toFloat()
            }
            imageView.background is RoundedBitmapDrawable -> {
                (imageView.background as RoundedBitmapDrawable).cornerRadius = cornerRadius.toFloat()
            }
        }

        // Clipping to the outline makes the image content follow the rounded background's shape.
        imageView.clipToOutline = true
        // The view keeps the radius for its outline stroke, and the shadow keeps it for its
        // rounded rectangle and blur.
        imageView.setCornerRadius(cornerRadius)
        imageShadow.setCornerRadius(cornerRadius)

    }

    /**
     * Set the size specifications of this layout
     * @param imageSize The size specifications of this image
     */
    fun setImageSize(imageSize: ImageSize) {
        this.imageSize = imageSize
        imageView.setSize(imageSize)
        // A null corner radius skips both rounding and shadow sizing; the shadow then has no
        // rectangle and draws nothing. A fractional radius is truncated.
        imageSize.cornerRadius?.toInt()?.let {
            // Apply corner radius if not null
            applyCornerRadius(it)

            // A radius of exactly half the size means a circle; e.g. size 96 with radius 48 hides
            // the shadow, while radius 47.9 truncates to 47 and keeps it. Nothing here makes a
            // hidden shadow visible again.
            if (it == imageSize.size / 2) {
                // Circle
                imageShadow.visibility = View.GONE
            } else {
                imageShadow.setSize(imageSize.size.toFloat(), imageSize.size.toFloat())
            }
        }
    }

    /**
     * Set the style of this layout
     * @param imageStyle The style to use
     */
    fun setImageStyle(imageStyle: ImageStyle) {
        imageView.setStyle(imageStyle)

        val shadowStyle = imageStyle.shadowStyle
        // A missing shadow style hides the shadow; a present one restyles it but does not change
        // its visibility.
        shadowStyle?.let { imageShadow.setStyle(it) } ?: run { imageShadow.visibility = View.GONE }
    }

    fun setBlurBitmapBackground(bitmap: Bitmap, blurRadius: Float) {
        // This reads the image view's current width and height, so it needs a laid-out view.
        // Bitmap.createBitmap throws when the width or height is zero or the crop extends past the
        // scaled bitmap.
        val bitmapScaled = BitmapEffectUtils.getScaledBitmap(bitmap, imageView.width, imageView.height)
        val blurBitmap = Bitmap.createBitmap(bitmapScaled, 0, 0, imageView.width, imageView.height)

        // The scaled intermediate is recycled only when the crop produced a different bitmap; if
        // createBitmap returned the same object it is still in use.
        if (blurBitmap != bitmapScaled) {
            bitmapScaled.also { srcBmp ->
                if (!srcBmp.isRecycled) {
                    srcBmp.recycle()
                }
            }
        }

        // A RoundedBitmapDrawable background lets a later applyCornerRadius round the blurred
        // image through its second branch.
        val blurDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
            context.resources,
            BitmapEffectUtils.getBlurBitmap(
                context,
                blurBitmap,
                blurRadius
            )
        )

        imageView.background = blurDrawable
    }

    private fun setBackgroundDrawable() {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        imageView.run {
            background = gradientDrawable
            clipToOutline = true
        }
    }

    /**
     * Each setting stays null until set, and applyStyle skips null ones.
     */
    class StyleBuilder {
        private var size: ImageSize? = null
        private var style: ImageStyle? = null
        private var scalingFactor: Float? = null
        private var scaleType: ImageView.ScaleType? = null
        private var fixDimensionType: FixDimensionType? = null

        fun withSize(imageSize: ImageSize): StyleBuilder {
            this.size = imageSize
            return this
        }

        fun withScaleType(scaleType: ImageView.ScaleType): StyleBuilder {
            this.scaleType = scaleType
            return this
        }

        fun applyStyle(image: BaseImage) {
            // Size is applied before style, so a null shadow style can still hide a shadow that
            // setImageSize has just sized.
            size?.let { image.setImageSize(it) }
            style?.let { image.setImageStyle(it) }
            scalingFactor?.let { image.setScalingFactor(it) }
            fixDimensionType?.let { image.setFixDimensionType(it) }
            scaleType?.let { image.getImage().scaleType = it }
        }
    }
}
