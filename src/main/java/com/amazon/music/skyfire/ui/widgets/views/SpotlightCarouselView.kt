/*
 * Stacks a backdrop, the pager, two arrows and a row of dots in one frame.
 * setNavigationOnTouchListener saves the element, owner and dispatcher, and both the arrow clicks
 * and the listener from setPageChangeListener use them. Before it is called, page changes move the
 * dots but dispatch nothing. initPageIndicator should get the number of slides, not the pager's
 * repeated count, because the selected dot is the position modulo that number. The bound flag is
 * only stored here and read back by callers.
 */
package com.amazon.music.skyfire.ui.widgets.views

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.widgets.views.spotlightCarousel.SpotlightCarouselViewPager
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso

/**
 * A carousel of spotlight slides over a backdrop image, with arrows to move one slide left or
 * right and a dot for each slide showing which one is in view. Swiping or tapping an arrow
 * dispatches the carousel's swipe and navigation methods for its owner.
 */
class SpotlightCarouselView(context: Context, private val styleSheet: StyleSheet) : FrameLayout(context) {

    /**
     * Public so that its adapter, scroller and current item can be set from outside this view.
     */
    val viewPager: SpotlightCarouselViewPager = SpotlightCarouselViewPager(context)

    /**
     * Center crop makes the backdrop fill the whole carousel without distortion.
     */
    private val backdrop = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val leftNavigation = ImageView(context)
    private val rightNavigation = ImageView(context)
    private val pageIndicator = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Stays 0 until initPageIndicator runs, and while it is 0 the dots are never redrawn.
     */
    private var pageCount = 0
    /**
     * Only set and read through the two accessors below.
     */
    private var viewBound = false
    /**
     * These three stay null until setNavigationOnTouchListener stores them.
     */
    private var element: SpotlightCarouselElement? = null
    private var ownerId: String? = null
    private var methodsDispatcher: MethodsDispatcher<Method>? = null

    init {
        // Children are added bottom to top, so the arrows and dots sit above the pager and get
        // taps first.
        addView(backdrop, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The arrows are centred vertically at the start and end edges, and the dots are centred
        // along the bottom.
        addView(leftNavigation, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(rightNavigation, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        addView(pageIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun isViewBound(): Boolean = viewBound

    fun setIsViewBound(isViewBound: Boolean) {
        viewBound = isViewBound
    }

    fun setImage(url: String?) {
        // A null or empty URL clears the backdrop rather than leaving an earlier image.
        loadInto(url, backdrop)
    }

    fun setLeftNavigationImage(url: String?) {
        loadInto(url, leftNavigation)
    }

    fun setRightNavigationImage(url: String?) {
        loadInto(url, rightNavigation)
    }

    /**
     * Tapping an arrow moves the pager one slide and dispatches that arrow's methods.
     */
    fun setNavigationOnTouchListener(
        element: SpotlightCarouselElement,
        viewPager: ViewPager,
        ownerId: String,
        methodsDispatcher: MethodsDispatcher<Method>
    ) {
        // Saved so the page-change listener can dispatch swipe methods later.
        this.element = element
        this.ownerId = ownerId
        this.methodsDispatcher = methodsDispatcher
        leftNavigation.setOnClickListener {
            // ViewPager clamps an out-of-range item, so at position 0 this stays at 0. The page
            // change this causes also reaches the page-change listener.
            viewPager.currentItem = viewPager.currentItem - 1
            methodsDispatcher.dispatchMethods(ownerId, element.leftNavigation().onItemSelected())
        }
        rightNavigation.setOnClickListener {
            // Moves one position forward; the page change it causes also reaches the listener.
            viewPager.currentItem = viewPager.currentItem + 1
            methodsDispatcher.dispatchMethods(ownerId, element.rightNavigation().onItemSelected())
        }
    }

    /**
     * One dot per slide; the dot of the slide in view is drawn solid.
     */
    fun initPageIndicator(count: Int) {
        pageCount = count
        pageIndicator.removeAllViews()
        // Dots are 8dp across: at a density of 2.0 they are 16px, with 8px margins at the sides
        // and 16px above and below.
        val size = (8 * resources.displayMetrics.density).toInt()
        // A count of zero leaves the row empty.
        repeat(count) {
            pageIndicator.addView(ImageView(context), LinearLayout.LayoutParams(size, size).apply {
                setMargins(size / 2, size, size / 2, size)
            })
        }
        // Marks the dot of the current page right away instead of waiting for the first page
        // change.
        updatePageIndicator(viewPager.currentItem)
    }

    /**
     * Keeps the dots in step with the pager and dispatches the carousel's swipe methods when the
     * slide changes.
     */
    fun setPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Taken when the listener is added, so the first change is compared with the page
            // shown at that moment.
            private var lastPosition = viewPager.currentItem

            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
                val currentElement = element
                val currentOwner = ownerId
                val dispatcher = methodsDispatcher
                if (currentElement != null && currentOwner != null && dispatcher != null) {
                    // A move to a higher position dispatches onSwipeLeft, for example from 1500 to
                    // 1501. A lower or equal position dispatches onSwipeRight.
                    val methods = if (position > lastPosition) currentElement.onSwipeLeft() else currentElement.onSwipeRight()
                    dispatcher.dispatchMethods(currentOwner, methods)
                }
                // Updated even when nothing was dispatched, so the next comparison starts from the
                // right page.
                lastPosition = position
            }
        })
    }

    private fun updatePageIndicator(position: Int) {
        // Returns early so the modulo below never divides by zero before the dots exist.
        if (pageCount == 0) return
        // With 3 dots, position 1501 selects dot 1.
        val selected = position % pageCount
        for (index in 0 until pageIndicator.childCount) {
            (pageIndicator.getChildAt(index) as ImageView).setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // The selected dot is opaque white; the others are white at alpha 0x66, about 40
                // percent.
                setColor(if (index == selected) 0xFFFFFFFF.toInt() else 0x66FFFFFF)
            })
        }
    }

    /**
     * A null or empty URL clears the view; otherwise Picasso loads the image into it.
     */
    private fun loadInto(url: String?, view: ImageView) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
        } else {
            Picasso.get().load(url).into(view)
        }
    }
}
