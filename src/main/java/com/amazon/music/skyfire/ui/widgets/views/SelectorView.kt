/*
 * Builds a selector by inflating selector_view into itself at construction and exposing its icon
 * and text as public lateinit fields, which must be bound by the init block before use.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews

/**
 * A compound view component that represents a selector container
 */
class SelectorView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView lateinit var icon: ImageView
    @ViewFinder.AView lateinit var text: TextView

    init {
        inflateThis(R.layout.selector_view).findViews()
    }
}
