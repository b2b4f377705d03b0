/*
 * Reports a page-view metrics event each time the fragment's view is created. The event carries
 * the page view id, the detail item id and its type, and the current screen orientation.
 */
package com.amazon.music.curate.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType

internal class UiContentViewFragmentCallbacks(
        fragment: Fragment,
        private val pageViewId: String,
        private val itemId: String,
        private val itemIdType: String
) : FragmentCallbacks(fragment) {

    /**
     * Runs on every view creation, so a fragment whose view is destroyed and recreated reports a
     * second event with the orientation at that moment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val event: UiPageViewEvent = UiPageViewEvent.builder(pageViewId)
                .withViewType(getScreenOrientation(fragment.context))
                .withDetailPageItemId(itemId)
                .withDetailPageItemIdType(itemIdType)
                .build()

        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Maps the configuration orientation constant to a ViewType. A null context or any unlisted
     * constant gives null, and that null is passed to withViewType as is.
     */
    private fun getScreenOrientation(context: Context?): ViewType? {
        if (context == null) {
            return null
        }
        return when (context.resources.configuration.orientation){
            Configuration.ORIENTATION_UNDEFINED -> ViewType.UNDEFINED
            Configuration.ORIENTATION_LANDSCAPE -> ViewType.LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> ViewType.PORTRAIT
            Configuration.ORIENTATION_SQUARE -> ViewType.SQUARE
            else -> null
        }
    }
}
