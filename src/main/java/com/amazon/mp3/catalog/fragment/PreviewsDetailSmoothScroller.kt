package com.amazon.mp3.catalog.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the previews list so that the target card lands at the start of the list, where the
 * card in view is the one that plays.
 */
class PreviewsDetailSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
