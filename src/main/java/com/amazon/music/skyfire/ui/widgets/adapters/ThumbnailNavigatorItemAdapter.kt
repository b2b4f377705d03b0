package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.ThumbnailNavigatorItemElement
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * Shows the items of a thumbnail navigator; their binder dispatches their methods under the owner.
 */
class ThumbnailNavigatorItemAdapter(
    val ownerId: String,
    val methodsDispatcher: MethodsDispatcher<Method>,
    bindingProvider: ElementBindingProvider
) : ElementListAdapter<ThumbnailNavigatorItemElement>(bindingProvider)
