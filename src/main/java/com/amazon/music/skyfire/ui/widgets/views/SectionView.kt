/*
 * Builds a section by inflating section_view into itself at construction, exposing primary and
 * secondary header texts and a LinearLayout that holds the section's item views.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews

/**
 * A compound view component with primary and secondary headers and a container for items
 */
class SectionView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView lateinit var secondaryHeader: TextView
    @ViewFinder.AView lateinit var primaryHeader: TextView
    @ViewFinder.AView lateinit var itemContainer: LinearLayout

    init {
        // All three lateinit fields must be bound here before any caller touches them.
        inflateThis(R.layout.section_view).findViews()
    }
}
