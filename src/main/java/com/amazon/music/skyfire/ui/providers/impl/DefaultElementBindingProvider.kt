/*
 * Maps each UI element to a view binder and uses that binder to create, bind and attach Android
 * views. The element's class is checked against an ordered list of element-type/binder-type pairs,
 * and the first pair whose type is assignable wins; a catch-all Element entry sits last. The
 * chosen binder is built by reflection, wired to this provider and the download provider, and
 * cached both by element class and by its list index. That index is also the view type, so an
 * element type must be resolved before createView(viewType, parent) can find its binder.
 */
package com.amazon.music.skyfire.ui.providers.impl

import CoreInterface.v1_0.Element

import Touch.WidgetsInterface.v1_0.CircleHorizontalItemElement
import Touch.WidgetsInterface.v1_0.CollectionHeaderElement
import Touch.WidgetsInterface.v1_0.DescriptiveListingElement
import Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement
import Touch.WidgetsInterface.v1_0.DescriptiveTextWidgetElement
import Touch.WidgetsInterface.v1_0.ExclusiveCarouselElement
import Touch.WidgetsInterface.v1_0.FeaturedBannerElement
import Touch.WidgetsInterface.v1_0.FeaturedCardElement
import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement
import Touch.WidgetsInterface.v1_0.FlexibleTextContainerElement
import Touch.WidgetsInterface.v1_0.FullScreenButtonElement
import Touch.WidgetsInterface.v1_0.FullScreenButtonWidgetElement
import Touch.WidgetsInterface.v1_0.GenericHeaderElement
import Touch.WidgetsInterface.v1_0.HTMLTextElement
import Touch.WidgetsInterface.v1_0.HorizontalItemElement
import Touch.WidgetsInterface.v1_0.IconButtonElement
import Touch.WidgetsInterface.v1_0.InvertedRectangleVerticalItemElement
import Touch.WidgetsInterface.v1_0.LiveStreamBarkerElement
import Touch.WidgetsInterface.v1_0.MessageElement
import Touch.WidgetsInterface.v1_0.NavigationBarSpacerElement
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetElement
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import Touch.WidgetsInterface.v1_0.PlainIconButtonElement
import Touch.WidgetsInterface.v1_0.PlainTextElement
import Touch.WidgetsInterface.v1_0.RefinementButtonElement
import Touch.WidgetsInterface.v1_0.RefinementCollectionElement
import Touch.WidgetsInterface.v1_0.SecondaryGenericHeaderElement
import Touch.WidgetsInterface.v1_0.SectionElement
import Touch.WidgetsInterface.v1_0.SelectionElement
import Touch.WidgetsInterface.v1_0.SelectorElement
import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement
import Touch.WidgetsInterface.v1_0.StaticCarouselHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import Touch.WidgetsInterface.v1_0.ThumbnailNavigatorItemElement
import Touch.WidgetsInterface.v1_0.ThumbnailNavigatorWidgetElement
import Touch.WidgetsInterface.v1_0.VerticalItemElement
import Touch.WidgetsInterface.v1_0.VisualShovelerElement

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.widgets.binders.CircleHorizontalItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.CollectionHeaderBinder
import com.amazon.music.skyfire.ui.widgets.binders.DescriptiveListingBinder
import com.amazon.music.skyfire.ui.widgets.binders.DescriptiveShowcaseBinder
import com.amazon.music.skyfire.ui.widgets.binders.DescriptiveTextBinder
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder
import com.amazon.music.skyfire.ui.widgets.binders.ExclusiveCarouselBinder
import com.amazon.music.skyfire.ui.widgets.binders.FallbackBinder
import com.amazon.music.skyfire.ui.widgets.binders.FeaturedBannerBinder
import com.amazon.music.skyfire.ui.widgets.binders.FeaturedCardBinder
import com.amazon.music.skyfire.ui.widgets.binders.FeaturedShovelerBinder
import com.amazon.music.skyfire.ui.widgets.binders.FlexibleTextContainerBinder
import com.amazon.music.skyfire.ui.widgets.binders.FullScreenButtonBinder
import com.amazon.music.skyfire.ui.widgets.binders.FullScreenButtonWidgetBinder
import com.amazon.music.skyfire.ui.widgets.binders.GenericHeaderBinder
import com.amazon.music.skyfire.ui.widgets.binders.HTMLTextBinder
import com.amazon.music.skyfire.ui.widgets.binders.HorizontalItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.IconButtonBinder
import com.amazon.music.skyfire.ui.widgets.binders.InvertedRectangleVerticalItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.ItemElementBinder
import com.amazon.music.skyfire.ui.widgets.binders.LiveStreamBarkerBinder
import com.amazon.music.skyfire.ui.widgets.binders.MessageBinder
import com.amazon.music.skyfire.ui.widgets.binders.NavigationBarSpacerBinder
import com.amazon.music.skyfire.ui.widgets.binders.PillNavigatorBinder
import com.amazon.music.skyfire.ui.widgets.binders.PillNavigatorItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.PlainIconButtonBinder
import com.amazon.music.skyfire.ui.widgets.binders.PlainTextBinder
import com.amazon.music.skyfire.ui.widgets.binders.RefinementButtonBinder
import com.amazon.music.skyfire.ui.widgets.binders.RefinementCollectionBinder
import com.amazon.music.skyfire.ui.widgets.binders.SecondaryGenericHeaderBinder
import com.amazon.music.skyfire.ui.widgets.binders.SectionBinder
import com.amazon.music.skyfire.ui.widgets.binders.SelectionBinder
import com.amazon.music.skyfire.ui.widgets.binders.SelectorBinder
import com.amazon.music.skyfire.ui.widgets.binders.SpotlightCarouselBinder
import com.amazon.music.skyfire.ui.widgets.binders.StaticCarouselHeaderBinder
import com.amazon.music.skyfire.ui.widgets.binders.TextButtonBinder
import com.amazon.music.skyfire.ui.widgets.binders.ThumbnailNavigatorBinder
import com.amazon.music.skyfire.ui.widgets.binders.ThumbnailNavigatorItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.VerticalItemBinder
import com.amazon.music.skyfire.ui.widgets.binders.VisualListingRowBinder
import com.amazon.music.skyfire.ui.widgets.binders.VisualShovelerBinder
import com.amazon.music.skyfire.ui.widgets.elements.VisualListingRowElement
import com.amazon.music.views.library.styles.StyleSheet

import org.slf4j.LoggerFactory

/**
 * Default implementation of the ElementBindingProvider interface, providing standard view creation and binding
 * for common widget types.
 *
 * This provider maintains a mapping between element types and their corresponding binder types, creating
 * and caching one binder per element type on first use.
 */
open class DefaultElementBindingProvider(
    val userSubscriptionProvider: UserSubscriptionProvider,
    val styleSheetProvider: StyleSheetProvider,
    val downloadProvider: DownloadProvider,
) : ElementBindingProvider {
    companion object {
        /**
         * The log tag is the simple name of the ElementBindingProvider interface, not of this
         * class or a subclass.
         */
        private val logger = LoggerFactory.getLogger(ElementBindingProvider::class.java.simpleName)
    }

    /**
     * Must be set, together with dispatcherContext, before any element-based call can return a
     * binder; while either is null, those calls yield null or do nothing.
     */
    override var context: Context? = null
    override var dispatcherContext: DispatcherContext? = null

    /**
     * Keyed by the exact runtime class of the element, so two subclasses that resolve to the same
     * list entry each get their own BinderSpec and binder instance.
     */
    private val binderCache = mutableMapOf<Class<out Element>, BinderSpec>()
    /**
     * Keyed by list index, which is the view type. Several element classes can share one index,
     * and this map then keeps the spec created most recently for it.
     */
    private val binderIdCache = mutableMapOf<Int, BinderSpec>()

    /** Mapping of element types to binder types */
    private val defaultBinderTypeMap: List<Pair<Class<out Element>, Class<out ElementBinder<*, *>>>> =
        listOf(
            ExclusiveCarouselElement::class.java to ExclusiveCarouselBinder::class.java,
            NavigationBarSpacerElement::class.java to NavigationBarSpacerBinder::class.java,
            FeaturedCardElement::class.java to FeaturedCardBinder::class.java,
            FeaturedBannerElement::class.java to FeaturedBannerBinder::class.java,
            VisualListingRowElement::class.java to VisualListingRowBinder::class.java,
            RefinementButtonElement::class.java to RefinementButtonBinder::class.java,
            RefinementCollectionElement::class.java to RefinementCollectionBinder::class.java,
            FlexibleTextContainerElement::class.java to FlexibleTextContainerBinder::class.java,
            DescriptiveTextWidgetElement::class.java to DescriptiveTextBinder::class.java,
            MessageElement::class.java to MessageBinder::class.java,
            GenericHeaderElement::class.java to GenericHeaderBinder::class.java,
            CollectionHeaderElement::class.java to CollectionHeaderBinder::class.java,
            StaticCarouselHeaderElement::class.java to StaticCarouselHeaderBinder::class.java,
            SecondaryGenericHeaderElement::class.java to SecondaryGenericHeaderBinder::class.java,
            FullScreenButtonWidgetElement::class.java to FullScreenButtonWidgetBinder::class.java,
            FullScreenButtonElement::class.java to FullScreenButtonBinder::class.java,
            HTMLTextElement::class.java to HTMLTextBinder::class.java,
            PlainTextElement::class.java to PlainTextBinder::class.java,
            TextButtonElement::class.java to TextButtonBinder::class.java,
            PlainIconButtonElement::class.java to PlainIconButtonBinder::class.java,
            DescriptiveShowcaseElement::class.java to DescriptiveShowcaseBinder::class.java,
            FeaturedHorizontalShovelerElement::class.java to FeaturedShovelerBinder::class.java,
            VisualShovelerElement::class.java to VisualShovelerBinder::class.java,
            InvertedRectangleVerticalItemElement::class.java to InvertedRectangleVerticalItemBinder::class.java,
            VerticalItemElement::class.java to VerticalItemBinder::class.java,
            CircleHorizontalItemElement::class.java to CircleHorizontalItemBinder::class.java,
            HorizontalItemElement::class.java to HorizontalItemBinder::class.java,
            PillNavigatorWidgetElement::class.java to PillNavigatorBinder::class.java,
            PillNavigatorWidgetItemElement::class.java to PillNavigatorItemBinder::class.java,
            ThumbnailNavigatorWidgetElement::class.java to ThumbnailNavigatorBinder::class.java,
            ThumbnailNavigatorItemElement::class.java to ThumbnailNavigatorItemBinder::class.java,
            SectionElement::class.java to SectionBinder::class.java,
            SelectorElement::class.java to SelectorBinder::class.java,
            SelectionElement::class.java to SelectionBinder::class.java,
            SpotlightCarouselElement::class.java to SpotlightCarouselBinder::class.java,
            LiveStreamBarkerElement::class.java to LiveStreamBarkerBinder::class.java,
            IconButtonElement::class.java to IconButtonBinder::class.java,
            DescriptiveListingElement::class.java to DescriptiveListingBinder::class.java,

            // IMPORTANT: this line must always be last
            Element::class.java to FallbackBinder::class.java,
        )

    /**
     * The stylesheet value must be non-null whenever this is read; otherwise the !! throws a
     * NullPointerException.
     */
    override val styleSheet: StyleSheet
        get() = styleSheetProvider.styleSheet.value!!

    /**
     * Pairs a binder with the position of the list entry it came from; getViewType reports that
     * position as the view type.
     */
    private data class BinderSpec(
        val index: Int,
        val binder: ElementBinder<*, *>
    )

    override fun createView(element: Element, parent: ViewGroup?): View? {
        /**
         * Returns null while context or dispatcherContext is unset, and the safe call then makes
         * this method return null too.
         */
        val binder = getOrCreateBinder(element)
        return binder?.createView(parent)
    }

    override fun createView(viewType: Int, parent: ViewGroup): View {
        // This lookup only finds binders that getBinderSpec has already created. A view type is
        // known only after getViewType, or another element-based call, has resolved an element
        // class to this index. Otherwise the call throws instead of building a binder.
        val binder = binderIdCache[viewType]?.binder
            ?: throw IllegalStateException("Missing binder for type $viewType")
        return binder.createView(parent)
    }

    override fun bind(element: Element, view: View) {
        // Without a binder, for example before the contexts are set, the bind is skipped silently.
        val binder = getOrCreateBinder(element)
        binder?.run {
            binder.bind(element, view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindItem(element: Element, view: View, width: Int) {
        // Only binders that implement ItemElementBinder receive the width; for any other binder,
        // or when none is available, this call does nothing.
        val binder = getOrCreateBinder(element)
        (binder as? ItemElementBinder<Element, View>)?.run {
            binder.bind(element, view, width)
        }
    }

    override fun attachView(element: Element, parent: ViewGroup): View? {
        // The view is appended to the parent through the += extension before bind runs, so the
        // binder always sees a view that already has this parent.
        createView(element, parent)?.also { itemView ->
            parent += itemView
            bind(element, itemView)
            return itemView
        }

        // This is reached only when createView produced no view, which covers the case where
        // context or dispatcherContext is unset.
        return null
    }

    override fun getBinder(element: Element): ElementBinder<Element, View>? =
        getOrCreateBinder(element)


    /** Method allowing the default element mapping to be overridden */
    protected open fun initializeBindingPairs(): List<Pair<Class<out Element>, Class<out ElementBinder<*, *>>>> =
        defaultBinderTypeMap
    /**
     * The lazy delegate defers the open initializeBindingPairs call until the first lookup. A
     * subclass override can therefore use its own properties, which are not yet initialised while
     * this class's constructor runs.
     */
    private val binderTypeMap by lazy { initializeBindingPairs() }

    private fun getBinderSpec(elementType: Class<out Element>): BinderSpec? {
        // A cache hit skips both the list scan and the reflective construction, so each element
        // class costs one scan and one binder instance over the provider's lifetime.
        return binderCache[elementType] ?: run {
            // The first assignable entry wins, so an entry placed before one of its supertypes
            // takes priority over it. In the default list, a class matching none of the 38
            // specific entries stops at index 38, the Element entry, and gets a FallbackBinder.
            val elementId = binderTypeMap.indexOfFirst {
                (type, _) -> type.isAssignableFrom(elementType)
            }.takeIf {
                it != -1
            } ?: run {
                // With the default list this cannot happen, because every element class is
                // assignable to Element. It can only occur when an override of
                // initializeBindingPairs drops the catch-all entry.
                logger.warn("No fallback binder registered for $elementType")
                return null
            }

            // Class.newInstance needs a no-argument constructor on the binder type, and any
            // exception it raises propagates to the caller.
            val binderSpec = binderTypeMap[elementId].second.newInstance().apply {
                // Each binder gets a back-reference to this provider, which lets it reach the
                // stylesheet, the contexts and the other binders.
                bindingProvider = this@DefaultElementBindingProvider
                downloadProvider = this@DefaultElementBindingProvider.downloadProvider
            }.let {
                BinderSpec(elementId, it)
            }

            // Both caches are filled together, so from this point createView(viewType, parent) can
            // resolve this index.
            binderCache[elementType] = binderSpec
            binderIdCache[elementId] = binderSpec
            binderSpec
        }
    }

    /**
     * In the default list, a class matched by the message entry (position 9) maps to view type 9.
     * -1 is returned only when no entry is assignable. Unlike the element-based calls, this does
     * not check context or dispatcherContext, so it creates and caches the binder even while they
     * are unset.
     */
    override fun getViewType(elementType: Class<out Element>): Int = getBinderSpec(elementType)?.index ?: -1

    @Suppress("UNCHECKED_CAST")
    private fun getOrCreateBinder(element: Element): ElementBinder<Element, View>? {
        // Both contexts are checked here, not when a binder is built, so cached binders stay
        // unreachable through this path whenever either context is cleared later.
        return if (context == null || dispatcherContext == null) {
            null
        } else {
            // The cast to ElementBinder<Element, View> is unchecked, so a binder whose element
            // type does not match will only fail later, when it handles the element.
            getBinderSpec(element.javaClass)?.binder as? ElementBinder<Element, View>
        }
    }
}
