/*
 * A ViewPager whose swiping can be switched off; by default paging is disabled, so touches are
 * ignored until setPagingEnabled(true) is called.
 */
package com.amazon.music.skyfire.ui.widgets.views.spotlightCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SpotlightCarouselViewPager : ViewPager {

    /**
     * Starts false, so a freshly built pager neither swipes nor steals touches from its parent.
     */
    private var mPagingEnabled = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        CarouselSlideScroller(context).applyScroller(this)
    }

    fun isPagingEnabled(): Boolean {
        return mPagingEnabled
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        mPagingEnabled = pagingEnabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Short-circuits: when disabled, ViewPager never sees the event and false is returned.
        return mPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return mPagingEnabled && super.onInterceptTouchEvent(event)
    }
}
