package com.amazon.music.views.library.models

/**
 * The tooltip a hotspot (a pulsing dot over a tile or section) opens: its texts, the page it is
 * on and the tag that names the hotspot.
 */
data class HotspotTooltipModel(
    val hotspotTag: String,
    val title: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val pageType: String? = null
)
