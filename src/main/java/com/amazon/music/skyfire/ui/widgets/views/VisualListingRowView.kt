package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.LinearLayout

/**
 * A horizontal row of tiles of a visual listing.
 */
class VisualListingRowView(context: Context) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
    }
}
