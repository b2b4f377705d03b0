/*
 * Watches the carousel's touches without claiming them: onInterceptTouchEvent always returns
 * false, so the list still scrolls and its children still get clicks. Every event also goes to the
 * carousel's gesture detector. A down event records the start point and pauses the carousel. An up
 * or a cancel chooses a view and asks the carousel to centre it.
 */
package com.amazon.music.views.library.views.carousel

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Holds the carousel's auto stepping while a finger is down. On release the tapped item, or after
 * a drag the item nearest the middle, is centered, which also starts stepping again.
 */
class CarouselOnItemTouchListener(
    private val linearLayoutManager: LinearLayoutManager,
    private val carouselRecyclerView: CarouselRecyclerView
) : RecyclerView.SimpleOnItemTouchListener() {

    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        carouselRecyclerView.gestureDetectorCompat.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                carouselRecyclerView.pause()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The tap slop in pixels: at density 2, 8 dp gives 16 px, so a release under 16 px
                // from the down point on both axes counts as a tap.
                val slop = rv.resources.displayMetrics.density * TAP_SLOP_DP
                val tapped = if (abs(e.x - downX) < slop && abs(e.y - downY) < slop) {
                    // Null when the tap lands between items, which falls back to the item nearest
                    // the centre.
                    rv.findChildViewUnder(e.x, e.y)
                } else {
                    null
                }
                (tapped ?: findViewNearestCenter(rv))?.let { carouselRecyclerView.postScrollViewToCenter(it) }
            }
        }
        return false
    }

    private fun findViewNearestCenter(rv: RecyclerView): View? {
        val center = rv.width / 2
        var nearest: View? = null
        var nearestDistance = Int.MAX_VALUE
        // Compares each visible item's horizontal midpoint with the list's; for example, with
        // width 1000 an item spanning 400 to 700 has midpoint 550 and distance 50. On a tie the
        // earlier item wins because the comparison is strict.
        for (position in linearLayoutManager.findFirstVisibleItemPosition()..linearLayoutManager.findLastVisibleItemPosition()) {
            val view = linearLayoutManager.findViewByPosition(position) ?: continue
            val distance = abs((view.left + view.right) / 2 - center)
            if (distance < nearestDistance) {
                nearest = view
                nearestDistance = distance
            }
        }
        return nearest
    }

    private companion object {
        const val TAP_SLOP_DP = 8
    }
}
