/*
 * Draws one progress bar at a fixed width: a translucent track totalSeekBarHeight tall, overlaid
 * from the top by a white fill currentSeekBarHeight tall. Its measured size comes from that width
 * and totalSeekBarHeight, and the fill is set either directly or from playback progress.
 */
package com.amazon.music.explore.views.swipeablePages.pages

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import com.amazon.music.explore.R

class StageXrayFullScreenProgressBar(
    context: Context,
    var totalSeekBarHeight: Int = 0,
    var currentSeekBarHeight: Int = 0
) : View(
    context
) {

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val progressBarWidth = resources.getDimension(R.dimen.stage_x_ray_full_screen_progress_bar_width)

        val transparentBar = Paint().apply {
            color = ContextCompat.getColor(context, R.color.secondary_glass_3)
        }

        val currentBarPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
        }

        // The track is drawn first so the white fill covers its upper part. Both start at the
        // top-left, so the fill grows downward.
        canvas?.drawRect(0f, 0f, progressBarWidth, totalSeekBarHeight.toFloat(), transparentBar)

        canvas?.drawRect(0f, 0f, progressBarWidth, currentSeekBarHeight.toFloat(), currentBarPaint)
    }

/**
 * The parent's measure specs are not consulted. The size depends only on the dimension resource
 * and totalSeekBarHeight.
 */
override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val progressBarWidth = resources.getDimension(R.dimen.stage_x_ray_full_screen_progress_bar_width).toInt()
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(progressBarWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(totalSeekBarHeight, MeasureSpec.EXACTLY)
        )
    }

    fun setCurrentHeightFromProgress(
        progress: Long,
        totalContainerDuration: Long
    ) {
        // For example, progress 30 of a total of 120 with totalSeekBarHeight 200 gives 0.25 × 200
        // = 50 px. There is no clamping. A zero total gives Int.MAX_VALUE for any positive
        // progress, and 0 when progress is also 0.
        currentSeekBarHeight = ((progress.toFloat() / totalContainerDuration.toFloat()) * totalSeekBarHeight).toInt()
        // Only a redraw is requested, since the measured height does not depend on the fill.
        invalidate()
    }

}
