/*
 * A RelativeLayout that draws a draggable handle over a track beside a RecyclerView and lets the
 * user jump through the list by dragging it. Its child views come from a ScrollerViewProvider once
 * it is attached to a window. setRecyclerView links the list: list scrolling moves the handle and
 * shows the scroller, while the item-touch callbacks turn handle drags into scrollToPosition
 * calls. Visibility runs through setState, which fades both views with one ValueAnimator and posts
 * a delayed hide on the RecyclerView. Listeners added with addScrollStoppedListener run 600 ms
 * after the last drag move, or at once when the finger lifts.
 */
package com.amazon.music.views.library.recyclerview.indexer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.R
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class FastScroller : RelativeLayout, RecyclerView.OnItemTouchListener {

    companion object {
        /**
         * Values for currentState; STATE_DRAGGING keeps the scroller shown and claims every touch
         * until ACTION_UP.
         */
        const val STATE_HIDDEN = 0
        const val STATE_VISIBLE = 1
        const val STATE_DRAGGING = 2

        const val DRAG_NONE = 0
        private const val DRAG_Y = 2

        /**
         * Values for animationState: show acts only from IDLE or FADING_OUT, and hide acts only
         * from FADING_IN or SHOWN.
         */
        const val ANIM_STATE_IDLE = 0
        private const val ANIM_STATE_FADING_IN = 1
        private const val ANIM_STATE_SHOWN = 2
        private const val ANIM_STATE_FADING_OUT = 3

        /**
         * Quiet time, in milliseconds, after the last drag move before the scroll-stopped
         * listeners run.
         */
        private const val SCROLL_STOPPED_DELAY = 600L
    }

    private var currentState = STATE_HIDDEN
    private var dragState = DRAG_NONE
    private var verticalDragY = 0f
    private var animationState = ANIM_STATE_IDLE
    private var subscription: Subscription? = null

    /**
     * Every use goes through get() with a null check, so an unset or cleared reference turns
     * scrolling, hiding and touch registration into no-ops.
     */
    private var recyclerViewRef: WeakReference<RecyclerView> = WeakReference<RecyclerView>(null)

    var viewProvider: ScrollerViewProvider = DefaultScrollerViewProvider()
        set(value) {
            // Rebuilds the children only when the provider changes while attached; a detached
            // scroller builds them from the stored provider in onAttachedToWindow.
            if (viewProvider != value) {
                if (isAttachedToWindow) {
                    createAndAddViews(value)
                }
            }
            field = value
        }

    /**
     * One animator drives both fades and always starts from its current animatedValue, so a fade
     * that reverses partway continues from the alpha already reached.
     */
    private val showHideAnimator = ValueAnimator.ofFloat(0F, 1F)
    /**
     * Holds the starting tints until createAndAddViews swaps in a record with real views; the
     * color setters write into whichever record is current at the time.
     */
    private var fastScrollViews = FastScrollViews(
        ContextCompat.getColor(context, R.color.tertiary),
        ContextCompat.getColor(context, R.color.black_60),
        null,
        null
    )

    private val scrollStoppedListeners: MutableSet<() -> Unit> = mutableSetOf()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * This runs before hideRunnable (declared further down) is initialized, so this setState call
     * must not reach cancelHide or resetHideDelay; with STATE_HIDDEN it only redraws.
     */
    init {
        clipChildren = false
        showHideAnimator.addListener(AnimatorListener())
        showHideAnimator.addUpdateListener(AnimatorUpdater())
        setState(STATE_HIDDEN)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        createAndAddViews(viewProvider)
    }

    /**
     * Each layout pass registers the touch listener again, reapplies the tints and moves the
     * handle to match the list's current scroll offset.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        initHandleMovement()
        invalidateStyle()
        if (!isInEditMode) {
            recyclerViewRef.get()?.let { updateHandlePosition(it) }
        }
    }

    fun setHandleColor(@ColorInt color: Int) {
        fastScrollViews.scrollHandleColor = color
        invalidateStyle()
    }

    fun setScrollBarColor(@ColorInt color: Int) {
        fastScrollViews.scrollBarColor = color
        invalidateStyle()
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerViewRef = WeakReference(recyclerView)
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Any scroll of the list, whether from a drag or a fling, moves the handle and
                // shows the scroller through updateHandlePosition.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateHandlePosition(recyclerView)
                }
            }
        )
    }

    @Synchronized
    private fun createAndAddViews(viewProvider: ScrollerViewProvider) {
        // Drops the views of an earlier provider so that only one handle and one track are
        // present.
        removeAllViews()

        // This must come before the provide calls because the provider reads its context through
        // this scroller.
        viewProvider.setFastScroller(this)
        val scrollHandleView: View? = viewProvider.provideHandleView()
        val scrollBine = viewProvider.provideScrollBar()

        context?.let {
            // The handle is spacer_16 wide and spacer_24 tall, and the track is spacer_8 wide and
            // full height; both are pinned to the end edge.
            val handleWidth = it.resources.getDimensionPixelSize(R.dimen.spacer_16)
            val handleHeight = it.resources.getDimensionPixelSize(R.dimen.spacer_24)
            val handleLayoutParams = LayoutParams(
                handleWidth,
                handleHeight
            )
            handleLayoutParams.addRule(ALIGN_PARENT_END)
            scrollHandleView?.clipToOutline = false
            scrollHandleView?.layoutParams = handleLayoutParams

            val scrollLayoutParams = LayoutParams(
                it.resources.getDimensionPixelSize(R.dimen.spacer_8),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also {
                it.addRule(ALIGN_PARENT_END)
            }
            scrollBine?.layoutParams = scrollLayoutParams
        }

        // The track is added first so that the handle draws above it.
        scrollBine?.let {
            addView(scrollBine)
        }
        scrollHandleView?.let {
            addView(it)
        }

        // The record is replaced only when both views exist. The new record sets the tertiary
        // handle tint and leaves scrollBarColor at -1, so the track stays untinted until
        // setScrollBarColor is called.
        if (scrollHandleView != null && scrollBine != null) {
            fastScrollViews = FastScrollViews(
                ContextCompat.getColor(context, R.color.tertiary),
                scrollHandle = scrollHandleView,
                scrollBar = scrollBine
            )
        }
    }

    /**
     * Adds a listener that is invoked when scrolling of the recyclerview
     * through the scroll handle stops.
     *
     * @param action The listener to add
     */
    fun addScrollStoppedListener(action: () -> Unit) {
        scrollStoppedListeners.add(action)
    }

    fun setScrollerPosition(relativePos: Float) {
        // Clamps the handle's top into the range from 0 to the height minus the handle height. For
        // example, with a height of 600, a handle of 60 and relativePos 0.5, the range ends at 540
        // and y becomes 270.
        val scrollbarHeight: Float = getHeight().toFloat() - (fastScrollViews.scrollHandle?.height
            ?: 0)
        fastScrollViews.scrollHandle?.y = Math.max(0f, Math.min(scrollbarHeight, relativePos * scrollbarHeight))
    }

    private fun initHandleMovement() {
        recyclerViewRef.get()?.let {
            // Removing before adding keeps a single registration however often layout runs.
            it.removeOnItemTouchListener(this)
            it.addOnItemTouchListener(this)
        }
    }

    private fun getRelativeTouchPosition(event: MotionEvent): Float {
        // Subtracts the handle's windowY from the touch's screen Y, then divides by the travel
        // height (view height minus handle height); a zero travel height returns 0 instead of
        // dividing.
        val yInView =
            event.rawY - (fastScrollViews.scrollHandle?.windowY ?: 0f)
        val height = getHeight() - (fastScrollViews.scrollHandle?.height ?: 0)
        return if (height == 0) {
            0F
        } else {
            yInView / height
        }
    }

    private fun invalidateStyle() {
        if (fastScrollViews.scrollHandleColor != -1) {
            fastScrollViews.scrollHandle?.let { setBackgroundTint(it, fastScrollViews.scrollHandleColor) }
        }

        if (fastScrollViews.scrollBarColor != -1) {
            fastScrollViews.scrollBar?.let { setBackgroundTint(it, fastScrollViews.scrollBarColor) }
        }
    }

    private fun setBackgroundTint(view: View, @ColorInt color: Int) {
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same drawable.
        DrawableCompat.wrap(view.background)?.apply {
            DrawableCompat.setTint(mutate(), color)
            view.background = this
        }
    }

    private fun setRecyclerViewPosition(relativePos: Float): Int {
        val itemCount = recyclerViewRef.get()?.adapter?.itemCount ?: 0
        if (itemCount == 0) return 0

        // Maps the fraction to an adapter index clamped to a valid range. With 50 items, 0.5 gives
        // 25, 1.0 gives 50 and is clamped to 49, and any negative value gives 0.
        val targetPos = Math.min(itemCount - 1, Math.max(0, (relativePos * itemCount).toInt()))
        recyclerViewRef.get()?.scrollToPosition(targetPos)

        // Notify the listeners once dragging has paused for a moment
        subscription?.unsubscribe()
        subscription = Completable.timer(SCROLL_STOPPED_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                scrollStoppedListeners.forEach { it() }
            }
        return targetPos
    }

    fun setState(state: Int) {
        // Entering a drag cancels any pending hide so the scroller cannot fade out under the
        // finger.
        if (state == STATE_DRAGGING && currentState != STATE_DRAGGING) {
            cancelHide()
        }

        when (state) {
            STATE_VISIBLE -> show()
            STATE_HIDDEN -> requestRedraw()
            else -> show()
        }

        // Leaving a drag schedules a hide after 1200 ms. Going to VISIBLE from any other state
        // schedules one after 1500 ms, and each list scroll pushes that hide back again.
        if (currentState == STATE_DRAGGING && state != STATE_DRAGGING) {
            resetHideDelay(1200)
        } else if (state == STATE_VISIBLE) {
            resetHideDelay(1500)
        }

        currentState = state
    }

    /**
     * The hide is posted on the RecyclerView, so no hide is scheduled before setRecyclerView is
     * called.
     */
    private fun resetHideDelay(delay: Long) {
        cancelHide()
        recyclerViewRef.get()?.postDelayed(hideRunnable, delay)
    }

    private fun show() {
        // A fade-in already running, or a fully shown scroller, is left alone.
        when (animationState) {
            ANIM_STATE_IDLE -> {
                animationState = ANIM_STATE_FADING_IN
                showHideAnimator.setFloatValues(showHideAnimator.animatedValue as Float, 1f)
                showHideAnimator.duration = 500
                showHideAnimator.startDelay = 0
                showHideAnimator.start()
            }
            ANIM_STATE_FADING_OUT -> {
                showHideAnimator.cancel()
                animationState = ANIM_STATE_FADING_IN
                showHideAnimator.setFloatValues(showHideAnimator.animatedValue as Float, 1f)
                showHideAnimator.duration = 500
                showHideAnimator.startDelay = 0
                showHideAnimator.start()
            }
        }
    }

    private fun requestRedraw() {
        fastScrollViews.scrollHandle?.invalidate()
        fastScrollViews.scrollBar?.invalidate()
    }

    private fun cancelHide() {
        recyclerViewRef.get()?.removeCallbacks(hideRunnable)
    }

    private fun hide() {
        // Does nothing when idle or already fading out.
        when (animationState) {
            ANIM_STATE_FADING_IN -> {
                showHideAnimator.cancel()
                animationState = ANIM_STATE_FADING_OUT
                showHideAnimator.setFloatValues(showHideAnimator.animatedValue as Float, 0f)
                showHideAnimator.duration = 500
                showHideAnimator.start()
            }
            ANIM_STATE_SHOWN -> {
                animationState = ANIM_STATE_FADING_OUT
                showHideAnimator.setFloatValues(showHideAnimator.animatedValue as Float, 0f)
                showHideAnimator.duration = 500
                showHideAnimator.start()
            }
        }
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        var res = false
        // While visible, only an ACTION_DOWN on the handle claims the gesture. While dragging,
        // every event is claimed so the list does not also scroll itself. A hidden scroller never
        // intercepts.
        when (currentState) {
            STATE_VISIBLE -> {
                val isTouchingScrollbar =
                    fastScrollViews.scrollHandle?.isPointInsideBounds(event.getX(), event.getY()) ?: false
                if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchingScrollbar) {
                    if (isTouchingScrollbar) {
                        dragState = DRAG_Y
                        verticalDragY = event.getY()
                    }
                    setState(STATE_DRAGGING)
                    res = true
                }
            }
            STATE_DRAGGING -> {
                res = true
            }
        }
        return res
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        if (currentState != STATE_HIDDEN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                fastScrollViews.scrollHandle?.isPointInsideBounds(event.getX(), event.getY()) == true
            ) {
                dragState = DRAG_Y
                verticalDragY = event.getY()
                setState(STATE_DRAGGING)
            } else if (event.getAction() == MotionEvent.ACTION_UP && currentState == STATE_DRAGGING) {
                verticalDragY = 0f
                setState(STATE_VISIBLE)
                dragState = DRAG_NONE
                subscription?.unsubscribe()
                scrollStoppedListeners.forEach { it() }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && currentState == STATE_DRAGGING) {
                show()
                // The touch fraction moves both the handle and the list, and then the handle is
                // re-synced with the list's actual offset.
                if (dragState == DRAG_Y) {
                    val relativePos = getRelativeTouchPosition(event)
                    setScrollerPosition(relativePos)
                    setRecyclerViewPosition(relativePos)
                    updateHandlePosition(recyclerView)
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do nothing
    }

    fun updateHandlePosition(recyclerView: RecyclerView) {
        // Converts the scroll offset to a fraction of the scrollable distance. With a range of
        // 1000, an extent of 200 and an offset of 400, the fraction is 400 / 800 = 0.5; content
        // that fits on screen gives 0.
        val verticalScrollOffset: Int = recyclerView.computeVerticalScrollOffset()
        val verticalScrollExtent: Int = recyclerView.computeVerticalScrollExtent()
        val verticalScrollRange: Float = (recyclerView.computeVerticalScrollRange() - verticalScrollExtent).toFloat()
        val verticalPos: Float = if (verticalScrollRange == 0F) {
            0F
        } else {
            verticalScrollOffset / verticalScrollRange
        }
        setScrollerPosition(verticalPos)
        // During a drag the state is left as is; otherwise the scroller is shown and its hide
        // delay is restarted.
        if (currentState == STATE_HIDDEN || currentState == STATE_VISIBLE) {
            setState(STATE_VISIBLE)
        }
    }

    private val hideRunnable = Runnable { hide() }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so the flag makes the end
     * callback of a cancelled fade be skipped. Without it, the fade that replaced it would have
     * its state overwritten.
     */
    private inner class AnimatorListener : AnimatorListenerAdapter() {
        private var canceled = false

        override fun onAnimationEnd(animation: Animator) {
            if (this.canceled) {
                this.canceled = false
                return
            }
            // Only a fade that reaches 0 returns the scroller to IDLE and HIDDEN; any other end
            // marks it as SHOWN.
            if (showHideAnimator.animatedValue as Float == 0f) {
                animationState = ANIM_STATE_IDLE
                setState(STATE_HIDDEN)
            } else {
                animationState = ANIM_STATE_SHOWN
                requestRedraw()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            this.canceled = true
        }
    }

    private inner class AnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            // The handle and the track always share the same alpha.
            val alpha = valueAnimator.animatedValue as Float
            fastScrollViews.scrollHandle?.alpha = alpha
            fastScrollViews.scrollBar?.alpha = alpha
            requestRedraw()
        }
    }
}
