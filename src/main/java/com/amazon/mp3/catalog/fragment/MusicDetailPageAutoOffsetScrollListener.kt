package com.amazon.mp3.catalog.fragment

import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R

/**
 * Moves the header view along with the list and locks its gradient background at the top
 * while the list keeps scrolling, tracking the extra offset until it is unlocked again.
 */
class MusicDetailPageAutoOffsetScrollListener(
    view: View,
    viewIndexToAlign: Int,
    lastScrollPosition: Pair<Int, Int>,
    onBindCallback: AutoOffsetScrollListener.OnBindCallback?
) : AutoOffsetScrollListener(view, viewIndexToAlign, lastScrollPosition, onBindCallback) {
    private val TAG = MusicDetailPageAutoOffsetScrollListener::class.java.simpleName
    private var lockableGradientBackground: ImageView? = null
    /**
     * Zero means unlocked. Otherwise this holds the scroll distance accumulated while the gradient
     * stays pinned.
     */
    private var offsetAfterLockingGradientBackground = 0f

    init {
        lockableGradientBackground = view.findViewById(R.id.lockableGradientBackground)
    }

    override fun onScrolledAfterBinding(recyclerView: RecyclerView, dx: Int, dy: Int) {
        lockableGradientBackground?.let { lockableGradientBackground ->
            if (offsetAfterLockingGradientBackground == 0f) {
                // The gradient locks when this scroll would move its top to or above the list's
                // top. For example, with view.y = -80, gradient y = 100 and dy = 30: -80 + 100 -
                // 30 = -10. The offset becomes 30 - 20 = 10, and view.y is pinned at -100.
                if (dy > 0 && view.y + lockableGradientBackground.y - dy <= 0f) { // Lock the gradient background!
                    offsetAfterLockingGradientBackground = dy - (view.y + lockableGradientBackground.y)
                    view.y = -lockableGradientBackground.y

                    // Returning here keeps the pinned position from also being shifted by dy. An
                    // exact landing leaves the offset at 0, so the state stays unlocked.
                    return
                } else {
                    view.y -= dy
                }
            } else { // Gradient background is in locked state!
                // The gradient unlocks once an upward scroll uses up the offset, and the overshoot
                // is applied to the view. For example, an offset of 10 with dy = -25 gives view.y
                // = -100 + 15 = -85.
                if (dy < 0 && offsetAfterLockingGradientBackground + dy <= 0f) { // Unlock the gradient background!
                    view.y =
                        -lockableGradientBackground.y - (offsetAfterLockingGradientBackground + dy)
                    offsetAfterLockingGradientBackground = 0f

                    return
                } else {
                    offsetAfterLockingGradientBackground += dy.toFloat()
                }
            }
        }
    }
}
