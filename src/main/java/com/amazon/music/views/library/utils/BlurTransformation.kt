/*
 * Produces a heavily blurred copy of an image loaded through Picasso by running three RenderScript
 * blur passes, each on a downscaled bitmap. blurredBitmap creates a RenderScript context in the
 * shared renderScript field, chains getBlurBitmap three times, and destroys the context at the
 * end. getBlurBitmap reads that field, so it must only run between those two steps.
 */
package com.amazon.music.views.library.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

internal class BlurTransformation(
    private val context: Context,
    private val blurRadius: Float = 25f
) : Transformation {

    private var renderScript: RenderScript? = null

    override fun transform(bitmap: Bitmap): Bitmap {
        return blurredBitmap(bitmap)
    }

    private fun blurredBitmap(bitmap: Bitmap): Bitmap {
        renderScript = RenderScript.create(context)
        var blurredBitmap = getBlurBitmap(bitmap, blurRadius)
        bitmap.recycle()
        val secondBlurredBitmap = getBlurBitmap(blurredBitmap, blurRadius)
        blurredBitmap.recycle()
        blurredBitmap = getBlurBitmap(secondBlurredBitmap, blurRadius)
        renderScript?.destroy()
        return blurredBitmap
    }

    private fun getBlurBitmap(src: Bitmap, radius: Float): Bitmap {
        // Each pass shrinks the bitmap to 40 percent per side before blurring, so three passes
        // take a 1000-pixel-wide image to 400, then 160, then 64 pixels.
        val scale = 0.4f
        val width = (src.width * scale).toInt()
        val height = (src.height * scale).toInt()
        val inputBitmap = Bitmap.createScaledBitmap(src, width, height, false)
        src.recycle()
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        inputBitmap.config = Bitmap.Config.ARGB_8888
        outputBitmap.config = Bitmap.Config.ARGB_8888

        val renderScript = this.renderScript
        // Element.U8_4 matches the four 8-bit channels of the ARGB_8888 bitmaps set just above.
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap)
        val outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap)
        blurScript.setRadius(radius)
        blurScript.setInput(inputAllocation)
        blurScript.forEach(outputAllocation)

        outputAllocation.copyTo(outputBitmap)

        inputBitmap.recycle()
        inputAllocation.destroy()
        outputAllocation.destroy()
        blurScript.destroy()

        return outputBitmap
    }

    override fun key(): String {
        // Putting the radius in the key keeps Picasso from sharing cached results between
        // instances with different radii.
        return "$KEY(radius=$blurRadius)"
    }

    companion object {
        private val KEY = BlurTransformation::class.java.simpleName
    }
}
