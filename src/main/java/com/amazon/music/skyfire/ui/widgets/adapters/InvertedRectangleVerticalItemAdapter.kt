package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * The adapter of shovelers of inverted rectangle items; the binding provider gives those items
 * their own binder.
 */
class InvertedRectangleVerticalItemAdapter(
    ownerId: String,
    methodsDispatcher: MethodsDispatcher<Method>,
    bindingProvider: ElementBindingProvider
) : VerticalItemAdapter(ownerId, methodsDispatcher, bindingProvider)
