/*
 * Subclasses supply the metric page types and loadPage. This base builds the view, waits until
 * both the style sheet and the page have arrived, and renders. Rendering starts again each time
 * either one changes. Taps on links or "see more" become a navigation request carrying the widget
 * id under EXTRA_WIDGET_ID, which the detail page reads back. Back handling is added only where
 * exitsOnBack is true. That callback and the page observer are tied to the view's lifecycle.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.mp3.auto.playback.CarModeContentMetadataOnClickListener
import com.amazon.mp3.auto.playback.ContentMetadataPlaybackHandler
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.playback.presets.CarModeQueueManager
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.SeeMoreProvider

/**
 * A car mode page of brush content (home, detail, podcast episodes): the page comes from the
 * activity's [CarModeBrushViewModel], a tap on content plays it, a tap on a link or "see more"
 * opens its detail page.
 */
abstract class CarModePageFragment : CarModeBaseFragment() {
    /**
     * Scoped to the activity, so every car mode page shares one view model and its per-key page
     * cache. Returning to a page reuses the LiveData already fetched.
     */
    protected val viewModel by activityViewModels<CarModeBrushViewModel>()
    /**
     * Set in onCreateView. render only runs after onViewCreated, so it is always set by then.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until loadPage first delivers; render does nothing while it is null.
     */
    private var page: PageGridViewModel? = null

    /**
     * Used for the page view event and for building and clicking the browse views.
     */
    protected abstract val pageType: PageType
    protected abstract val playbackPageType: PlaybackPageType

    /** True on the landing pages, where back is a user exit from car mode. */
    protected open val exitsOnBack: Boolean = false

    /** The page shown, read once the view exists. */
    protected abstract fun loadPage(): LiveData<PageGridViewModel>

    /**
     * Falls back to the view id when no uri is given. For example, uri null and viewId "w1" opens
     * the detail page of "w1". The next page token is ignored.
     */
    private val seeMoreProvider = object : SeeMoreProvider {
        override fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?) {
            openDetailPage(uri ?: viewId)
        }
    }

    /**
     * The target alone is taken as the widget id to open; the view id and target type are ignored.
     */
    private val uriClickProvider = object : BrushUriClickListenerProvider {
        override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
            openDetailPage(target)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The base class's root is the bare RecyclerView, filling its parent.
        root = recyclerView
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new style sheet re-renders the page with it. The subscription goes into the base
        // class's subscriptions.
        subscriptions.add(StyleSheetProvider.getStyleSheetObservable().subscribe {
            styleSheet = it
            render()
        })
        // Because the observer is tied to viewLifecycleOwner, it stops with the view. A recreated
        // view gets the latest page again from the shared LiveData.
        loadPage().observe(viewLifecycleOwner) {
            page = it
            render()
        }
        if (exitsOnBack) {
            // Registered against the view lifecycle, so it is removed with the view. Back then
            // calls handleExitClick instead of popping the fragment.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleExitClick()
                    }
                })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sent from onActivityCreated, so the page view is reported once each time the fragment's
        // activity is created.
        AutoUiEventUtil.sendUiPageViewEvent(pageType, ExperienceMode.CAR_MODE)
    }

    /** Lays the page out once both the page and the style sheet are known. */
    private fun render() {
        // Returns early until both inputs exist, whichever arrives first.
        val styleSheet = styleSheet ?: return
        val page = page ?: return
        // A new queue manager and handlers are built on every render. One queue manager is shared
        // by the playback handler and the click listener.
        val queueManager = CarModeQueueManager()
        val playbackHandler = ContentMetadataPlaybackHandler(
            requireContext(), pageType, playbackPageType, ExperienceMode.CAR_MODE, queueManager)
        val clickListener = CarModeContentMetadataOnClickListener(
            this, pageType, playbackPageType, playbackHandler, queueManager)
        // Rebuilds the whole page into recyclerView from the current page models and tile type.
        BrowseViewsFactory.createBrowseViewsV2(this, styleSheet, pageType, seeMoreProvider, clickListener, uriClickProvider, ContentViewManager())
            .createRootView(UserSubscriptionUtil.getUserSubscription(), page.models, page.tileType, recyclerView)
    }

    private fun openDetailPage(widgetId: String?) {
        // With no id there is nothing to open, so only a warning is logged. If no navigation
        // listener is attached, the tap also does nothing.
        if (widgetId == null) {
            Log.warning(TAG, "No detail page to open")
            return
        }
        val data = Bundle()
        data.putString(EXTRA_WIDGET_ID, widgetId)
        getNavigationListener()?.navigateTo(CarModeAction.SHOW_DETAIL_PAGE, data)
    }

    companion object {
        private val TAG = CarModePageFragment::class.java.simpleName
        /**
         * Argument keys: the detail page reads the widget id, and the podcast episode list reads
         * the show id.
         */
        const val EXTRA_WIDGET_ID = "WIDGET_ID"
        const val EXTRA_PODCAST_SHOW_ID = "PODCAST_SHOW_ID"
    }
}
