/*
 * Base for binders that build an Android view and fill it from an element: createView makes the
 * view, bind populates it, and createAndBind runs the two in that order on the new view. The
 * attach and detach hooks do nothing unless overridden. Both providers are lateinit and must be
 * assigned before any accessor is read. Each accessor that unwraps with !! throws when that value
 * is null.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import CoreInterface.v1_0.Element
import CoreInterface.v1_0.Method

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.views.library.styles.StyleSheet

abstract class ElementBinder<E : Element, V : View> {
    abstract fun createView(parent: ViewGroup?): V
    abstract fun bind(element: E, view: V)

    fun createAndBind(element: E, parent: ViewGroup?): V {
        return createView(parent).apply { bind(element, this) }
    }

    open fun onAttached(element: E, view: V) { }
    open fun onDetached(element: E, view: V) { }

    lateinit var bindingProvider: ElementBindingProvider
    lateinit var downloadProvider: DownloadProvider

    // Convenience
    val context: Context get() = bindingProvider.context!!
    val dispatcherContext: DispatcherContext?
        get() = bindingProvider.dispatcherContext
    val methodsDispatcher: MethodsDispatcher<Method>
        get() = dispatcherContext?.skyFireApplication!!
    val ownerId: String
        get() = dispatcherContext?.listenerId!!
    val styleSheet: StyleSheet get() = bindingProvider.styleSheet
}
