/*
 * Extends the default element-to-binder registry with three explore widget types. Event header,
 * retail header and color option elements each get their own binder alongside the inherited pairs.
 */
package com.amazon.music.explore.providers.impl

import CoreInterface.v1_0.Element

import Touch.WidgetsInterface.v1_0.ColorOptionsElement
import Touch.WidgetsInterface.v1_0.EventHeaderElement
import Touch.WidgetsInterface.v1_0.RetailHeaderElement

import com.amazon.music.explore.widgets.binders.ColorOptionsBinder
import com.amazon.music.explore.widgets.binders.EventHeaderBinder
import com.amazon.music.explore.widgets.binders.RetailHeaderBinder
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultElementBindingProvider
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder

class ExploreElementBindingProvider(
    userSubscriptionProvider: UserSubscriptionProvider,
    styleSheetProvider: StyleSheetProvider,
    downloadProvider: DownloadProvider
) : DefaultElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider) {
    /**
     * Each pair maps an element class to the binder class used for it, so adding an explore widget
     * means adding a pair here.
     */
    private val exploreBinderTypeMap: List<Pair<Class<out Element?>, Class<out ElementBinder<*, *>?>>> =
        listOf(
            EventHeaderElement::class.java to EventHeaderBinder::class.java,
            RetailHeaderElement::class.java to RetailHeaderBinder::class.java,
            ColorOptionsElement::class.java to ColorOptionsBinder::class.java
        )

    /**
     * Builds a new list on each call, with the explore pairs ahead of the inherited ones. If a
     * base pair names the same element class, both pairs appear in the result.
     */
    override fun initializeBindingPairs(): List<Pair<Class<out Element?>, Class<out ElementBinder<*, *>?>>> =
        exploreBinderTypeMap + super.initializeBindingPairs()
}
