/*
 * Shows the Find browse page: page-model items are rendered as brush views in the recycler view,
 * and a search bar is placed in the activity's action bar. The search bar acts as a button: a key
 * press, a click or gaining focus opens the search tab in search-history mode. initActionBarView
 * creates the search bar, and connectActionBarView (from onActivityCreated) only wires listeners
 * and the Alexa tooltip if that bar already exists. onResume styles the bar and refreshes its
 * hint, and onDestroyView clears listeners and observers. When offline, the list is hidden, the
 * error layout is suppressed and the hint switches to an offline text.
 */
package com.amazon.mp3.catalog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.feed.FeedButton
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.find.view.AlexaTooltipExperience
import com.amazon.mp3.find.view.SearchTabFragmentHost
import com.amazon.mp3.providers.DefaultContextMenuProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.presentation.ActionBarDecorator
import com.amazon.podcast.featuregating.PodcastFeatureGating
import org.slf4j.LoggerFactory

/**
 * Fragment class for the Find Section.
 *
 * The search bar opens the search tab.
 */
class FindBrushFragment : BrushFragment() {

    /**
     * Find Search Bar View.
     */
    private var findSearchBarView: FindSearchBarView? = null

    /**
     * Created in connectActionBarView only when the search bar exists, shown from styleActionBar,
     * and released in onDestroyView.
     */
    private var mAlexaTooltipExperience: AlexaTooltipExperience? = null

    /**
     * Feed Button on Find Action Bar.
     */
    private var mFeedButton: FeedButton? = null

    /**
     * Takes whatever mActionBarView holds when the fragment is constructed; initActionBarView
     * builds a new search bar and action bar only while this is still null.
     */
    private var actionBarView: View? = mActionBarView

    /**
     * The passed listener is ignored; any touch on the list clears the search bar's focus instead.
     */
    override fun setupTouchListener(listener: View.OnTouchListener?) {
        mRecyclerView?.setOnTouchListener { _, _ ->
            updateKeyboardVisibility(false)
            // Returning false leaves the touch unconsumed, so the recycler view still scrolls and
            // handles taps.
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        // Pull-to-refresh stays off on this page, matching shouldSwipeBeEnabled returning false.
        swipeRefreshLayout.isEnabled = false
        return root
    }

    /**
     * Connects the search bar listeners once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        connectActionBarView()
    }

    override fun onDestroyView() {
        mRecyclerView!!.setOnTouchListener(null)
        root!!.setOnTouchListener(null)
        // The search bar field is kept across view teardown, so its focus and listeners are
        // cleared here, and connectActionBarView attaches them again on the next
        // onActivityCreated.
        disconnectActionBarView()
        if (mFeedButton != null) {
            mFeedButton!!.removeObservers(requireActivity())
        }
        // Nulling the button makes initActionBarView build a fresh FeedButton against the kept
        // action bar next time.
        mFeedButton = null
        if (mAlexaTooltipExperience != null) {
            mAlexaTooltipExperience!!.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        // The bottom tab and action bar styling are set before the superclass resume runs.
        setBottomBarTab()
        styleActionBar()
        super.onResume()
    }

    override fun setupBrushViews() {
        val contextMenuProvider = DefaultContextMenuProvider(requireActivity(),
            this,
            mLibraryStateProvider,
            null,
            mPageDataModel.getPageStateManager(),
            featureGateProvider)
        mContextMenuProvider = contextMenuProvider
        val endlessScrollDataProvider: EndlessScrollDataProvider = object : EndlessScrollDataProvider {
            // Only the requested page index is forwarded to the page data model; totalItemsCount
            // is unused.
            override fun loadMore(page: Int, totalItemsCount: Int) {
                mPageDataModel.fetchData(page)
            }
        }

        brushViews = BrowseViewsFactory.createBrowseViewsV2(this,
            styleSheet,
            mRecyclerView,
            contextMenuProvider,
            mSeeMoreProvider,
            mFindUriClickProvider,
            null,
            null,
            endlessScrollDataProvider,
            mLibraryStateProvider,
            mContentViewManager,
            pageType,
            mPageDataModel.followStateUseCase,
            null)
        mLoadingView.visibility = View.GONE
        val models = mPageModel.models
        // Badges are set on the models before createRootView, so the flags are already present
        // when the views are first rendered.
        setPodcastNewBadgeIfNecessary(models)
        brushViews!!.createRootView(UserSubscriptionUtil.getUserSubscription(),
            models,
            mPageModel.tileType,
            mRecyclerView)
        setupLayoutAndScrollPosition()
    }

    override fun getIdentifier(): String {
        return PageType.BROWSE_FIND.metricValue
    }

    override fun initActionBarView() {
        // The search bar and action bar are built once, and the feed button again after each view
        // teardown. Later calls only re-attach and restyle the existing view.
        if (actionBarView == null && getActivity() != null) {
            findSearchBarView = FindSearchBarView(requireActivity())
            findSearchBarView!!.disableSearchViewKeyboard()
            // createActionBarView returns null only when there is no activity, which the enclosing
            // check already rules out.
            actionBarView = createActionBarView() ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
            mFeedButton = FeedButton(actionBarView!!, requireActivity())
            updateQueryHint()
        }
        if (mFeedButton == null && actionBarView != null && getActivity() != null) {
            mFeedButton = FeedButton(actionBarView!!, requireActivity())
        }
        if (getActivity() != null) {
            (getActivity() as MusicHomeActivity).setHeaderView(actionBarView)
            (getActivity() as MusicHomeActivity).restoreHomeButton()
        }
        // Only decorator action bars receive these settings; a plain View is just attached as the
        // header.
        if (actionBarView is ActionBarDecorator) {
            ((actionBarView as ActionBarDecorator)).let {
                it.setBackButtonVisible(false)
                it.addTopMargin()
                    // On Fire OS the feed button is hidden; elsewhere it is shown, and the later
                    // block sets the same visibility again.
                    it.setFeedButtonVisible(!PlatformUtil.isFireOS())
                if (it is ActionBarView) {
                    (actionBarView as ActionBarView).setLogoVisible(true)
                }
                if (!PlatformUtil.isFireOS()) {
                    it.setFeedButtonVisible(true)
                }
            }
        }
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_FIND
    }

    override fun initDefaultViews() {
        initActionBarView()
    }

    override fun setBottomBarTab() {
        SearchTabFragmentHost.setBottomBarTab()
    }

    /**
     * Only LinkNavigatorModels nested inside SectionGridViewModels are examined; top-level links
     * are not. For example, a nested target such as "browse/podcasts/top" contains "/podcasts" and
     * gets the new badge, while "browse/music" does not.
     */
    private fun setPodcastNewBadgeIfNecessary(models: List<BaseViewModel>) {
        // If the page has LinkNavigators for podcasts then all of those should have new badges.
        models.filterIsInstance(SectionGridViewModel::class.java).flatMap { it.models }
            .filterIsInstance(LinkNavigatorModel::class.java).filter { it.target.contains("/podcasts") }
            .forEach { it.shouldShowNewBadge = true }
    }

    /**
     * Shows the keyboard on the search bar or clears the search bar focus.
     *
     * @param isFocused True to show the keyboard
     */
    private fun updateKeyboardVisibility(isFocused: Boolean) {
        // Passing false only clears focus; no keyboard-hiding call is made here.
        if (isFocused) {
            findSearchBarView?.requestFocus()
            findSearchBarView?.showKeyboard()
        } else if (!isFocused) {
            findSearchBarView?.clearFocus()
        }
    }

    private fun updateQueryHint() {
        context?.let {
            // Podcasts count as available only when the feature gate is on and the user is not a
            // child user.
            val isPodcastAvailable = PodcastFeatureGating.PODCAST.isEnabled() && !ChildUserUtil.isChildUser(it)
            // The first matching branch wins, so offline overrides everything. An offline child
            // user gets the offline hint. An online adult with podcasts gated on gets the
            // music-and-podcasts hint. An online child user gets the prime hint.
            val hint = when {
                !ConnectivityUtil.hasAnyInternetConnection(it) -> R.string.dmusic_prime_search_library_offline_query_hint
                isPodcastAvailable -> R.string.dmusic_prime_search_music_and_podcasts_query_hint
                else -> R.string.dmusic_prime_search_prime_query_hint
            }

            // Does nothing if the search bar has not been created yet; with no context, no hint is
            // set at all.
            findSearchBarView?.setQueryHint(it.getString(hint))
        }
    }

    /**
     * Determine if the error layout should be made visible
     *
     * @return True iff the error layout should be visible
     */
    override fun shouldErrorLayoutBeVisible(): Boolean {
        // Without any internet connection the error layout stays hidden.
        return context?.let {
            // Without a context, the decision falls through to the superclass.
            if (!ConnectivityUtil.hasAnyInternetConnection(it)) false else super.shouldErrorLayoutBeVisible()
        } ?: super.shouldErrorLayoutBeVisible()
    }

    override fun handlePageModelUpdate() {
        context?.let {
            // Offline, the list is hidden and the early return skips the superclass update, so new
            // page models are not rendered until an update arrives while connected.
            if (!ConnectivityUtil.hasAnyInternetConnection(it)) {
                mRecyclerView?.visibility = View.GONE
                return
            } else {
                mRecyclerView?.visibility = View.VISIBLE
            }
        }
        // Also reached when there is no context, in which case the list visibility is left as it
        // was.
        super.handlePageModelUpdate()
    }

    private fun disconnectActionBarView() {
        if (findSearchBarView != null) {
            findSearchBarView!!.clearFocus()
            findSearchBarView!!.clearAllListeners()
        }
    }

    private fun goSearch(searchMode: SearchExperienceMode) {
        // If the activity is not a MusicHomeActivity, the safe cast passes null to
        // selectSearchTab.
        SearchTabFragmentHost.selectSearchTab(activity as? MusicHomeActivity, searchMode, null, false, true)
    }

    /**
     * Initialize Find Action Bar View and Keyboard related listeners.
     */
    private fun connectActionBarView() {
        if (findSearchBarView != null) {
            findSearchBarView?.showBackButton(false)
            findSearchBarView?.showFilterButton(false)
            findSearchBarView?.showAlexaButton(AlexaUtil.shouldShowAlexaButton())
            // The keyboard was disabled when the bar was created, so every input path below just
            // jumps to the search tab; returning false leaves the key event unconsumed.
            findSearchBarView?.setSearchViewOnKeyListener(View.OnKeyListener { _, _, _ ->
                goSearch(SearchExperienceMode.SEARCH_HISTORY)
                false
            })
            findSearchBarView?.setSearchViewOnClickListener(View.OnClickListener {
                goSearch(SearchExperienceMode.SEARCH_HISTORY)
            })
            findSearchBarView?.setSearchViewFocusChangeListener(
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goSearch(SearchExperienceMode.SEARCH_HISTORY)
                    }
                })
            findSearchBarView?.setAlexaButtonListener(View.OnClickListener {
                AlexaUtil.triggerAlexa(pageType)
            })
            // A new tooltip experience is created each time this runs with an existing search bar;
            // onDestroyView calls onDestroy on the previous one.
            mAlexaTooltipExperience = AlexaTooltipExperience(requireContext())
        }
    }

    @Suppress("OptionalUnit")
    private fun styleActionBar() {
        // Copies the property into a local so the null check below smart-casts it for the calls
        // inside.
        val styleSheet = styleSheet
        if (styleSheet != null) {
            findSearchBarView?.let {
                it.styleFindSearchBarView(styleSheet)

                // The tooltip is shown only when the Alexa button is visible and a tooltip
                // experience has been created.
                if (AlexaUtil.shouldShowAlexaButton()) {
                    mAlexaTooltipExperience?.showTooltip(it, styleSheet)
                }
            }
        }
        // Margins and the query hint are applied even when there is no style sheet; the margin
        // step then returns without changes.
        styleSearchBarViewMargins()

        // Re-evaluated on every resume, so the hint follows connectivity changes that happened
        // while the page was away.
        updateQueryHint()
    }

    private fun styleSearchBarViewMargins() {
        if (styleSheet != null) {
            if (actionBarView is ActionBarDecorator) {
                // The same medium spacer is used on all four sides of the search bar.
                val spacerInPixels = styleSheet!!.getSpacerInPixels(SpacerKey.MEDIUM)
                val actionBar = actionBarView as ActionBarDecorator
                actionBar.setSearchBarMargins(spacerInPixels, spacerInPixels, spacerInPixels, spacerInPixels)
                actionBar.addTopMargin()
            }
        }
    }

    /**
     * Chooses in order: no activity gives null; the Bauhaus top bar gives a new
     * BauhausActionBarView; otherwise an existing mActionBarView is reused, or a new ActionBarView
     * is built. Both new views receive the search bar.
     */
    private fun createActionBarView(): View? {
        return when {
            activity == null -> null
            isBauhausTopAppBarEnabled() -> BauhausActionBarView(activity, null,
                AmazonApplication.getCapabilities().isCustomerProfileSupported, true, findSearchBarView)
            else -> mActionBarView ?: ActionBarView(activity, null,
                AmazonApplication.getCapabilities().isCustomerProfileSupported, true, findSearchBarView)
        }
    }

    override fun shouldSwipeBeEnabled(): Boolean {
        return false
    }

    private val mFindUriClickProvider: BrushUriClickListenerProvider =
        object : BrushUriClickListenerProvider {
            override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
                // A null target type falls into the else branch.
                when (targetType) {
                    TargetType.DEEPLINK -> {
                        // For explicit deep links a failure is only logged, with no fallback to
                        // brush URI handling.
                        try {
                            handleDeepLink(target)
                        } catch (ex: Exception) {
                            Log.error(TAG, "Unable to handle onClick DEEPLINK target: $target")
                        }
                        setDefaultEvent(target, viewId)
                    }
                    TargetType.URI -> {
                        handleBrushUri(target, null, null, null)
                        setDefaultEvent(target, viewId)
                    }
                    else -> {
                        // For other types a deep link is tried first, and any exception falls back
                        // to treating the target as a brush URI.
                        try {
                            handleDeepLink(target)
                        } catch (ignored: Exception) {
                            handleBrushUri(target, null, null, null)
                        }
                        // Every branch records the tap metric, whether or not the navigation
                        // succeeded.
                        setDefaultEvent(target, viewId)
                    }
                }
            }

            fun setDefaultEvent(target: String?, viewId: String?) {
                // Builds a tap interaction event for the clicked target and view id, stamped with
                // the current wall-clock time in milliseconds.
                val defaultMetricEvent =
                    UiClickEvent.builder(target, viewId)
                        .withInteractionType(InteractionType.TAP)
                        .withEventTime(System.currentTimeMillis())
                        .build()
                MetricsHolder.getManager().handleEvent(defaultMetricEvent)
            }
        }

    companion object {
        private val logger = LoggerFactory.getLogger(FindBrushFragment::class.java.name)
        private val TAG = FindBrushFragment::class.java.simpleName
    }
}
