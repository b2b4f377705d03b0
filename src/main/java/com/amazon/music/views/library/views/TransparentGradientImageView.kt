package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils

/**
 * An ImageView that overrides [onDraw] to draw its [bitmap] clipped by gradient shaders,
 * composed with a [Paint] and [PorterDuff.Mode.SRC_IN].
 *
 * @constructor creates a new view
 *
 * @param context [Context] to apply the view.
 * @param attrs the attributes / styling of the view
 * @param defStyleAttr the style attributes from a resource ID reference
 */
class TransparentGradientImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /** paint used to draw clipped bitmap */
    val paint: Paint = Paint()

    /**
     * bitmap scaled to viewport size, this is used
     * to perform the [onDraw] operation
     * */
    var bitmap: Bitmap? = null

    /**
     * corner radius of the drawn bitmap and of its border
     */
    var cornerRadius: Int = 0

    /**
     * [Paint] used to draw the border onto the bitmap
     */
    private val borderPaint = Paint().apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = resources.getDimension(R.dimen.spacer_1)
        this.isAntiAlias = true
    }

    init {
        // Makes sure the framework calls onDraw, which draws the shaded bitmap itself.
        setWillNotDraw(false)
    }

    /**
     * Turns off hardware rendering on API level 27 and below, and when the
     * Fire OS application class is present.
     */
    private fun turnOffHardwareAccelerationForOldApiVersions() {
        when {
            // Before API 28, hardware rendering cannot compose two shaders of the same type, such
            // as the two LinearGradients below, so these cases use a software layer.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    || isFireTv() -> setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private fun isFireTv(): Boolean {
        return try {
            // The result is not cached, so every call repeats the class lookup. A missing class
            // counts as false.
            Class.forName("com.amazon.mp3.FireOSApplication")
            true
        } catch (_: ClassNotFoundException) {
            false
        }
    }

    /**
     * Takes in an assorted set of [positions] of [Float] point percentages
     * between 0. and 1. and an [colors] for each of those floating point
     * positions.
     *
     * The [LinearGradient] runs from the top to the bottom of the image.
     *
     * Mask is applied over the album art and clips the image in the bitmap.
     */
    fun applyTransparentGradientToBottom(
        bitmap: Bitmap,
        positions: FloatArray,
        colors: IntArray,
        width: Float,
        height: Float,
        addBorderToBitmap: Boolean = false
    ) {
        applyTransparentGradient(
            bitmap,
            width,
            height,
            addBorderToBitmap,
            LinearGradient(
                0f,
                0f,
                0f,
                height,
                colors,
                positions,
                Shader.TileMode.CLAMP
            )
        )
    }

    private fun applyTransparentGradient(
        unscaledBitmap: Bitmap,
        containedImageWidth: Float,
        containedImageHeight: Float,
        addBorderToBitmap: Boolean,
        gradientShader: Shader
    ) {
        // Non-positive sizes skip all work, so the previous bitmap and paint shader stay in
        // effect.
        if (containedImageWidth > 0
            && containedImageHeight > 0
            && unscaledBitmap.width > 0
            && unscaledBitmap.height > 0) {
            // The crop starts at the top-left and truncates fractional sizes, so 100.7 becomes
            // 100. createBitmap throws if the scaled bitmap is smaller than the requested size.
            var scaledBitmapToViewSize = Bitmap.createBitmap(
                BitmapEffectUtils.getScaledBitmap(
                    unscaledBitmap,
                    containedImageWidth,
                    containedImageHeight
                ),
                0,
                0,
                containedImageWidth.toInt(),
                containedImageHeight.toInt()
            )
            // The border goes into the bitmap before the shader is built, so the gradient fades
            // the border along with the image.
            if (addBorderToBitmap) {
                scaledBitmapToViewSize = applyBorderToBitmap(scaledBitmapToViewSize)
            }
            // This bitmap's size also sets the area drawn in onDraw.
            bitmap = scaledBitmapToViewSize

            val bitmapShader = BitmapShader(
                scaledBitmapToViewSize,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
            // With SRC_IN, only the gradient's alpha is kept and its RGB is dropped. A pixel where
            // the gradient alpha is 0.5 shows the bitmap at half opacity.
            paint.shader = ComposeShader(
                gradientShader,
                bitmapShader,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Takes in an assorted set of [positions] of [Float] point percentages
     * between 0. and 1. and an [colors] for each of those floating point
     * positions.
     *
     * The [LinearGradient] runs horizontally from [width] to 0.
     *
     * Mask is applied over the album art and clips the image in the bitmap.
     */
    fun applyTransparentGradientToLeft(
        bitmap: Bitmap,
        positions: FloatArray,
        colors: IntArray,
        width: Float,
        height: Float,
        addBorderToBitmap: Boolean = false
    ) {
        applyTransparentGradient(
            bitmap,
            width,
            height,
            addBorderToBitmap,
            LinearGradient(
                width,
                0f,
                0f,
                0f,
                colors,
                positions,
                Shader.TileMode.CLAMP
            )
        )
    }

    /**
     * Draws a rounded [borderPaint] border onto a copy of the bitmap
     *
     * @return a mutable copy of the bitmap with the border on it.
     */
    private fun applyBorderToBitmap(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        // Canvas needs a mutable bitmap. Copying also leaves the passed bitmap unchanged.
        val bitmapWithBorder = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmapWithBorder)
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bitmap. A 4px stroke gives a 2px inset.
        val offset = borderPaint.strokeWidth / 2
        canvas.drawRoundRect(
            offset,
            offset,
            width - offset,
            height - offset,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            borderPaint
        )
        return bitmapWithBorder
    }

    /**
     * Takes in an assorted set of [positions] of [Float] point percentages
     * between 0. and 1. and an [colors] for each of those floating point
     * positions.
     *
     * A horizontal and a vertical [LinearGradient] are composed and
     * applied as a mask over the image, clipping the bitmap.
     */
    fun applyTransparentGradientToLeftAndBottom(
        bitmap: Bitmap,
        positions: FloatArray,
        colors: IntArray,
        width: Float,
        height: Float) {
        turnOffHardwareAccelerationForOldApiVersions()
        val scaledBitmapToViewSize = BitmapEffectUtils.getScaledBitmap(
            bitmap,
            width,
            height
        )
        // start cropping at 10% of the viewport height, or at the top if that would run past the bitmap's bottom
        val cropOffset = (height * 0.1).toInt()
        val imageHeight = height.toInt()
        // Example: height 400 gives an offset of 40. A scaled height of 420 is less than 440, so
        // the crop starts at row 0.
        val cropHeight = if (cropOffset + imageHeight > scaledBitmapToViewSize.height)
            0
        else
            cropOffset
        var bitmapToUse = Bitmap
            .createBitmap(scaledBitmapToViewSize, 0, cropHeight, width.toInt(), imageHeight)
        this.bitmap = bitmapToUse

        val horizontalGradientShader = LinearGradient(
            width,
            0f,
            0f,
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        // This spans the cropped bitmap's height, so the fade ends at its bottom edge.
        val verticalGradientShader = LinearGradient(
            0f,
            0f,
            0f,
            bitmapToUse.height.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        // SRC_IN multiplies the two alphas. Horizontal 0.5 and vertical 0.5 give a 0.25 mask, and
        // the outer compose then applies that mask to the bitmap.
        val composeGradients = ComposeShader(
            horizontalGradientShader,
            verticalGradientShader,
            PorterDuff.Mode.SRC_IN
        )

        val bitmapShader = BitmapShader(
            bitmapToUse,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        paint.shader = ComposeShader(
            composeGradients,
            bitmapShader,
            PorterDuff.Mode.SRC_IN
        )

    }

    /**
     * Takes in assorted sets of gradient positions of [Float] point percentages
     * between 0. and 1. and colors for each of those floating point
     * positions.
     *
     * A top and a bottom vertical [LinearGradient] are composed and
     * applied as a mask over the image, clipping the bitmap.
     */
    fun applyTransparentGradientToTopAndBottom(
        bitmap: Bitmap,
        topGradientPositions: FloatArray,
        bottomGradientPositions: FloatArray,
        topGradientColors: IntArray,
        bottomGradientColors: IntArray,
        width: Float,
        height: Float,
        topGradientCrop: Int
    ) {
        turnOffHardwareAccelerationForOldApiVersions()
        // Only scale the image to the view width
        val scaledBitmapToViewSize = BitmapEffectUtils.getWidthScaledBitmap(bitmap, width.toInt())

        var bitmapToUse = Bitmap
            .createBitmap(scaledBitmapToViewSize, 0, 0, scaledBitmapToViewSize.width, scaledBitmapToViewSize.height-topGradientCrop)
        this.bitmap = bitmapToUse

        // This runs from y = topGradientCrop up to 0. Below that row, CLAMP holds the first top
        // colour.
        val topVerticalGradientShader = LinearGradient(
            0f,
            topGradientCrop.toFloat(),
            0f,
            0f,
            topGradientColors,
            topGradientPositions,
            Shader.TileMode.CLAMP
        )

        val bottomVerticalGradientShader = LinearGradient(
            0f,
            0f,
            0f,
            bitmapToUse.height.toFloat(),
            bottomGradientColors,
            bottomGradientPositions,
            Shader.TileMode.CLAMP
        )

        val composeGradients = ComposeShader(
            topVerticalGradientShader,
            bottomVerticalGradientShader,
            PorterDuff.Mode.SRC_IN
        )

        val bitmapShader = BitmapShader(
            bitmapToUse,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        paint.shader = ComposeShader(
            composeGradients,
            bitmapShader,
            PorterDuff.Mode.SRC_IN
        )

    }

    fun initStyleSheet(styleSheet: StyleSheet) {
        // If the style sheet has no colour, the border keeps Paint's default black.
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)?.let { borderColor ->
            borderPaint.color = borderColor.toInt()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn over the ImageView content until one of the apply methods sets a
        // bitmap.
        val bitmap = bitmap ?: return
        // The shader is anchored at the view origin, so the bitmap draws from the top-left and
        // ignores padding and scaleType.
        canvas?.drawRoundRect(
            0f,
            0f,
            bitmap.width.toFloat(),
            bitmap.height.toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
    }
}
