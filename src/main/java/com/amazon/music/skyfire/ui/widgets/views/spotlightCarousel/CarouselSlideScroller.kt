package com.amazon.music.skyfire.ui.widgets.views.spotlightCarousel

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

import org.slf4j.LoggerFactory

/**
 * Slows the carousel's page change down to a fixed, decelerating slide, whatever duration the
 * pager asks for.
 */
class CarouselSlideScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

    companion object {
        private const val SLIDE_DURATION_MS = 600
        private val LOG = LoggerFactory.getLogger(CarouselSlideScroller::class.java.simpleName)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, SLIDE_DURATION_MS)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, SLIDE_DURATION_MS)
    }

    /**
     * ViewPager keeps its scroller in a private field; replacing it there makes the pager use this
     * one. If the field can't be set the pager keeps its own scroller.
     */
    fun applyScroller(viewPager: ViewPager) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(viewPager, this)
        } catch (e: Exception) {
            LOG.warn("Could not set the carousel scroller", e)
        }
    }
}
