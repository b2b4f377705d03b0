package com.amazon.music.views.library.models.base

import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.HotSpotPulse
import com.amazon.music.views.library.views.HotSpotToolTipDialog

/**
 * A view that can show a hotspot pulse, which opens a tooltip.
 */
interface HotspotSupportedView {
    val styleSheet: StyleSheet

    val hotSpotPulseView: HotSpotPulse

    fun showHotspot(show: Boolean)

    fun setHotspotMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null)

    fun createTooltipView(): HotSpotToolTipDialog
}
