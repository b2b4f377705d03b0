/*
 * Builds a list item by inflating selection_view into itself, exposing an icon, primary and
 * secondary text and a divider, with a Boolean property that shows or collapses the divider.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.ui.foundations.ktx.collapseIf

/**
 * A compound view component that represents list item
 */
class SelectionView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView lateinit var icon: ImageView
    @ViewFinder.AView lateinit var primaryText: TextView
    @ViewFinder.AView lateinit var divider: View
    @ViewFinder.AView lateinit var secondaryText: TextView

    init {
        inflateThis(R.layout.selection_view).findViews()
    }

    /**
     * Reads true only for View.VISIBLE, so an INVISIBLE or GONE divider reads false; the setter
     * passes the negated value to collapseIf.
     */
    var isDividerVisible: Boolean
    get() = divider.visibility == View.VISIBLE
    set(value) {
        divider.collapseIf(!value)
    }
}
