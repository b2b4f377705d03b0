/*
 * Runs the search screen: it builds the search bar and result list from a SearchViewModel that is
 * shared across the activity, and turns user input into view-model calls. Data comes back to the
 * screen through Rx streams and LiveData. Action bar state, query text, focus, playback requests
 * and navigation requests are each applied on the main thread. Lifecycle order matters. Injection
 * must happen in onAttach before createViewModel reads the factory. Streams and listeners are
 * wired in onActivityCreated and onStart, and they are torn down in onDestroyView and onDestroy.
 * Click providers declared as properties call into the view model only when a click fires, so they
 * exist before any lifecycle step.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.actionbar.view.BauhausFilterActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer
import com.amazon.mp3.brush.BrushViews
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.featuregate.PCAEvaluator
import com.amazon.mp3.find.intents.SearchEntityTrackingIntentService
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.fragment.contextmenu.ContextMenuItemClickEvent
import com.amazon.mp3.navigation.DeeplinkAware
import com.amazon.mp3.providers.DefaultContentEligibilityProvider
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.providers.SearchBrushRefinementClickListenerProvider
import com.amazon.music.find.providers.SpellCorrectionListenerClickProvider
import com.amazon.music.find.utils.KeyboardUtils
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.find.viewmodels.FindPageGridViewModelContext
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.find.viewmodels.SearchViewModel
import com.amazon.music.find.viewmodels.SearchViewModel.ActionBarState
import com.amazon.music.find.viewmodels.SearchViewModelAware
import com.amazon.music.find.viewmodels.SearchViewModelFactory
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens
import com.amazon.podcast.featuregating.PodcastFeatureGating
import com.amazon.ui.foundations.utils.LayoutParamUtils

import dagger.android.support.AndroidSupportInjection

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SearchBrushFragment :
    BaseBrushFragment<SearchViewModel>(),
    SearchViewModelAware<SearchViewModel>,
    DeeplinkAware {

    /**
     * Set by AndroidSupportInjection in onAttach, and only read later in createViewModel, so the
     * injection must come first.
     */
    @Inject
    lateinit var searchViewModelFactory: SearchViewModelFactory

    /**
     * Background scope for the profile-switch collection; it is cancelled in onDestroy, which ends
     * that otherwise endless StateFlow collection.
     */
    private val defaultScope = CoroutineScope(Dispatchers.Default)
    /**
     * Looked up by class name in the shared provider map; the safe cast leaves this null when no
     * ProfileProvider is registered, and then no profile-switch handling runs.
     */
    private val profileProvider = Providers.providerInstances[ProfileProvider::class.getOriginalClassName()!!] as? ProfileProvider
    /**
     * Null whenever profileProvider is null; collecting on it is then skipped by the safe call.
     */
    private val profileSwitchNotification: StateFlow<String>? =
        profileProvider?.getProfileSwitchNotificationPublisher() as StateFlow<String>?
    private var mMetadataClickListener: SearchMetadataClickListener? = null
    private val featureGateProvider = Providers.get(FeatureGateProvider::class.java)

    override fun shouldSwipeBeEnabled(): Boolean = false

    override fun shouldErrorLayoutBeVisible(): Boolean = false

    override fun setupTouchListener(listener: View.OnTouchListener) {}

    /**
     * Read on every click, scroll and render path, so it always reflects the view model's current
     * mode rather than the mode the fragment was created with.
     */
    val currentMode: SearchExperienceMode
        get() = getViewModel().getExperienceModeOrDefault()

    fun isTrackSearch(): Boolean = getViewModel().getIsTrackSearch()

    override val invalidateRecycleViewDelayedDuration: Long?
        get() = getViewModel().getInvalidateRecycleViewDelayedDuration()

    private fun isOffline(): Boolean {
        return getViewModel().isOffline()
    }

    /**
     * Gives the view model a handler factory whose only handler is a play handler for this page
     * type, with UNKNOWN used when the page type is null; onDestroyView sets it back to null.
     */
    private fun setUpVoiceActionHandler() {
        val uiPageType = getViewModel().getUiPageType() ?: PageType.UNKNOWN
        getViewModel().setVoiceContentMetadataHandlerFactory(
            SearchMetadataHandlerFactory(
                listOf(
                    SearchMetadataPlayHandler(this, uiPageType)
                )
            )
        )
    }

    /**
     * Both views get the same listener: a tap anywhere on the list or background drops search bar
     * focus. The listener returns false so the touch is not consumed, and scrolling and item
     * clicks still work.
     */
    private fun setUpTouchListener() {
        if (mRecyclerView != null && root != null) {
            mRecyclerView.setOnTouchListener(null)
            root.setOnTouchListener(null)
            val listener: View.OnTouchListener = View.OnTouchListener { _, _ ->
                logger.debug("SPL::touchListener")
                clearSearchBarViewFocus()
                false
            }
            mRecyclerView.setOnTouchListener(listener)
            root.setOnTouchListener(listener)
        }
    }

    /**
     * Called from onDestroyView so the views no longer refer to a listener that captures this
     * fragment.
     */
    private fun clearTouchListener() {
        logger.debug("SPL::clearTouchListener")
        mRecyclerView.setOnTouchListener(null)
        root.setOnTouchListener(null)
    }

    /**
     * Focus is gained by calling performSearchButtonClick on the search bar, not by requesting
     * view focus directly. Nothing happens when either the action bar or its search bar is
     * missing.
     */
    private fun requestSearchViewFocus() {
        logger.debug("SPL::requestSearchViewFocus")
        val actionBarView = mActionBarView ?: return
        val findSearchBarView = actionBarView.findSearchBarView ?: return
        logger.debug("SPL::requestSearchViewFocus->requesting focus")
        findSearchBarView.performSearchButtonClick()
    }

    private fun clearSearchBarViewFocus() {
        logger.debug("SPL::clearSearchBarViewFocus")
        mActionBarView?.findSearchBarView?.clearSearchViewFocus()
    }

    /**
     * Picks one hint in priority order: offline first, then the music-and-podcasts hint when
     * podcasts are enabled and the user is not a child user, otherwise the default hint. For
     * example, an offline adult user still sees the offline hint even with podcasts enabled.
     */
    private fun updateQueryHint(bauhausActionBarView: BauhausActionBarView?) {
        val context = context ?: return
        val shouldShowSearchingPodcastQueryHint = PodcastFeatureGating
            .PODCAST.isEnabled && !ChildUserUtil.isChildUser(context)
        val queryHintId = when {
            isOffline() -> R.string.dmusic_prime_search_library_offline_query_hint
            shouldShowSearchingPodcastQueryHint -> R.string.dmusic_prime_search_music_and_podcasts_query_hint
            else -> R.string.dmusic_prime_search_prime_query_hint
        }
        val findSearchBarView = bauhausActionBarView?.findSearchBarView ?: return
        findSearchBarView.setQueryHint(context.getString(queryHintId))
    }

    /**
     * Entry point for every ActionBarState emission; it does nothing while no action bar view
     * exists.
     */
    private fun updateActionBar(actionBarState: ActionBarState) {
        mActionBarView?.apply {
            logger.debug("SPL::updateActionBar. actionBarState=$actionBarState")
            configureActionBar(this, actionBarState)
            configureFindSearchBar(findSearchBarView, actionBarState)
        }
    }

    /**
     * Refinement pills are touched only when the view model wants them, has filter items, and the
     * view is the filter variant. Filters are reassigned only when the pills are being exposed;
     * showExposedRefinements is still called to hide them otherwise.
     */
    private fun configureActionBar(actionBarView: BauhausActionBarView?, actionBarState: ActionBarState) {
        actionBarView?.apply {
            if (actionBarState.showActionBar) {
                showActionBar()
            } else {
                hideActionBar()
            }
            if (actionBarState.updateQueryHint) {
                updateQueryHint(this)
            }
            if (getViewModel().showIvyRefinementPills() && getViewModel().hasFilterItemModels()) {
                (this as? BauhausFilterActionBarView)?.apply {
                    if (actionBarState.showExposedRefinements) {
                        filters = getViewModel().getFilterItemModels()
                    }
                    showExposedRefinements(actionBarState.showExposedRefinements)
                }
            }
        }
    }

    /**
     * Does nothing until a style sheet exists, because styleActionBar needs it. A non-null title
     * switches the bar to title mode with zero right inset; otherwise the search box and clear
     * button are shown with the medium right inset.
     */
    private fun configureFindSearchBar(findActionBarView: FindSearchBarView?, actionBarState: ActionBarState) {
        if (mStyleSheet != null && findActionBarView != null) {
            logger.debug("SPL::update actionBarView start")
            findActionBarView.showBackButton(actionBarState.showBackButton)
            // The button appears only if AlexaUtil allows it globally and the current state asks
            // for it.
            findActionBarView.showAlexaButton(AlexaUtil.shouldShowAlexaButton() && actionBarState.showAlexaButton)
            val title = actionBarState.findSearchBarTitle
            if (title != null) {
                styleActionBar(true)
                findActionBarView.showTitle(title)
            } else {
                styleActionBar()
                findActionBarView.showSearchBox()
                findActionBarView.showClearButton(actionBarState.showClearButton)
            }
            // Without filter items the filter button is left as it was, whatever the state says.
            if (getViewModel().hasFilterItemModels()) {
                findActionBarView.showFilterButton(
                    actionBarState.showFilterButton,
                    actionBarState.activeFilter,
                    actionBarState.showExposedRefinements
                )
            }
            logger.debug("SPL::update actionBarView finish")
        }
    }

    /**
     * Shared by the view model's focus stream and afterRenderingCompleted.
     */
    private fun updateSearchViewFocus(hasFocus: Boolean) {
        when {
            hasFocus -> requestSearchViewFocus()
            else -> clearSearchBarViewFocus()
        }
    }

    /**
     * Runs only when PCAEvaluator reports enabled. A StateFlow emits its current value on
     * collection, so the sync check runs once at start and again on each profile switch. A sync
     * disables the experience, so later emissions find canPerformSync false unless something else
     * re-enables it. The collection runs on Dispatchers.Default, off the main thread.
     */
    private fun handleProfileSwitchNotification() {
        val ctx = context ?: return
        if (PCAEvaluator(ctx).isEnabled()) {
            val searchHistorySyncExperience = context?.let { SearchHistorySyncExperience(it) }
            defaultScope.launch {
                profileSwitchNotification?.collect {
                    searchHistorySyncExperience?.apply {
                        if (canPerformSync()) {
                            getViewModel().syncDefaultProfileHistory()
                            disableSyncExperience()
                        }
                    }
                }
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the observer goes away with the view; the spinner and the
     * list are kept mutually exclusive.
     */
    private fun handleLoadingSpinner() {
        getViewModel().shouldShowLoadingSpinner
            .observe(
                viewLifecycleOwner
            ) { show: Boolean ->
                mLoadingView.visibility = if (show) View.VISIBLE else View.GONE
                mRecyclerView.visibility = if (show) View.GONE else View.VISIBLE
            }
    }

    /**
     * The listeners are the property objects declared below; clearFindSearchBarListeners removes
     * them in onDestroyView.
     */
    private fun setupFindSearchBar() {
        val findSearchBarView = mActionBarView?.findSearchBarView
        if (findSearchBarView != null) {
            findSearchBarView.setSearchViewOnKeyListener(mSearchViewOnKeyListener)
            findSearchBarView.setSearchViewFocusChangeListener(mSearchViewFocusChangeListener)
            findSearchBarView.setSearchViewOnClickListener(mSearchViewOnClickListener)
            findSearchBarView.setBackButtonListener(mBackButtonListener)
            findSearchBarView.setClearImageViewListener(mSearchClearImageViewClickListener)
            findSearchBarView.setFilterButtonListener(mFilterButtonClickListener)
            findSearchBarView.setAlexaButtonListener(mAlexaButtonClickListener)
        }
    }

    /**
     * Hands the search bar's query text stream to the view model; the returned subscription is
     * kept with the base class's disposables.
     */
    private fun handleSearchViewQueryChange() {
        mActionBarView?.findSearchBarView?.apply {
            addDisposable(
                getViewModel().subscribeToSearchViewQueryTextChange(
                    this.getSearchViewQueryTextObservable()
                )
            )
        }
    }

    private fun clearFindSearchBarListeners() {
        val findSearchBarView = mActionBarView?.findSearchBarView
        findSearchBarView?.clearAllListeners()
    }

    /**
     * Deletes expired history only when the eviction check allows it, and records the eviction
     * time only after a delete was issued.
     */
    private fun evictStaleHistoryData() {
        val evictionExperience = context?.let { SearchHistoryDataEvictionExperience(it) }
        evictionExperience?.apply {
            if (canPerformEviction()) {
                getViewModel().deleteExpiredHistory()
                updateLastEvictionTimestamp()
            }
        }
    }

    /**
     * Called from onActivityCreated, and again from onResume when the view model reports no
     * observers on the stream. The work subscribes on the io scheduler and updates views on the
     * main thread.
     */
    private fun handleActionBarState() {
        addDisposable(
            getViewModel()
                .getActionBarState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { actionBarState: ActionBarState ->
                    logger.debug("SPL::handleActionBarState.")
                    updateActionBar(actionBarState)
                }
        )
    }

    /**
     * Pushes query text chosen by the view model back into the search bar, for example after a
     * suggestion is picked.
     */
    private fun handleSearchQueryTextUpdated() {
        addDisposable(
            getViewModel()
                .getSearchQueryTextUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query: String ->
                    logger.debug("SPL::handleSearchQueryTextUpdated. query: $query")
                    val findSearchBarView = mActionBarView?.findSearchBarView
                    findSearchBarView?.setSearchQuery(query, false)
                }
        )
    }

    /**
     * Switches the host to the find tab; the safe cast passes null when the host is not a
     * MusicHomeActivity.
     */
    private fun handleExternalNavigationRequested() {
        addDisposable(
            getViewModel()
                .getExternalNavigationRequested()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    logger.debug("SPL::handleExternalNavigationRequested")
                    SearchTabFragmentHost.selectFindTab(
                        activity as? MusicHomeActivity,
                        null,
                        false,
                        true
                    )
                }
        )
    }

    private fun handleSearchViewFocusUpdated() {
        addDisposable(
            getViewModel()
                .getSearchViewFocusUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visible: Boolean ->
                    logger.debug("SPL::handleSearchViewFocusUpdated. visible: $visible")
                    updateSearchViewFocus(visible)
                }
        )
    }

    /**
     * Plays the list from the given start position through the current metadata click listener;
     * the event is dropped while no listener has been created yet.
     */
    private fun handleContentMetadataPlaybackStateUpdated() {
        addDisposable(
            getViewModel()
                .getContentMetadataPlaybackStateUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state: ContentMetadataPlaybackState ->
                    logger.debug("SPL::handleContentMetadataPlaybackStateUpdated. state: $state")
                    mMetadataClickListener?.playContentMetadata(
                        state.contentMetadataList,
                        state.positionToStart
                    )
                }
        )
    }

    /**
     * With a title the right inset is 0; otherwise it is the sheet's MEDIUM spacer. For example,
     * with a 16 px medium spacer, the margins become 0, 0, 16, 0. Nothing is styled until both the
     * sheet and the action bar exist.
     */
    private fun styleActionBar(matchLeftRightMargins: Boolean = false) {
        val sheet = mStyleSheet
        val actionBarView = mActionBarView
        if (sheet != null && actionBarView != null) {
            logger.debug("SPL::styleActionBar->update actionBarView")
            actionBarView.findSearchBarView?.let {
                logger.debug("SPL::styleActionBar->update searchBarView")
                it.styleFindSearchBarView(sheet)
            }
            val mediumSpacing = sheet.getSpacerInPixels(SpacerKey.MEDIUM)
            val actionInset = if (matchLeftRightMargins) 0 else mediumSpacing
            actionBarView.setSearchBarMargins(0, 0, actionInset, 0)
            actionBarView.addTopMarginToToolBar()
        }
    }

    /**
     * The context must be a FragmentActivity, or the cast throws.
     */
    private fun showFindFilterDialog() {
        logger.debug("SPL::showFindFilterDialog")
        FindFilterDialogFragment.newInstance()
            .show(
                (context as FragmentActivity).supportFragmentManager,
                FindFilterDialogFragment.FRAGMENT_TAG
            )
    }

    /**
     * Sets full width and height with zero top and bottom margins; createBrushViews skips this in
     * SEE_ALL mode.
     */
    private fun resetSwipeRefreshLayoutMargin() = LayoutParamUtils.setLayoutMargins(
        mSwipeRefreshLayout,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        top = 0,
        bottom = 0
    )

    private fun restoreSearchViewClearButton(hasFocus: Boolean) {
        // Passes only when hasFocus is true and a style sheet is set; for example, a focus loss
        // never touches the clear button here.
        if (!(!hasFocus || mStyleSheet == null)) {
            val findSearchBarView = mActionBarView?.findSearchBarView
            if (findSearchBarView != null) {
                logger.debug("SPL::restoreSearchViewClearButton $hasFocus")
                findSearchBarView.showClearButton(true)
            }
        }
    }

    /**
     * Looks one level deep: only link models that sit directly inside a top-level section grid are
     * checked. Any whose target contains "/podcasts", such as "/podcasts/top", are badged as new.
     */
    private fun setPodcastNewBadgeIfNecessary(models: List<BaseViewModel>) {
        models.filterIsInstance<SectionGridViewModel>().flatMap { it.models }
            .filterIsInstance<LinkNavigatorModel>().filter {
                it.target.contains("/podcasts")
            }.forEach { it.shouldShowNewBadge = true }
    }

    private fun getPageUriFromExtras(bundle: Bundle?): String? {
        return bundle?.getString("SEARCH_PAGE_URI_EXTRA")
    }

    /**
     * The stored string must match a constant name exactly; an absent key or an unmatched name
     * both give null.
     */
    private fun getExperienceModeFromExtras(bundle: Bundle?): SearchExperienceMode? {
        val modeName = bundle?.getString("SEARCH_EXPERIENCE_MODE_EXTRA") ?: return null
        return try {
            SearchExperienceMode.valueOf(modeName)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Removing the key from arguments means a later createViewModel call, for example after
     * recreation, does not apply the initial mode a second time.
     */
    private fun markPageAsInitialized(bundle: Bundle?) {
        bundle?.remove("SEARCH_EXPERIENCE_MODE_EXTRA")
    }

    private fun markPageUriAsInitialized(bundle: Bundle?) {
        bundle?.remove("SEARCH_PAGE_URI_EXTRA")
    }

    /**
     * Reacts only to ENTER on key down, so one press runs one search instead of two. Returning
     * false lets the view still handle the key.
     */
    private val mSearchViewOnKeyListener = View.OnKeyListener { _: View, _: Int, event: KeyEvent? ->
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            getViewModel().executeSearchFromQuery()
        }
        false
    }

    /**
     * Every focus change goes to the view model; losing focus also hides the soft keyboard for
     * this view.
     */
    private val mSearchViewFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
        restoreSearchViewClearButton(hasFocus)
        logger.debug("SPL::mSearchViewFocusChangeListener. hasFocus=$hasFocus")
        getViewModel().changeSearchFocus(hasFocus)
        if (!hasFocus) {
            context?.let { KeyboardUtils.hideKeyboard(it, view) }
        }
    }

    private val mSearchViewOnClickListener = View.OnClickListener {
        getViewModel().initiateSearch()
    }

    private val mBackButtonListener: View.OnClickListener = View.OnClickListener {
        getViewModel().goBack()
    }

    /**
     * Clears the visible text first and then the view model's query, so the two stay in step.
     */
    private val mSearchClearImageViewClickListener: View.OnClickListener = View.OnClickListener {
        mActionBarView?.findSearchBarView?.clearSearchQuery()
        getViewModel().clearSearchQuery()
    }

    /**
     * In pill mode the button toggles the exposed refinements, but only on the filter action bar
     * variant. Otherwise it opens the filter dialog and then tells the view model the dialog is
     * open.
     */
    private val mFilterButtonClickListener: View.OnClickListener = View.OnClickListener {
        if (getViewModel().showIvyRefinementPills()) {
            val actionBarView = mActionBarView
            if (actionBarView is BauhausFilterActionBarView) {
                getViewModel().toggleExposedRefinements()
            }
        } else {
            showFindFilterDialog()
            getViewModel().openFilterDialog()
        }
    }

    private val mAlexaButtonClickListener: View.OnClickListener = View.OnClickListener {
        AlexaUtil.triggerAlexa(PageType.BROWSE_SEARCH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.debug("SPL::onCreateView")
        // The base view is cast to ViewGroup, so super must return one. Pull-to-refresh and the
        // empty layout are switched off for this screen.
        root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        mSwipeRefreshLayout.isEnabled = false
        mEmptyLayout.visibility = View.GONE
        // The back key does what the search bar's back button does (view model's goBack).
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getViewModel().goBack()
                }
            }
        )
        return root
    }

    override fun onAttach(context: Context) {
        logger.debug("SPL::onAttach")
        // Injection runs before super.onAttach so searchViewModelFactory is set before the base
        // class can create the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        // super runs first so the view model, recycler view and action bar exist before the wiring
        // below uses them.
        super.onActivityCreated(savedInstanceState)
        setUpVoiceActionHandler()
        setUpTouchListener()
        handleLoadingSpinner()
        handleActionBarState()
        setupFindSearchBar()
        handleProfileSwitchNotification()
    }

    override fun onStart() {
        logger.debug("SPL::onStart")
        // These streams feed views that are visible from onStart onward.
        super.onStart()
        handleSearchQueryTextUpdated()
        handleExternalNavigationRequested()
        handleSearchViewQueryChange()
        handleSearchViewFocusUpdated()
        handleContentMetadataPlaybackStateUpdated()
    }

    override fun onResume() {
        logger.debug("SPL::onResume")
        setBottomBarTab()
        // Re-subscribes only when the action bar stream has lost its observers, which avoids
        // applying each state twice.
        if (!getSearchViewModel().actionBarStateHasObservers()) {
            handleActionBarState()
        }
        // Restyles from the last known state because the stream may not emit again on resume.
        val actionBarState = getSearchViewModel().getCurrentActionBarState()
        if (actionBarState?.findSearchBarTitle != null) {
            styleActionBar(true)
        } else {
            styleActionBar()
        }

        val orientation = requireActivity().resources.configuration.orientation
        val lastForegroundedScreenOrientation = getSearchViewModel().getScreenOrientation()

        // The view model learns the orientation on first resume, and again whenever it differs
        // from the last one seen. For example, a switch from portrait to landscape between resumes
        // reports the new value.
        if (lastForegroundedScreenOrientation == null || lastForegroundedScreenOrientation != orientation) {
            getSearchViewModel().setNewScreenOrientation(orientation)
        }

        super.onResume()
    }

    override fun onStop() {
        logger.debug("SPL::onStop")
        super.onStop()
    }

    override fun onDestroy() {
        logger.debug("SPL::onDestroy")
        defaultScope.cancel()
        super.onDestroy()
    }

    /**
     * History eviction and listener cleanup run before super.onDestroyView, while the action bar
     * and list views are still reachable.
     */
    override fun onDestroyView() {
        logger.debug("SPL::onDestroyView")
        evictStaleHistoryData()
        clearTouchListener()
        clearSearchBarViewFocus()
        clearVoiceContentMetadataHandlerFactory()
        clearFindSearchBarListeners()
        super.onDestroyView()
    }

    /**
     * Drops the voice handler so the view model no longer holds handlers created for this
     * fragment.
     */
    fun clearVoiceContentMetadataHandlerFactory() {
        getViewModel().setVoiceContentMetadataHandlerFactory(null)
    }

    override fun createContextMenuProvider(fragmentActivity: FragmentActivity): BrushContextMenuProvider {
        val libraryStateProvider = mViewModelWrapper.libraryStateProvider
        val pageStateManager = mViewModelWrapper.pageStateManager
        // The click callback tracks a tap only when the clicked item has an action type; it always
        // returns true.
        return SearchContextMenuProvider(
            fragmentActivity,
            this,
            libraryStateProvider,
            pageStateManager,
            { contentMetadata: ContentMetadata?, itemClickEvent: ContextMenuItemClickEvent? ->
                itemClickEvent?.actionType?.let {
                    getViewModel().trackContentMetadataUiClickEvent(
                        currentMode,
                        it,
                        contentMetadata,
                        InteractionType.TAP
                    )
                }
                true
            },
            { getViewModel().getUiPageType() },
            featureGateProvider
        )
    }

    override fun createRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider {
        // With the likes capability the likes provider handles row buttons; otherwise adding to
        // library is tracked as ADD_TRACK_TO_LIBRARY taps.
        return if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            DefaultLikesProvider(
                activity,
                mViewModelWrapper.libraryStateProvider,
                null,
                true,
                getViewModel().getUiPageType()
            )
        } else {
            SearchAddToLibraryProvider(
                activity,
                mViewModelWrapper.libraryStateProvider
            ) { contentMetadata: ContentMetadata? ->
                getViewModel().trackContentMetadataUiClickEvent(
                    currentMode,
                    ActionType.ADD_TRACK_TO_LIBRARY,
                    contentMetadata,
                    InteractionType.TAP
                )
            }
        }
    }

    override fun createViewModel(savedInstanceState: Bundle?): SearchViewModel {
        logger.debug("SPL::createViewModel")
        // The view model is scoped to the activity, so it outlives this fragment and is shared
        // with others in the same activity. The page URI and the initial mode are taken from
        // arguments only when the saved state lacks them. Each key is then removed from arguments,
        // so on a later call the lookup finds nothing and null is passed.
        return ViewModelProvider(requireActivity(), searchViewModelFactory)[SearchViewModel::class.java].apply {
            if (getPageUriFromExtras(savedInstanceState) == null) {
                setPageUri(getPageUriFromExtras(arguments))
                markPageUriAsInitialized(arguments)
            }
            if (getExperienceModeFromExtras(savedInstanceState) == null) {
                setInitialExperienceMode(getExperienceModeFromExtras(arguments))
                markPageAsInitialized(arguments)
            }
        }
    }

    override fun getBrushScrollIdentifier(): String = SearchBrushFragment::class.java.name

    /**
     * Creates a fresh metadata click listener on each call, so playback events always go through
     * the listener bound to the current brush views.
     */
    override fun createBrushViews(pageGridViewModel: PageGridViewModel): BrushViews {
        val uiPageType = getViewModel().getUiPageType() ?: PageType.UNKNOWN
        mMetadataClickListener = SearchMetadataClickListener(
            this,
            uiPageType,
            featureGateProvider
        )

        val brushViews = BrowseViewsFactory.createBrowseViewsV2(
            this,
            mStyleSheet,
            mRecyclerView,
            mContextMenuProvider,
            mFindSeeMoreProvider,
            mMetadataClickListener,
            mFindUriClickProvider,
            mSpellCorrectionClickProvider,
            null,
            mEndlessScrollDataProvider,
            mViewModelWrapper.libraryStateProvider,
            mContentViewManager,
            null,
            mContentEligibilityProvider,
            mRowButtonOnClickProvider,
            null,
            mViewModelWrapper.itemOrdinalProvider,
            uiPageType,
            mEntityTrackingIntentServiceProvider,
            null
        )

        setPodcastNewBadgeIfNecessary(pageGridViewModel.models)
        if (currentMode != SearchExperienceMode.SEE_ALL) {
            resetSwipeRefreshLayoutMargin()
        }
        return brushViews
    }

    /**
     * DEEPLINK errors are logged and the click is still tracked. A null type tries a deep link
     * first and falls back to a brush URI when any exception is thrown. SEARCH_QUERY needs both
     * target and viewId. CLEAR_VIEW needs only a viewId, and other types do nothing.
     */
    private val mFindUriClickProvider: BrushUriClickListenerProvider =
        object : BrushUriClickListenerProvider {
            override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
                when (targetType) {
                    TargetType.DEEPLINK -> {
                        try {
                            handleDeepLink(target)
                        } catch (e: Exception) {
                            logger.error("Unable to handle onClick DEEPLINK target: $target")
                        }
                        trackGenericUiClickEvent(target, viewId)
                    }

                    TargetType.URI -> {
                        handleBrushUri(target, null, null)
                        trackGenericUiClickEvent(target, viewId)
                    }

                    TargetType.SEARCH_QUERY -> {
                        if (viewId != null && target != null) {
                            getViewModel()
                                .executeSearchFromTerm(target, viewId)
                        }
                    }

                    TargetType.CLEAR_VIEW -> {
                        if (viewId != null) {
                            getViewModel().clearSearchHistory()
                        }
                    }

                    null -> {
                        try {
                            handleDeepLink(target)
                        } catch (e: Exception) {
                            handleBrushUri(target, null, null)
                        }
                        trackGenericUiClickEvent(target, viewId)
                    }

                    else -> {}
                }
            }
        }

    /**
     * The uri must be the exact name of an EntityType constant, because valueOf throws for any
     * other string.
     */
    private val mFindSeeMoreProvider: SeeMoreProvider = object : SeeMoreProvider {
        override fun onSeeMoreClick(
            uri: String?,
            viewId: String?,
            nextPageToken: String?
        ) {
            if (uri != null) {
                val type = EntityType.valueOf(uri)
                getViewModel().executeSeeMore(type, viewId, InteractionType.TAP, null)
            }
        }
    }

    override fun createActionBarView(
        fragmentActivity: FragmentActivity,
        actionBarTitle: String?,
        actionBarSubtitle: String?
    ): BauhausActionBarView? {
        // getViewModel is called here, so the view model must already exist when the base class
        // builds the action bar.
        val findSearchBarView = FindSearchBarView(fragmentActivity)
        val bauhausActionBarView = if (getViewModel().showIvyRefinementPills()) {
            BauhausFilterActionBarView(activity, null, false, false, findSearchBarView).apply {
                if (getViewModel().hasFilterItemModels()) {
                    setupActionBarPills(this)
                }
                showFilterButton(false)
                showContextMenuOverflowButton(false)
            }
        } else {
            BauhausActionBarView(activity, null, false, false, findSearchBarView)
        }

        bauhausActionBarView.hideFeedButton()

        // A null layoutTransition stops child views from animating when the bar switches between
        // title, search box and pills.
        bauhausActionBarView.layoutTransition = null

        // Applies the last known state at once, so a newly built bar matches the screen before the
        // next stream emission.
        val actionBarState = getSearchViewModel().getCurrentActionBarState()
        if (actionBarState != null) {
            configureActionBar(bauhausActionBarView, actionBarState)
            configureFindSearchBar(findSearchBarView, actionBarState)
        }

        return bauhausActionBarView
    }

    /**
     * Marks SEARCH as the current bottom bar tab, but only when the bottom bar is enabled.
     */
    protected fun setBottomBarTab() {
        if (BottomNavigationBarContainer.getInstance().isEnabled) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.SEARCH)
        }
    }

    /**
     * Filters are always set on the bar, but the pill adapter is attached only when a style sheet
     * exists, since the pill binder needs it.
     */
    override fun setupActionBarPills(actionBar: BauhausFilterActionBarView) {
        val useObservableRecycler = Feature.use_optimized_observable_browse_views_factory.isEnabled
        val filterItemModels = getViewModel().getFilterItemModels()
        actionBar.filters = filterItemModels
        val styleSheet = mStyleSheet
        if (styleSheet != null) {
            val pillBinder = RefinementPillBinder(
                styleSheet,
                SearchBrushRefinementClickListenerProvider(getViewModel())
            )
            val activity = requireActivity()
            actionBar.setAdapterProvider(
                BaseViewModelAdapterProvider(
                    activity,
                    null,
                    activity.lifecycleScope,
                    useObservableRecycler
                ),
                pillBinder,
                filterItemModels
            )
        }
    }

    private val mSpellCorrectionClickProvider = object : SpellCorrectionListenerClickProvider {
        override fun onClick(linkText: String, spellCorrections: SpellCorrections) {
            getViewModel().executeSearchFromSpellCorrection(linkText, spellCorrections)
        }
    }

    /**
     * Extra pages are loaded only in SEE_ALL mode; the total item count is not used.
     */
    private val mEndlessScrollDataProvider: EndlessScrollDataProvider =
        object : EndlessScrollDataProvider {
            override fun loadMore(page: Int, totalItemsCount: Int) {
                if (currentMode == SearchExperienceMode.SEE_ALL) {
                    getViewModel().fetchSeeMoreNextPage(page)
                }
            }
        }

    private val mContentEligibilityProvider = DefaultContentEligibilityProvider()

    /**
     * Focus changes only when the render context asks for it and also carries a focus value; for
     * example, requestSearchViewFocus true with a null searchViewFocus leaves focus unchanged.
     */
    override fun afterRenderingCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        pageGridViewModelContext?.let {
            if (pageGridViewModelContext.executionContext.requestSearchViewFocus) {
                pageGridViewModelContext.executionContext.searchViewFocus?.let {
                    updateSearchViewFocus(it)
                }
            }
        }
    }

    private val mEntityTrackingIntentServiceProvider = SearchEntityTrackingIntentService()

    override fun getSearchViewModel(): SearchViewModel {
        return getViewModel()
    }

    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    override fun handle(
        uri: Uri,
        launcherTokens: LauncherTokens,
        onComplete: (error: LaunchTargetError?, tokens: LauncherTokens) -> Unit
    ) {
        getViewModel().handleDeeplink(uri, launcherTokens, onComplete)
    }

    fun trackGenericUiClickEvent(target: String?, viewId: String?) {
        getViewModel().trackGenericUiClickEvent(target, viewId)
    }

    fun trackContentMetadataUiClickEvent(
        mode: SearchExperienceMode,
        actionType: ActionType,
        contentMetadata: ContentMetadata?,
        interactionType: InteractionType,
        entityPos: Int?
    ) {
        getViewModel().trackContentMetadataUiClickEvent(
            mode,
            actionType,
            contentMetadata,
            interactionType,
            entityPos
        )
    }

    /**
     * entityPos defaults to null, so callers can omit it.
     */
    fun trackNavigationMetadataUiClickEvent(
        mode: SearchExperienceMode,
        navigationMetadata: NavigationMetadata?,
        interactionType: InteractionType,
        entityPos: Int? = null
    ) {
        getViewModel().trackNavigationMetadataUiClickEvent(
            mode,
            navigationMetadata,
            interactionType,
            entityPos
        )
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SearchBrushFragment::class.java.name)

        @JvmStatic
        fun newInstance(bundle: Bundle?): SearchBrushFragment {
            return SearchBrushFragment().apply {
                arguments = bundle
            }
        }

        @JvmStatic
        fun newInstance(mode: SearchExperienceMode?, extras: Bundle?): SearchBrushFragment {
            val newExtras = if (extras != null) Bundle(extras) else Bundle()
            mode?.let {
                newExtras.putString(
                    "SEARCH_EXPERIENCE_MODE_EXTRA",
                    it.toString()
                )
            }
            return newInstance(newExtras)
        }
    }
}
