/*
 * Declares how template elements become views: create a view from an element or a view type, bind
 * element data onto a view, and look up binders and view types.
 */
package com.amazon.music.skyfire.ui.providers

import CoreInterface.v1_0.Element
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Creates and binds the views of template elements.
 */
interface ElementBindingProvider {
    var context: Context?
    var dispatcherContext: DispatcherContext?
    val styleSheet: StyleSheet

    /**
     * Returns null when no view can be made for the element, whereas the view-type overload always
     * returns a view.
     */
    fun createView(element: Element, parent: ViewGroup?): View?

    fun createView(viewType: Int, parent: ViewGroup): View

    fun bind(element: Element, view: View)

    fun bindItem(element: Element, view: View, width: Int)

    fun attachView(element: Element, parent: ViewGroup): View?

    fun getBinder(element: Element): ElementBinder<Element, View>?

    fun getViewType(elementType: Class<out Element>): Int
}
