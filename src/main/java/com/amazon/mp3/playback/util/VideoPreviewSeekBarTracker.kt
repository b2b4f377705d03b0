package com.amazon.mp3.playback.util

import android.graphics.Point
import com.amazon.mp3.view.BauhausSeekBarWidget

/**
 * Tracks location of the seek bar's thumb based on an anchor coordinate.
 */
class VideoPreviewSeekBarTracker(seekBar: BauhausSeekBarWidget) {
    /**
     * Holder layout is [x, y], with -1 meaning the location is unknown.
     */
    private var HOLDER_X_INDEX = 0
    private val HOLDER_Y_INDEX = 1
    private val HOLDER_VALUE_NOT_FOUND = -1

    private var mSeekBar: BauhausSeekBarWidget = seekBar
    private val mSeekBarLocationHolder = intArrayOf(HOLDER_VALUE_NOT_FOUND, HOLDER_VALUE_NOT_FOUND)
    /**
     * This one Point is reused and returned on every call, so callers see it change on the next
     * call.
     */
    private val mPosition = Point(HOLDER_VALUE_NOT_FOUND, HOLDER_VALUE_NOT_FOUND)

    /**
     * Returns a [Point] representing a position in the screen of where the
     * seek bar thumb is.
     */
    fun getThumbScreenCoords(): Point? {
        updateSeekBarLocation()
        if (!hasSeekBarLocation()) {
            return null
        }
        val locX = findSeekBarThumbXLocation(mSeekBar, mSeekBarLocationHolder)
        val locY = mSeekBarLocationHolder[HOLDER_Y_INDEX]
        // Kotlin maps this to Point.set(x, y): x becomes locX and y becomes locY.
        mPosition[locX] = locY
        return mPosition
    }

    /**
     * Updates the location of the seek bar, which will be indicated by
     * the seek bar thumb.
     */
    private fun updateSeekBarLocation() {
        // request the location of the seek bar, then move y to the vertical center of the bar
        mSeekBar.getSeekBarLocation(mSeekBarLocationHolder)
        // Y is moved down to the bar's vertical centre, e.g. top 400 and height 20 gives 410.
        mSeekBarLocationHolder[HOLDER_Y_INDEX] += mSeekBar.getSeekBarHeight() / 2
    }

    private fun hasSeekBarLocation(): Boolean {
        return mSeekBarLocationHolder[HOLDER_X_INDEX] != HOLDER_VALUE_NOT_FOUND &&
            mSeekBarLocationHolder[HOLDER_Y_INDEX] != HOLDER_VALUE_NOT_FOUND
    }

    private fun getSeekbarProgressRatio(seekBar: BauhausSeekBarWidget): Float {
        return seekBar.getProgress() / seekBar.getMax().toFloat()
    }

    private fun findSeekBarThumbXLocation(seekBar: BauhausSeekBarWidget, holder: IntArray): Int {
        val seekBarStartX = holder[HOLDER_X_INDEX] + seekBar.getSeekBarLeftPadding()
        val seekBarPadWidth = seekBar.getSeekBarLeftPadding() + seekBar.getSeekBarRightPadding()
        val seekBarVisibleWidth = seekBar.getSeekBarWidth() - seekBarPadWidth
        val seekBarProgressRatio = getSeekbarProgressRatio(seekBar)
        // E.g. x 100, paddings 10 and 10, width 300, progress 50 of 100: 110 + 280 × 0.5 = 250.
        return seekBarStartX + (seekBarVisibleWidth * seekBarProgressRatio).toInt()
    }
}
