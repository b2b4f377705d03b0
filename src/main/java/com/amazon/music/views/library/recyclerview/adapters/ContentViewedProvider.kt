/*
 * Turns each list-item render callback into an onItemRenderedInSequence report on the
 * ContentViewedListener, tagged with the view id given at construction.
 */
package com.amazon.music.views.library.recyclerview.adapters

import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.providers.OnListItemRenderedListener

/**
 * Reports rendered list items to the [ContentViewedListener]
 */
class ContentViewedProvider(
        private val contentViewedListener: ContentViewedListener, viewId: String
) : OnListItemRenderedListener {
    private var viewId: String? = viewId

    override fun onListItemRendered(position: Int) {
        // Reports only while viewId is non-null. Each call builds a fresh metrics map whose single
        // blockRef entry repeats that id.
        viewId?.let {
            val metrics = hashMapOf<String, String>()
            metrics["blockRef"] = it
            contentViewedListener.onItemRenderedInSequence(it, position, metrics)
        }
    }
}
