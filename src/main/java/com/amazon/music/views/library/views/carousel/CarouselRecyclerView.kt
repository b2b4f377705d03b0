/*
 * A horizontal RecyclerView that snaps items to the center, advances on a timer, and keeps
 * horizontal drags from being stolen by its parent. fling replaces free scrolling with a
 * smoothScrollBy that centers the first or last visible view. A StepScrollerRunnable posted after
 * stepTimeMilliseconds calls scrollViewToCenter, which reposts it while isStarted is true, and
 * that forms the auto-scroll loop. prepareAutoScrollingComponent must run before start, stop,
 * pause or scrollViewToCenter.
 */
package com.amazon.music.views.library.views.carousel

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.R
import kotlin.math.abs

class CarouselRecyclerView : RecyclerView {
    /**
     * This counts screen widths of extra layout space requested by Carousel's layout manager.
     */
    var numPrefetchViews: Int = 0
    private val DEFAULT_NUM_PREFETCH_VIEWS = 1
    /**
     * The value is in pixels per second. Below it, a fling is treated as slow, and the view to
     * center is chosen by position rather than direction.
     */
    private val NEXT_ITEM_SWIPE_VELOCITY = 1000

    private val DEFAULT_STEP_TIME_MILLISECONDS = 3000
    private var stepTimeMilliseconds: Int = DEFAULT_STEP_TIME_MILLISECONDS

    constructor(context: Context) : super(context, null) {
        init(null)
    }

    private var startX = 0f
    private var startY = 0f

    /**
     * The padding is split half to each side of every item by the decoration added in init.
     */
    private var itemPadding = 0
    private lateinit var stepScroller: Runnable
    /**
     * This is set by start and cleared by stop. pause leaves it true, so the next
     * scrollViewToCenter call reschedules the step.
     */
    internal var isStarted = false

    /**
     * The only constructor passes null, so the styled attributes are not read and the defaults
     * remain.
     */
    private fun init(typedArray: TypedArray?) {
        numPrefetchViews = DEFAULT_NUM_PREFETCH_VIEWS
        if (typedArray != null) {
            itemPadding = typedArray.getDimensionPixelSize(
                R.styleable.Carousel_item_padding,
                0
            )
            stepTimeMilliseconds = typedArray.getInteger(
                R.styleable.Carousel_step_time_milliseconds,
                DEFAULT_STEP_TIME_MILLISECONDS
            )
        }
        super.addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The padding is read on each layout pass, so setItemPadding takes effect at the
                // next layout. For example, 24 gives 12 px per side, which is 24 px between
                // neighbours.
                outRect.left = itemPadding / 2
                outRect.right = itemPadding / 2
            }
        })
    }

    internal val gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {})

    /**
     * Adds touch listeners and prepares the auto scrolling functionality.
     */
    internal fun prepareAutoScrollingComponent(linearLayoutManager: LinearLayoutManager) {
        addOnItemTouchListener(CarouselOnItemTouchListener(linearLayoutManager, this))
        stepScroller = StepScrollerRunnable(linearLayoutManager, this)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val screenWidth: Int = width
        val layoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager

        // This requires at least one visible item, because both lookups are force-unwrapped.
        val lastView: View = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())!!
        val firstView: View = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())!!

        // Example: with a 1080 px width and an 800 px last view, the centered left edge is 140.
        // leftOffset = lastView.left - 140 is how far to scroll to center the last view.
        val lastViewCenteredLeftOffset: Int = (screenWidth - lastView.width) / 2
        // Continuing the example, 140 + 800 = 940 is where the first view's right edge sits when
        // centered. Scrolling by -rightOffset moves it back there.
        val firstViewCenteredLeftOffset: Int = (screenWidth - firstView.width) / 2 + firstView.width

        val lastViewLeftX: Int = lastView.left
        val firstViewLeftX: Int = firstView.right

        val leftOffset = lastViewLeftX - lastViewCenteredLeftOffset
        val rightOffset = firstViewCenteredLeftOffset - firstViewLeftX

        // A slow gesture centers whichever view already covers the screen middle, and only falls
        // back to direction otherwise. A fast gesture centers the last view for positive velocity
        // and the first view for negative velocity.
        if (abs(velocityX) < NEXT_ITEM_SWIPE_VELOCITY) {
            if (lastViewLeftX > screenWidth / 2) {
                // the last view starts past the middle of the screen, so center the first view.
                smoothScrollBy(-rightOffset, 0)
            } else if (firstViewLeftX < screenWidth / 2) {
                // the first view ends before the middle of the screen, so center the last view.
                smoothScrollBy(leftOffset, 0)
            } else if (velocityX > 0) {
                smoothScrollBy(-rightOffset, 0)
            } else {
                smoothScrollBy(leftOffset, 0)
            }
        } else {
            if (velocityX > 0) {
                smoothScrollBy(leftOffset, 0)
            } else {
                smoothScrollBy(-rightOffset, 0)
            }
        }
        // Returning true consumes the fling, so RecyclerView's own fling never runs.
        return true
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val endX: Float = e.x
                val endY: Float = e.y
                // An equal movement on both axes counts as horizontal.
                if (abs(endX - startX) >= abs(endY - startY)) {
                    // scrolled horizontally
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // scrolled vertically
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The RecyclerView still makes its own interception decision.
        return super.onInterceptTouchEvent(e)
    }

    internal fun setItemPadding(itemPadding: Int) {
        this.itemPadding = itemPadding
    }

    internal fun setStepTimeMilliseconds(stepTimeMilliseconds: Int) {
        this.stepTimeMilliseconds = stepTimeMilliseconds
    }

    internal fun scrollViewToCenter(targetChild: View?) {
        val layoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
        if (targetChild != null) {
            // scroll item to center
            val screenWidth: Int = width
            // Example: with a 1080 px width, an 800 px child and child.left = 600, the scroll is
            // 600 - 140 = 460 px.
            val centeredLeftOffset: Int = (screenWidth - targetChild.width) / 2
            val leftItemOffset: Int = targetChild.left - centeredLeftOffset
            smoothScrollBy(leftItemOffset, 0)
        } else {
            val firstView: View? = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
            if (firstView != null) {
                // With no target view, the list scrolls past the first visible view by its right
                // edge plus padding, which brings the next item in.
                smoothScrollBy(firstView.right + itemPadding, 0)
            }
        }
        // Removing any pending step first keeps at most one step queued, and restarts the timer
        // after every centering.
        removeCallbacks(stepScroller)
        if (isStarted) {
            postDelayed(stepScroller, stepTimeMilliseconds.toLong())
        }
    }

    internal fun start() {
        isStarted = true
        // The first step fires after one full stepTimeMilliseconds.
        postDelayed(stepScroller, stepTimeMilliseconds.toLong())
    }

    internal fun stop() {
        isStarted = false
        removeCallbacks(stepScroller)
    }

    internal fun pause() {
        removeCallbacks(stepScroller)
    }

    /**
     * Centers the target view on the next message loop pass.
     */
    internal fun postScrollViewToCenter(targetView: View) {
        // Posting defers the scroll until after the current layout and touch handling finish.
        post {
            scrollViewToCenter(targetView)
        }
    }

    internal fun setAdapter(carouselAdapter: CarouselAdapter) {
        // The layout manager must already be set; Carousel does this in init.
        val layoutManager: LinearLayoutManager = getLayoutManager() as LinearLayoutManager
        super.setAdapter(carouselAdapter)
        // This runs after the adapter's first layout, so a first visible view exists. If there is
        // none, nothing happens.
        post(Runnable {
            val targetView: View = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) ?: return@Runnable
            val targetViewStartX: Int = targetView.left
            val screenWidth: Int = width
            val centeredLeftOffset: Int = (screenWidth - targetView.width) / 2
            // Jumps to the middle position and offsets it so it is centered. For example, an 800
            // px view in a 1080 px list at left 0 gets an offset of 140.
            layoutManager.scrollToPositionWithOffset(
                carouselAdapter.middle,
                centeredLeftOffset - targetViewStartX
            )
        })
    }
}
