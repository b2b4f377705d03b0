/*
 * Builds a retail header from retail_header_view: init inflates the layout into this
 * ConstraintLayout and passes it to findViews. The annotated fields are lateinit with no fallback,
 * so each must be assigned before use, and nothing here sets an adapter or layout manager on
 * carouselImages.
 */
package com.amazon.music.explore.widgets.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.explore.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.ui.foundations.views.BaseButton

class RetailHeaderView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView
    lateinit var image: ImageView
    @ViewFinder.AView
    lateinit var label: TextView
    @ViewFinder.AView
    lateinit var primaryText: TextView
    @ViewFinder.AView
    lateinit var secondaryText: TextView
    @ViewFinder.AView
    lateinit var primaryBadge: ImageView

    @ViewFinder.AView
    lateinit var callToActionButton: BaseButton

    @ViewFinder.AView
    lateinit var carouselImages: RecyclerView

    init {
        findViews(inflateThis(R.layout.retail_header_view))
    }
}
