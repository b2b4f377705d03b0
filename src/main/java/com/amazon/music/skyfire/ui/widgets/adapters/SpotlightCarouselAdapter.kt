/*
 * Turns each slide into a page built in code: a vertical layout whose image takes the height left
 * over, then its non-empty text lines, then one tappable text view per call to action. A pager
 * position maps to a slide by taking it modulo the slide count. The page view is also the key that
 * isViewFromObject and destroyItem get back.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import Touch.WidgetsInterface.v1_0.SpotlightCarouselSlideElement
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.squareup.picasso.Picasso

/**
 * Pages of a spotlight carousel: each slide shows its image, its three lines of text and its call
 * to action pills, which dispatch their methods for the carousel's owner. With more than one slide
 * the pages repeat, so the carousel can be swiped endlessly both ways from [firstPage].
 */
class SpotlightCarouselAdapter(
    private val context: Context,
    private val ownerId: String,
    private val methodsDispatcher: MethodsDispatcher<Method>,
    private val items: List<SpotlightCarouselSlideElement>
) : PagerAdapter() {

    companion object {
        /**
         * With 3 slides the pager has 3000 positions, which leaves about 1500 swipes each way from
         * firstPage before either end.
         */
        private const val LOOPS = 1000
    }

    /**
     * The middle page showing the first slide.
     */
    val firstPage: Int
        get() = if (items.size > 1) (count / 2) - (count / 2) % items.size else 0

    /**
     * One slide gives a count of 1 and no repeats, and no slides give 0. With 3 slides the count
     * is 3000, so firstPage is 1500 - 1500 % 3 = 1500, which is a multiple of 3 and so shows slide
     * 0.
     */
    override fun getCount(): Int = if (items.size > 1) items.size * LOOPS else items.size

    /**
     * The modulo folds every repeated position back onto a slide: with 3 slides, position 1501
     * gives slide 1.
     */
    fun getItem(position: Int): SpotlightCarouselSlideElement = items[position % items.size]

    /**
     * The page view is the object returned by instantiateItem, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = getItem(position)
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            adjustViewBounds = true
        }
        // A height of zero with weight 1 lets the image fill whatever height the text lines and
        // pills leave.
        page.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // fit() waits until the image view has been measured and then crops the picture to fill
        // it.
        slide.image()?.let { Picasso.get().load(it).fit().centerCrop().into(image) }
        // Null or empty lines are dropped, so no blank text rows take up space.
        listOf(slide.primaryText(), slide.secondaryText(), slide.tertiaryText())
            .filterNot { it.isNullOrEmpty() }
            .forEach { line -> page.addView(TextView(context).apply { text = line; gravity = Gravity.CENTER }) }
        // Missing calls to action are skipped, and the primary one comes before the secondary one.
        listOfNotNull(slide.callToAction(), slide.secondaryCallToAction()).forEach { pill ->
            page.addView(pillView(pill))
        }
        // The page is added to the container here because the pager expects instantiateItem to do
        // that itself.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the page view that instantiateItem returned for this position.
        container.removeView(obj as View)
    }

    private fun pillView(pill: PillNavigatorWidgetItemElement): View = TextView(context).apply {
        text = pill.primaryText()
        gravity = Gravity.CENTER
        isClickable = true
        // Each tap dispatches the pill's onItemSelected methods under the carousel's owner.
        setOnClickListener { methodsDispatcher.dispatchMethods(ownerId, pill.onItemSelected()) }
    }
}
