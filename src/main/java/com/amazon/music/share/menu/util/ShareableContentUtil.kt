package com.amazon.music.share.menu.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Helpers for turning shared content into images.
 */
object ShareableContentUtil {

    /**
     * Draws the view into a bitmap of its size. A view not laid out yet is measured at its layout
     * size first (or 1080x1080 pixels without one), so off-screen cards can be captured too.
     */
    @JvmStatic
    fun createBitmapFromView(view: View): Bitmap {
        if (view.width == 0 || view.height == 0) {
            val width = view.layoutParams?.width?.takeIf { it > 0 } ?: DEFAULT_SIZE_PX
            val height = view.layoutParams?.height?.takeIf { it > 0 } ?: DEFAULT_SIZE_PX
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private const val DEFAULT_SIZE_PX = 1080
}
