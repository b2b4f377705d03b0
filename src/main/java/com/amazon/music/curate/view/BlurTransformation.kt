/*
 * A Picasso transformation that shrinks a bitmap to 40% and blurs it with RenderScript's intrinsic
 * blur. Each call creates its own RenderScript context and allocations and destroys them before it
 * returns. The input bitmap is recycled, and so is the scaled copy when it is a separate object.
 */
package com.amazon.music.curate.view

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

import kotlin.math.roundToInt

class BlurTransformation(
    val context: Context,
) : Transformation {
    companion object {
        private const val BITMAP_SCALE = 0.4f
        private const val BLUR_RADIUS = 25f
    }

    override fun transform(image: Bitmap): Bitmap {
        // Example: a 1000×500 image becomes 400×200, and a 3-pixel side becomes 1.2, which rounds
        // to 1.
        val scaledWidth: Int = (image.width * BITMAP_SCALE).roundToInt()
        val scaledHeight: Int = (image.height * BITMAP_SCALE).roundToInt()
        // The blur runs on the smaller bitmap, which makes it cheaper and makes the blur look
        // stronger relative to the image.
        val bitmapToCopy: Bitmap = Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false)
        val bitmap: Bitmap = Bitmap.createBitmap(bitmapToCopy)
        val rs: RenderScript = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, bitmapToCopy)
        val tmpOut = Allocation.createFromBitmap(rs, bitmap)
        theIntrinsic.setRadius(BLUR_RADIUS)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(bitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        // createScaledBitmap may return the input itself when the size does not change, so this
        // check keeps the same object from being recycled twice.
        if (bitmapToCopy !== bitmap && bitmapToCopy !== image) {
            bitmapToCopy.recycle()
        }
        // Picasso requires a transformation that returns a new bitmap to recycle its input.
        image.recycle()
        return bitmap
    }

    /**
     * The key is a constant, so every instance shares cache entries; different contexts do not
     * change the result.
     */
    override fun key(): String {
        return "BlurTransformation"
    }

}
