package com.amazon.music.find.skyfire.providers

import CoreInterface.v1_0.Element

import Touch.WidgetsInterface.v1_0.SearchBarElement

import com.amazon.music.find.skyfire.binders.SearchBarElementBinder
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultElementBindingProvider
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder

class FindElementBindingProvider(
    userSubscriptionProvider: UserSubscriptionProvider,
    styleSheetProvider: StyleSheetProvider,
    downloadProvider: DownloadProvider
) : DefaultElementBindingProvider(
    userSubscriptionProvider,
    styleSheetProvider,
    downloadProvider
) {
    /**
     * Overriding the parent class to provide an alternative view for search bar.
     * We want to have a Find search bar rather than the default.
     */
    private val findBinderTypePairs = listOf(
        SearchBarElement::class.java to SearchBarElementBinder::class.java
    )

    /**
     * The binding provider facilitates the binding of elements to their view wrappers.
     * For elements using view wrappers, they must be added in this list so that skyfire can interpret
     * elements using the correct view wrapper
     */
    override fun initializeBindingPairs(): List<Pair<Class<out Element>, Class<out ElementBinder<*, *>>>> {
        // The parent's pairs are kept, so default elements still bind; only the listed types get
        // Find binders.
        val bindingPairs = super.initializeBindingPairs()
        // Find pairs come first in the returned list, ahead of the parent's pairs, which may cover
        // the same element types.
        return findBinderTypePairs + bindingPairs
    }
}
