/*
 * Serves the listeners that hotspot views attach to a tooltip and its hotspot. The tooltip's
 * button and a touch outside the tooltip both go through closeTooltip, which stops the view's
 * pulse and dismisses the tooltip. A click on a hotspot stops its pulse, adds a scroll listener to
 * the page's list and then shows the tooltip. The tooltip's dismiss listener takes that scroll
 * listener off again.
 */
package com.amazon.mp3.providers

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.HotspotSupportedView
import com.amazon.music.views.library.providers.HotspotTooltipListenerProvider
import com.amazon.music.views.library.views.HotSpotPulse
import com.amazon.music.views.library.views.HotSpotToolTipDialog

/**
 * Hotspots of a browse page: a click on the pulse shows its tooltip and stops the pulse; the
 * tooltip's button, a touch outside it or a scroll of the page's list closes it again.
 */
class DefaultHotspotTooltipListenerProvider(
    private val context: Context,
    private val recyclerView: RecyclerView?
) : HotspotTooltipListenerProvider {

    override fun tooltipButtonOnClick(view: ConstraintLayout, toolTipView: HotSpotToolTipDialog): View.OnClickListener {
        return View.OnClickListener { closeTooltip(view, toolTipView) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun tooltipBackgroundOnClick(view: ConstraintLayout, toolTipView: HotSpotToolTipDialog): View.OnTouchListener {
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after the tooltip closes.
        return View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE || event.action == MotionEvent.ACTION_UP) {
                closeTooltip(view, toolTipView)
            }
            false
        }
    }

    override fun onShowHotspotView(pageType: String?, hotspotTag: String) {
        Log.debug(TAG, "hotspot $hotspotTag shown on $pageType")
    }

    override fun onClickHotspotView(
        pageType: String?,
        hotspotTag: String,
        hotspot: HotSpotPulse,
        toolTipView: HotSpotToolTipDialog,
        targetViewModel: BaseViewModel
    ) {
        hotspot.setIsPulsing(false)
        // A scroll moves the hotspot away from its tooltip, so the tooltip closes with it.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled also fires with dx and dy both 0 after a layout pass, so a relayout
                // alone doesn't close the tooltip.
                if (dx != 0 || dy != 0) {
                    toolTipView.dismiss()
                }
            }
        }
        // With no list, the tooltip still shows, but only its button or an outside touch closes
        // it.
        recyclerView?.addOnScrollListener(scrollListener)
        // Removing on dismiss keeps listeners from earlier clicks from piling up on the list after
        // their tooltips are gone.
        toolTipView.setOnDismissListener { recyclerView?.removeOnScrollListener(scrollListener) }
        toolTipView.show()
    }

    /**
     * The pulse is stopped only when the view is a HotspotSupportedView with a pulse view;
     * otherwise only the dismiss happens.
     */
    private fun closeTooltip(view: ConstraintLayout, toolTipView: HotSpotToolTipDialog) {
        (view as? HotspotSupportedView)?.hotSpotPulseView?.setIsPulsing(false)
        toolTipView.dismiss()
    }

    companion object {
        private val TAG = DefaultHotspotTooltipListenerProvider::class.java.simpleName
    }
}
