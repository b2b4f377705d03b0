/*
 * Displays a gallery template held in the base fragment's template value as a vertical list of
 * widget elements over a fading backdrop, or as a message element, an error view or a loading
 * spinner. onCreateView must run first, because it finds the views and creates the backdrop helper
 * that rebind and its helpers use. rebind is the one path that turns the template and the error
 * flag into visibility, action bar, backdrop, adapter contents and swipe-to-refresh state.
 * Incoming methods either set the error flag, splice new widgets into the template and adapter, or
 * append items to the last listing widget.
 */
package com.amazon.music.skyfire.ui.fragment

import CoreInterface.v1_0.Method
import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate
import Touch.GalleryTemplateInterface.v1_0.ImmutableGalleryTemplate
import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod
import Touch.PageInterface.v1_0.AddVerticalItemsToLastWidgetMethod
import Touch.PageInterface.v1_0.AddWidgetsToTemplateMethod
import Touch.WidgetsInterface.v1_0.VisualListingElement
import Touch.WidgetsInterface.v1_0.WidgetElement
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.ktx.setValue
import com.amazon.music.skyfire.ui.ktx.collapseIf
import com.amazon.music.skyfire.ui.ktx.hideIf
import com.amazon.music.skyfire.ui.utils.FadingBackdropHelper
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.adapters.WidgetElementAdapter
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

/**
 * Shows a gallery template: its widgets in a list over a fading backdrop, or its message.
 */
open class GalleryFragment : MusicHomeFragment<GalleryTemplate>() {

    @ViewFinder.AView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @ViewFinder.AView
    private lateinit var mainContent: RecyclerView

    @ViewFinder.AView
    private lateinit var backdrop: ImageView

    @ViewFinder.AView
    private lateinit var spinner: ProgressBar

    @ViewFinder.AView
    private lateinit var errorView: View

    @ViewFinder.AView
    private lateinit var messageContainer: FrameLayout

    /**
     * Set by DisplayGenericErrorMethod or setInErrorState and cleared by onTemplateChanged; rebind
     * reads it to show the error view and hide the backdrop and list.
     */
    private var inErrorState = false
    /**
     * One adapter for the fragment's lifetime; each rebind or widget method replaces its whole
     * list through resetAndNotify.
     */
    private val widgetElementAdapter = WidgetElementAdapter<WidgetElement>()
    /**
     * Assigned only in onCreateView once a stylesheet and context exist; configureCoreComponents
     * uses it.
     */
    private lateinit var fadingBackdropHelper: FadingBackdropHelper

    /**
     * Hook for subclasses, called from the scroll listener added in onCreateView; does nothing by
     * default.
     */
    open fun onContentScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    /**
     * Returns no view when there is no container, stylesheet or context; findViews fills the
     * annotated fields before anything else touches them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = container?.inflate(R.layout.fragment_gallery)?.findViews(this)?.let { view ->
        val stylesheet = getStyleSheet() ?: return@let null
        val context = context ?: return@let null

        fadingBackdropHelper = FadingBackdropHelper(backdrop, mainContent, stylesheet)

        swipeRefreshLayout.apply {
            setColorSchemeResources(android.R.color.white)
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.glass_2))
            // Stays off until rebind enables it for the error state or a template that allows
            // swipe to refresh.
            isEnabled = false
        }
        mainContent.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            widgetElementAdapter.styleSheet = stylesheet
            widgetElementAdapter.elementBindingProvider = elementBindingProvider
            widgetElementAdapter.dispatcherContext = this@GalleryFragment
            adapter = widgetElementAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    onContentScrolled(recyclerView, dx, dy)
                }
            })
        }
        view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActionBarOverlayable)?.let {
            it.setActionBarOverlay(true)
        }

        rebind()
    }

    override fun onDestroyView() {
        (activity as? ActionBarOverlayable)?.let {
            it.setActionBarOverlay(false)
        }
        super.onDestroyView()
    }

    override fun onTemplateChanged() {
        // A new template clears any earlier error before it is shown.
        inErrorState = false
        rebind()
    }

    override fun onHandleMethod(method: Method) {
        when (method) {
            is DisplayGenericErrorMethod -> {
                logger.error(method.toString())
                inErrorState = true
                rebind()
            }
            is AddWidgetsToTemplateMethod -> {
                // Without a template the method is dropped.
                val galleryTemplate = template.value ?: return
                val widgetElements = galleryTemplate.widgetElements()
                val newWidgetElements = updateWidgetList(widgetElements, method)
                // The view model template is overridden first, then the RecyclerView's widget elements are updated
                overrideViewModelTemplate(
                        ImmutableGalleryTemplate.builder().from(galleryTemplate)
                                .widgetElements(newWidgetElements)
                                .build()
                )
                widgetElementAdapter.resetAndNotify(newWidgetElements)
            }
            is AddVerticalItemsToLastWidgetMethod -> {
                val galleryTemplate = template.value ?: return
                // Only succeeds when the last widget is a listing; that element is changed in
                // place, so the template read above already holds the new items when the adapter
                // is refilled.
                if (appendToLastWidget(method)) {
                    configureWidgetAdapter(galleryTemplate)
                    dispatch(method.onViewed())
                }
            }
            else -> super.onHandleMethod(method)
        }
    }

    /**
     * Shows or clears the error state.
     */
    fun setInErrorState(inErrorState: Boolean) {
        this.inErrorState = inErrorState
        rebind()
    }

    /**
     * The action bar shows the navigation bar's header.
     */
    open fun onConfigureActionBar(template: GalleryTemplate) {
        // Null title when the template has no navigation bar element.
        actionBarView.setTitle(template.navigationBarElement()?.primaryHeader())
    }

    protected fun rebind() {
        val galleryTemplate = template.value
        // Any refresh indicator stops, since a rebind follows every fetch result, template change
        // or error.
        swipeRefreshLayout.isRefreshing = false
        backdrop.hideIf(inErrorState)
        // For example, with no template and no error the spinner and backdrop show while the list,
        // message and error view stay hidden.
        spinner.collapseIf(galleryTemplate != null || inErrorState)
        errorView.collapseIf(!inErrorState)
        mainContent.hideIf(galleryTemplate == null || galleryTemplate.messageElement() != null || inErrorState)
        messageContainer.collapseIf(galleryTemplate?.messageElement() == null)

        // With no template, swipe-to-refresh is offered only in the error state, so the customer
        // can fetch again.
        if (galleryTemplate == null) {
            if (inErrorState) {
                initSwipeToRefresh()
            }
            return
        }

        onConfigureActionBar(galleryTemplate)
        configureCoreComponents(galleryTemplate)
        configureWidgetAdapter(galleryTemplate)

        if (galleryTemplate.canSwipeToRefresh()) {
            initSwipeToRefresh()
        } else {
            swipeRefreshLayout.isEnabled = false
        }
    }

    private fun configureCoreComponents(template: GalleryTemplate) {
        val messageElement = template.messageElement()
        // A message element takes the place of the backdrop image; the container is emptied first
        // so repeated rebinds don't stack copies.
        if (messageElement == null) {
            template.backgroundImage()?.let { backgroundImage -> fadingBackdropHelper.setBackdropURL(backgroundImage) }
            return
        }

        messageContainer.run {
            removeAllViews()
            elementBindingProvider.attachView(messageElement, this)
        }
    }

    private fun configureWidgetAdapter(template: GalleryTemplate) {
        val widgetElements = template.widgetElements()
        // Cleared first so a callback from an earlier list doesn't remain when the new last
        // listing has none.
        widgetElementAdapter.onEndOfList = null

        // Only the last VisualListingElement supplies the end-of-list callback; earlier ones are
        // ignored.
        widgetElements.lastOrNull { it is VisualListingElement }?.run {
            val onEndOfWidget = (this as VisualListingElement).onEndOfWidget()
            if (onEndOfWidget != null) {
                widgetElementAdapter.onEndOfList = onEndOfWidget
            }
        }
        widgetElementAdapter.resetAndNotify(widgetElements)
    }

    private fun updateWidgetList(
            widgetElements: List<WidgetElement>,
            method: AddWidgetsToTemplateMethod
    ): List<WidgetElement> {
        // Example: existing [A,B,C], method widgets [B,D], target "A". Without replace, B is
        // dropped as a duplicate and D goes after A: [A,D,B,C]. With replace, the old B is removed
        // and [B,D] goes after A: [A,B,D,C].
        val listOfWidgetIds = widgetElements.map { it.widgetId() }.toSet()
        val newWidgetElements = if (!method.shouldReplaceExistingWidgets()) {
            method.widgets().filter { !listOfWidgetIds.contains(it.widgetId()) }
        } else {
            method.widgets()
        }

        val updatedWidgetElements = widgetElements
                .filter {
                    !method.shouldReplaceExistingWidgets() || !method.widgets().map { elements -> elements.widgetId() }.toSet().contains(it.widgetId())
                }.toMutableList()

        // An unknown target id appends the new widgets at the end; an empty one puts them at the
        // front.
        val insertionIndex = when {
            // Insert at front of the list
            method.widgetId() == "" -> 0
            // If unable to identify method.widgetId index, insert to the end of the list, otherwise insert after index
            else -> with(updatedWidgetElements.indexOfFirst { it.widgetId() == method.widgetId() }) {
                if (this < 0) updatedWidgetElements.size else this + 1
            }
        }
        updatedWidgetElements.addAll(insertionIndex, newWidgetElements)
        return updatedWidgetElements
    }

    private fun initSwipeToRefresh() {
        // Pulling to refresh asks for the template's initial methods again.
        swipeRefreshLayout.setOnRefreshListener { fetchInitialMethods() }
        swipeRefreshLayout.isEnabled = true
    }

    private fun appendToLastWidget(method: AddVerticalItemsToLastWidgetMethod): Boolean {
        val galleryTemplate = template.value ?: return false
        val lastWidgetElement = galleryTemplate.widgetElements().lastOrNull()

        // Returns false when the last widget isn't a listing, even if an earlier widget is one.
        val lastWidgetWithItems = lastWidgetElement as? VisualListingElement ?: return false
        val newItems = lastWidgetWithItems.items().toMutableList().apply {
            addAll(method.items())
        }
        // The element is changed by field name, in place, so no new template is built.
        lastWidgetWithItems.setValue("items", newItems)
        // The method's callback replaces the old one; when it is null, configureWidgetAdapter
        // leaves the adapter with no end-of-list callback.
        lastWidgetWithItems.setValue("onEndOfWidget", method.onEndOfWidget())
        return true
    }
}
