package com.amazon.music.explore.widgets.views

import CoreInterface.v1_0.Method

import Touch.WidgetsInterface.v1_0.CallToActionElement

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.amazon.music.skyfire.platform.MethodsDispatcher

/**
 * A call to action on the playback screens: an optional title above one pill button. Tapping the
 * pill dispatches the pill's onItemSelected methods for ownerId.
 */
class CallToActionView(
    context: Context,
    private val methodsDispatcher: MethodsDispatcher<Method>,
    private val ownerId: String
) : LinearLayout(context) {

    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
    }

    /**
     * Rebinding replaces the previous pill. The element's and the pill's onViewed methods are
     * dispatched on every bind.
     */
    fun bind(element: CallToActionElement) {
        val title = element.title()
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        while (childCount > 1) {
            removeViewAt(1)
        }
        val pillView = PillNavigatorWidgetItemView(ownerId, context, methodsDispatcher, element.callToAction())
        pillView.pillButton.setOnClickListener { pillView.onClicked() }
        addView(pillView)

        methodsDispatcher.dispatchMethods(ownerId, element.onViewed())
        pillView.onViewed()
    }
}
