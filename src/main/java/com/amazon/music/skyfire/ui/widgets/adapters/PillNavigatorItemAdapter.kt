package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * Shows the pills of a pill navigator; their binder dispatches their methods under the owner.
 */
class PillNavigatorItemAdapter(
    val ownerId: String,
    val methodsDispatcher: MethodsDispatcher<Method>,
    bindingProvider: ElementBindingProvider
) : ElementListAdapter<PillNavigatorWidgetItemElement>(bindingProvider)
