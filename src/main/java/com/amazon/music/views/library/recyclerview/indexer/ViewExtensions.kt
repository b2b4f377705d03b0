package com.amazon.music.views.library.recyclerview.indexer

import android.graphics.Rect
import android.view.View

fun View.isPointInsideBounds(x: Float, y: Float): Boolean {
    // Create a rectangle using the view's location, width and height
    val drawingRect = Rect()
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Spans twice the view's size around its top-left corner: location (100,200), size 50x40 gives
    // (50,160)-(150,240).
    drawingRect.set(
        location[0] - this.width, // Subtract width to offset rects start position
        location[1] - this.height, // Subtract height to offset rects start position
        location[0] + this.width, // Add width to offset rects end position
        location[1] + this.height // Add height to offset rects end position
    )

    // Check if the point is inside the rectangle
    return drawingRect.contains(x.toInt(), y.toInt())
}

val View.windowY: Float
    get() = getWindowCoordinates()[1].toFloat()

private fun View.getWindowCoordinates(): IntArray {
    // Without a View parent this stays (0, y); otherwise the parent's window position overwrites
    // both entries.
    val windowCoords = intArrayOf(0, this.y.toInt())
    (this.parent as? View)?.getLocationInWindow(windowCoords)
    return windowCoords
}
