/*
 * Draws a horizontal row of equal rectangular bars showing a popularity fraction: the first bars
 * use the active color, the rest use the inactive color, and each pair of bars has a transparent
 * gap of the same width between them. Sizes, colors and bar count come from XML attributes or
 * resource defaults at construction, and the setters can replace them. setPopularity turns a
 * fraction into a count of active bars, and show makes the view visible and redraws it only once a
 * popularity has been set.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.amazon.music.views.library.R

import kotlin.math.ceil

/**
 * TrackPopularityBar Widget
 */
class TrackPopularityBar(
    context: Context?,
    attrs: AttributeSet?,
) : View(context, attrs) {
    /**
     * One paint is reused for every rectangle; only its color changes between draws.
     */
    private var mPaint: Paint? = null
    private var mContext: Context? = null
    private var mBarInactiveColor = 0
    private var mBarTransparentColor = 0
    private var mBarActiveColor = 0
    private var mBarActiveColorSonicRush = 0
    private var mBarWidth = 0f
    private var mBarHeight = 0f
    /**
     * -1 means popularity is not set yet; show refuses to draw while the value is below 0.
     */
    private var mPopularity = -1.0
    private var mTotalBarCount = 0
    /**
     * When true, active bars use mBarActiveColorSonicRush instead of mBarActiveColor. The setter
     * does not redraw the view; show does.
     */
    private var isSonicRushEnabled = false

    init {
        init(context, attrs)
    }

    fun setSonicRushEnabled(enabled: Boolean) {
        isSonicRushEnabled = enabled
    }

    /**
     * init Widget
     *
     * @param context context of the view
     * @param attrs   set of attributes in XML
     */
    fun init(context: Context?, attrs: AttributeSet?) {
        mContext = context
        initAttrs(attrs)

        mPaint = Paint()
        mPaint!!.style = Paint.Style.FILL
        mPaint!!.strokeWidth = 0f
    }

    /**
     * initialize attributes from xml
     *
     * @param attrs set of xml attributes applied to the view
     */
    private fun initAttrs(attrs: AttributeSet?) {
        // Styled attributes fall back to resource defaults when the XML leaves them out; the array
        // must be recycled after reading, as done below.
        val array = mContext!!.theme.obtainStyledAttributes(
            attrs, R.styleable.TrackPopularityBar, 0, 0
        )
        mBarWidth = array.getDimension(
            R.styleable.TrackPopularityBar_bar_width,
            resources.getDimension(DEFAULT_BAR_WIDTH).toFloat()
        )
        mBarHeight = array.getDimension(
            R.styleable.TrackPopularityBar_bar_height,
            resources.getDimension(DEFAULT_BAR_HEIGHT).toFloat()
        )
        mBarActiveColor = array.getColor(
            R.styleable.TrackPopularityBar_active_color, resources.getColor(DEFAULT_BAR_ACTIVE_COLOR)
        )
        mBarActiveColorSonicRush = array.getColor(
            R.styleable.TrackPopularityBar_active_color, resources.getColor(DEFAULT_BAR_ACTIVE_COLOR_SONIC_RUSH)
        )
        mBarInactiveColor = array.getColor(
            R.styleable.TrackPopularityBar_inactive_color, resources.getColor(DEFAULT_BAR_INACTIVE_COLOR)
        )
        mBarTransparentColor = resources.getColor(TRANSPARENT_COLOR)
        // Falls back to 15 bars when the attribute is missing.
        mTotalBarCount = array.getInteger(R.styleable.TrackPopularityBar_total_bar_count, 15)
        array.recycle()
    }

    /**
     * on draw popularity bar
     *
     * @param canvas canvas used to draw bars
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // x advances one bar width for each bar and for each gap, so the drawn width is (2 × count
        // − 1) × barWidth. For example, 15 bars of 2px take 58px.
        var x = 0f
        var i = 0
        while (i < mTotalBarCount) {
            var color: Int = mBarInactiveColor
            // draw active bars with active color
            if (i < mPopularity) {
                // default color
                color = mBarActiveColor
                // sonic rush color
                if (isSonicRushEnabled) {
                    color = mBarActiveColorSonicRush
                }
            }
            // set bar color
            mPaint!!.setColor(color)
            canvas.drawRect(x, 0f, x + mBarWidth, mBarHeight, mPaint!!)
            x += mBarWidth

            // draw bar's padding
            if (i < mTotalBarCount - 1) {
                mPaint!!.setColor(resources.getColor(TRANSPARENT_COLOR))
                canvas.drawRect(x, 0f, x + mBarWidth, mBarHeight, mPaint!!)
                x += mBarWidth
            }
            ++i
        }
    }

    /**
     * set popularity
     *
     * @param popularity double value of the popularity
     */
    fun setPopularity(popularity: Double): TrackPopularityBar {
        // ceil rounds up, so any positive fraction lights at least one bar. The count uses the bar
        // total at the time of the call, so a later setTotalBarCount does not change it.
        mPopularity = ceil(popularity * mTotalBarCount)
        // The description is the Double's text, for example "7.0".
        contentDescription = "" + mPopularity
        return this
    }

    /**
     * render the view
     *
     * @return boolean if success
     */
    fun show(): Boolean {
        // The -1 sentinel and any negative result from setPopularity fail this check. A popularity
        // of 0 passes, and then every bar is drawn inactive.
        if (mPopularity > -1) {
            if (visibility != VISIBLE) visibility = VISIBLE
            invalidate()
            return true
        }
        return false
    }

    fun setTotalBarCount(totalBarCount: Int) {
        mTotalBarCount = totalBarCount
    }

    /**
     * These setters take resource IDs, not pixel or color values, and resolve them right away;
     * none of them redraws the view.
     */
    fun setBarWidth(barWidth: Int) {
        mBarWidth = resources.getDimension(barWidth)
    }

    fun setBarHeight(barHeight: Int) {
        mBarHeight = resources.getDimension(barHeight)
    }

    fun setBarActiveColor(barActiveColor: Int) {
        mBarActiveColor = resources.getColor(barActiveColor)
    }

    fun setBarInactiveColor(barInactiveColor: Int) {
        mBarInactiveColor = resources.getColor(barInactiveColor)
    }

    /**
     * Resource IDs used as defaults when the XML does not set the matching attribute.
     */
    companion object {
        private val TRANSPARENT_COLOR = R.color.transparent
        private val DEFAULT_BAR_WIDTH = R.dimen.spacer_2
        private val DEFAULT_BAR_HEIGHT = R.dimen.spacer_8
        private var DEFAULT_BAR_ACTIVE_COLOR = R.color.vivace_blue
        private var DEFAULT_BAR_ACTIVE_COLOR_SONIC_RUSH = R.color.cyan_accent
        private val DEFAULT_BAR_INACTIVE_COLOR = R.color.dark_grey
    }
}
