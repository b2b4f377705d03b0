/*
 * Shows sponsor images in a recycler view placed inside a frame container from the inflated
 * layout. A caller supplies the recycler view first, then sets an adapter, and a null adapter
 * hides the container. If an adapter is set before any recycler view is supplied, only the
 * visibility changes.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.alps.R
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet

class SponsorImageView(
        context: Context,
        val styleSheet: StyleSheet,
): LinearLayout(context) {
    init {
        View.inflate(context, R.layout.live_event_sponsor_image_layout, this)
    }

    @VisibleForTesting
    val sponsorImageContainer: FrameLayout by lazy {
        findViewById(R.id.sponsor_images)
    }

    private var recyclerView: RecyclerView? = null

    fun setSponsorImageAdapter(adapter: UniversalAdapter?) {
        recyclerView?.adapter = adapter
        sponsorImageContainer.isVisible = adapter != null
    }

    fun setSponsorImageContainerContentView(recyclerView: RecyclerView) {
        sponsorImageContainer.addView(recyclerView)
        this.recyclerView = recyclerView
        // The spacing comes from the spacer_milli dimension, which getDimension returns in pixels
        // and toInt truncates.
        recyclerView.addItemDecoration(RecyclerViewItemDecoration(context.resources.getDimension(R.dimen.spacer_milli).toInt()))
    }
}
