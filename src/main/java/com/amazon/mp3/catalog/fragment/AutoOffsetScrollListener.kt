package com.amazon.mp3.catalog.fragment

import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.catalog.fragment.helper.BrushPageScrollHelper

/**
 * Scroll listener that keeps a floating view at the proper y offset relative to a list item.
 * When returning to a page, it restores the view at the last known offset.
 *
 * The listener binds the view's offset to the RecyclerView offset once the item at
 * [viewIndexToAlign] becomes visible, and keeps following the scroll afterwards.
 *
 * @param view - The view
 * @param viewIndexToAlign - Index of the list item the view is aligned to
 * @param lastScrollPosition - Last scroll position as (index, pixel offset)
 * @param onBindCallback - Optional param. Executed once when the view gets bound to the item, either
 * on creation when the last scroll position matches or later while scrolling.
 */
open class AutoOffsetScrollListener (
    protected val view: View,
    viewIndexToAlign: Int,
    lastScrollPosition: Pair<Int, Int>, // eg. [index, lastPixelPosition)
    private val onBindCallback: OnBindCallback? = null
    ) : RecyclerView.OnScrollListener() {

    private enum class State {
        NOT_INIT, UNBOUND, BOUND
    }

    interface OnBindCallback {
        fun onBind(view: View?)
    }

    private val TAG = AutoOffsetScrollListener::class.java.simpleName

    private val viewIndexToAlign: Int
    private var state: State

    /**
     * Index 0 is accepted; only negative indexes are rejected.
     */
    init {
        if (viewIndexToAlign < 0) {
            throw IllegalArgumentException("can't align a view to the index: $viewIndexToAlign. Index must be larger than 0.")
        }
        this.viewIndexToAlign = viewIndexToAlign

        // The index in an android.util.Pair is boxed and may be null; a null or different index
        // leaves the view unbound until scrolling reaches the item.
        if (lastScrollPosition.first == null || lastScrollPosition.first != viewIndexToAlign) {
            state = State.UNBOUND
        } else { // has matching
            // The callback runs before the saved y offset is applied to the view.
            onBindCallback?.onBind(view)
            view.y = lastScrollPosition.second.toFloat()
            state = State.BOUND
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        when (state) {
            State.NOT_INIT -> { /* do nothing */
            }
            State.BOUND -> onScrolledAfterBinding(recyclerView, dx, dy)
            State.UNBOUND -> {
                // Try to find the item to align with
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Binding happens only when the target item is the first or the last visible
                    // position.
                    if (layoutManager.findFirstVisibleItemPosition() == viewIndexToAlign
                        || layoutManager.findLastVisibleItemPosition() == viewIndexToAlign) {

                        // Position of the visible item that matches the index to align
                        val visibleIndex: Int =
                            if (layoutManager.findFirstVisibleItemPosition()  == viewIndexToAlign) {
                                layoutManager.findFirstVisibleItemPosition()
                            } else {
                                layoutManager.findLastVisibleItemPosition()
                            }

                        // The helper's offset is added to the view's current y, not assigned, so
                        // any prior y is kept as a base.
                        view.y = view.y + BrushPageScrollHelper.getTopScrollOffset(recyclerView, visibleIndex)

                        onBindCallback?.onBind(view)

                        // No path leaves BOUND, so onBind fires at most once per listener.
                        state = State.BOUND
                    }
                }
            }
        }
    }

    /**
     * At this point, the view must be bound to the viewIndexToAlign somewhere between [first, last) of the list.
     */
    open fun onScrolledAfterBinding(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Moves the view opposite to the scroll, e.g. y 300 and dy 40 give 260, so it tracks the
        // item.
        view.y = view.y - dy
    }
}
