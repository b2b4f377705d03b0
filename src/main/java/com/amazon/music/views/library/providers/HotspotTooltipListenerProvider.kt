package com.amazon.music.views.library.providers

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.views.HotSpotPulse
import com.amazon.music.views.library.views.HotSpotToolTipDialog

/**
 * Shows, handles and reports the hotspots of a page and their tooltips.
 */
interface HotspotTooltipListenerProvider {
    /** The listener of the tooltip's button. */
    fun tooltipButtonOnClick(view: ConstraintLayout, toolTipView: HotSpotToolTipDialog): View.OnClickListener

    /** The listener of touches on the tooltip outside its button. */
    fun tooltipBackgroundOnClick(view: ConstraintLayout, toolTipView: HotSpotToolTipDialog): View.OnTouchListener

    /** The hotspot [hotspotTag] on page [pageType] was shown. */
    fun onShowHotspotView(pageType: String?, hotspotTag: String)

    /** The hotspot was clicked: typically shows [toolTipView] for [targetViewModel]. */
    fun onClickHotspotView(
        pageType: String?,
        hotspotTag: String,
        hotspot: HotSpotPulse,
        toolTipView: HotSpotToolTipDialog,
        targetViewModel: BaseViewModel
    )
}
