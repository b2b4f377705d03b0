package com.amazon.mp3.prime.browse.pager

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    var swipeable = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When swipeable is false this returns false without asking super, so touches pass through
        // to child views instead of starting a drag.
        return swipeable && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When swipeable is false this returns false without asking super, so no drag handling runs.
        return swipeable && super.onTouchEvent(event)
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        // Also blocks paging driven by arrow or tab keys.
        return swipeable && super.executeKeyEvent(event)
    }
}
