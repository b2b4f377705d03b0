/*
 * Hosts the search screen and keeps its action bar in step with an activity-scoped
 * SearchHostViewModel. After injection, createViewModel seeds the view model from the fragment
 * arguments, and createActionBarView builds either a filter action bar or a plain one and applies
 * the initial state. Listeners on the search bar send typing, clicks, focus and key presses to the
 * view model. The view model's Rx streams are observed on the main thread and applied back to the
 * bar. Subscriptions start in onActivityCreated and onStart, and onDestroyView detaches the bar's
 * listeners.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.actionbar.view.BauhausFilterActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.music.find.utils.KeyboardUtils
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.find.viewmodels.FindPageGridViewModelContext
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.find.viewmodels.SearchHostViewModel
import com.amazon.music.find.viewmodels.SearchHostViewModelFactory
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.RefinementClickListenerProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.podcast.featuregating.PodcastFeatureGating
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SearchHostFragment : BaseHostFragment<SearchHostViewModel>() {
    /**
     * A lateinit factory is set by the inject call in onAttach, and createViewModel relies on it;
     * reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var searchViewModelFactory: SearchHostViewModelFactory

    /**
     * Gaining focus restores the clear button, and every change is reported to the view model.
     * Losing focus also hides the keyboard, unless the fragment has no context.
     */
    private val mSearchViewFocusChangeListener =
        View.OnFocusChangeListener { v, hasFocus ->
            restoreSearchViewClearButton(hasFocus)
            logger.debug("SPL::mSearchViewFocusChangeListener. hasFocus=$hasFocus")
            searchViewModel.changeSearchFocus(hasFocus)
            if (!hasFocus) {
                context?.let { ctx ->
                    KeyboardUtils.hideKeyboard(ctx, v)
                }
            }
        }

    private val mBackButtonListener: View.OnClickListener = View.OnClickListener { _ ->
        searchViewModel.goBack()
    }

    private val mSearchViewOnClickListener = View.OnClickListener { _ ->
        searchViewModel.initiateSearch()
    }

    /**
     * The bar's text is cleared first and then the view model's query, so both hold an empty
     * query. The view step is skipped when there is no action bar.
     */
    private val mSearchClearImageViewClickListener: View.OnClickListener = View.OnClickListener { _ ->
        mActionBarView?.let {
            it.findSearchBarView?.clearSearchQuery()
        }
        searchViewModel.clearSearchQuery()
    }

    /**
     * Only ENTER on key-down runs a search, so the matching key-up does not start a second one.
     * Returning false never consumes the event, so the view's own key handling still runs.
     */
    private val mSearchViewOnKeyListener: View.OnKeyListener = View.OnKeyListener { _, _, event ->
        event?.let { evt ->
            if (evt.keyCode == KeyEvent.KEYCODE_ENTER && evt.action == KeyEvent.ACTION_DOWN) {
                searchViewModel.executeSearchFromQuery()
            }
        }
        false
    }

    /**
     * A pill toggles a filter only for non-collection content whose item model has a browseId. A
     * collection pill, or a null anywhere in that chain, makes the click do nothing.
     */
    private val mRefinementClickListenerProvider: RefinementClickListenerProvider = object : RefinementClickListenerProvider {
        override fun onClick(model: RefinementPillModel, view: View?) {
            model.content?.let {
                if (!it.isCollection) {
                    it.itemModel?.let {
                        it.browseId?.let { filterSelectionId ->
                            searchViewModel.toggleFilterSelection(filterSelectionId)
                        }
                    }
                }
            }
        }
    }

    /**
     * This needs the same two conditions under which createActionBarView builds a
     * BauhausFilterActionBarView: Ivy pills on and a filter-variant bar.
     */
    private val mFilterButtonClickListener = View.OnClickListener {
        if (searchViewModel.showIvyRefinementPills()) {
            val actionBar = mActionBarView
            if (actionBar is BauhausFilterActionBarView) {
                searchViewModel.toggleExposedRefinements()
            }
        }
    }

    /**
     * Read from the view model on each access and never cached, so the query hint reflects the
     * current connectivity state.
     */
    private val isOffline: Boolean
        get() {
            return searchViewModel.isOffline()
        }

    /**
     * Focus is gained by simulating a click on the search button rather than by calling
     * requestFocus. Without an action bar or search bar view it does nothing.
     */
    private fun requestSearchViewFocus() {
        logger.debug("SPL::requestSearchViewFocus")
        mActionBarView?.let {
            it.findSearchBarView?.let { sv ->
                logger.debug("SPL::requestSearchViewFocus->requesting focus")
                sv.performSearchButtonClick()
            }
        }
    }

    private fun clearSearchBarViewFocus() {
        logger.debug("SPL::clearSearchBarViewFocus")
        mActionBarView?.let {
            it.findSearchBarView?.clearSearchViewFocus()
        }
    }

    /**
     * Offline wins over everything; for example, offline with podcasts enabled still shows the
     * offline hint. The podcast hint needs the gate on and a user who is not a child. Nothing
     * happens while the fragment has no context.
     */
    private fun updateQueryHint(actionBar: BauhausActionBarView) {
        context?.let { ctx ->
            val isPodcastEnabled = PodcastFeatureGating.PODCAST.isEnabled && !ChildUserUtil.isChildUser(ctx)
            val queryHintResId = if (isOffline) {
                R.string.dmusic_prime_search_library_offline_query_hint
            } else if (isPodcastEnabled) {
                R.string.dmusic_prime_search_music_and_podcasts_query_hint
            } else {
                R.string.dmusic_prime_search_prime_query_hint
            }
            actionBar.findSearchBarView?.setQueryHint(ctx.getString(queryHintResId))
        }
    }

    /**
     * States that arrive before the action bar exists are dropped, not queued.
     */
    private fun updateActionBar(actionBarState: SearchHostViewModel.ActionBarState) {
        mActionBarView?.let {
            logger.debug("SPL::updateActionBar. actionBarState=$actionBarState")
            configureActionBar(it, actionBarState)
            configureFindSearchBar(it.findSearchBarView, actionBarState)
        }
    }

    /**
     * Filters are reassigned only when refinements are being exposed, and the visibility is set
     * afterwards. For a plain BauhausActionBarView the safe cast fails and the refinement part is
     * skipped.
     */
    private fun configureActionBar(actionBar: BauhausActionBarView, actionBarState: SearchHostViewModel.ActionBarState) {
        if (actionBarState.showActionBar) {
            actionBar.showActionBar()
        } else {
            actionBar.hideActionBar()
        }
        if (actionBarState.updateQueryHint) {
            updateQueryHint(actionBar)
        }
        if (searchViewModel.showIvyRefinementPills() && searchViewModel.hasFilterItemModels()) {
            (actionBar as? BauhausFilterActionBarView)?.let {
                if (actionBarState.showExposedRefinements) {
                    it.filters = searchViewModel.getFilterItemModels()
                }
                it.showExposedRefinements(actionBarState.showExposedRefinements)
            }
        }
    }

    /**
     * The whole update is skipped while there is no style sheet. The Alexa button needs both
     * AlexaUtil and the state to allow it. The clear button is applied only in search-box mode,
     * and the filter button only when filter models exist.
     */
    private fun configureFindSearchBar(findActionBarView: FindSearchBarView?, actionBarState: SearchHostViewModel.ActionBarState) {
        mStyleSheet?.let { styleSheet ->
            findActionBarView?.let {
                logger.debug("SPL::update actionBarView start")
                it.showBackButton(actionBarState.showBackButton)
                it.showAlexaButton(
                    if (AlexaUtil.shouldShowAlexaButton()) actionBarState.showAlexaButton else false
                )
                val findSearchBarTitle = actionBarState.findSearchBarTitle
                if (findSearchBarTitle != null) {
                    // with a title, the left/right margins are stripped
                    styleActionBar(true)
                    it.showTitle(findSearchBarTitle)
                } else {
                    styleActionBar()
                    it.showSearchBox()
                    it.showClearButton(actionBarState.showClearButton)
                }
                if (searchViewModel.hasFilterItemModels()) {
                    it.showFilterButton(
                        actionBarState.showFilterButton,
                        actionBarState.activeFilter,
                        actionBarState.showExposedRefinements
                    )
                }
                logger.debug("SPL::update actionBarView finish")
            }
        }
    }

    private fun updateSearchViewFocus(focus: Boolean) {
        if (focus) {
            requestSearchViewFocus()
        } else {
            clearSearchBarViewFocus()
        }
    }

    /**
     * Called from onActivityCreated; clearFindSearchBarListeners in onDestroyView removes what
     * this attaches.
     */
    private fun setupFindSearchBar() {
        mActionBarView?.let {
            it.findSearchBarView?.let { sv ->
                sv.setSearchViewOnKeyListener(mSearchViewOnKeyListener)
                sv.setSearchViewFocusChangeListener(mSearchViewFocusChangeListener)
                sv.setSearchViewOnClickListener(mSearchViewOnClickListener)
                sv.setBackButtonListener(mBackButtonListener)
                sv.setClearImageViewListener(mSearchClearImageViewClickListener)
                sv.setFilterButtonListener(mFilterButtonClickListener)
            }
        }
    }

    /**
     * The view model subscribes to the bar's query-text observable, and the returned disposable is
     * registered with addDisposable.
     */
    private fun handleSearchViewQueryChange() {
        mActionBarView?.let {
            it.findSearchBarView?.let {
                addDisposable(
                    searchViewModel.subscribeToSearchViewQueryTextChange(it.getSearchViewQueryTextObservable())
                )
            }
        }
    }

    private fun clearFindSearchBarListeners() {
        mActionBarView?.let {
            it.findSearchBarView?.let { sv ->
                sv.clearAllListeners()
            }
        }
    }

    /**
     * Work is subscribed on the io scheduler, but results are delivered on the main thread because
     * updateActionBar touches views. Besides onActivityCreated, onResume calls this again when the
     * stream has no observers.
     */
    private fun handleActionBarState() {
        addDisposable(
            searchViewModel.getActionBarState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s: SearchHostViewModel.ActionBarState ->
                    logger.debug("SPL::handleActionBarState.")
                    updateActionBar(s)
                })
    }

    /**
     * Query text chosen by the view model, such as a suggestion, is written back into the search
     * bar view.
     */
    private fun handleSearchQueryTextUpdated() {
        addDisposable(
            searchViewModel.getSearchQueryTextUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query ->
                    logger.debug("SPL::handleSearchQueryTextUpdated. query: $query")

                    mActionBarView?.let {
                        it.findSearchBarView?.let { sv ->
                            sv.setSearchQuery(query, false)
                        }
                    }
                }
        )
    }

    /**
     * Each emission selects the find tab. If the activity is not a MusicHomeActivity, the cast
     * yields null and null is passed on.
     */
    private fun handleExternalNavigationRequested() {
        addDisposable(
            searchViewModel.getExternalNavigationRequested()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    logger.debug("SPL::handleExternalNavigationRequested")
                    val bottomNavActivity = activity as? MusicHomeActivity
                    SearchTabFragmentHost.selectFindTab(bottomNavActivity, null, false, true)
                }
        )
    }

    /**
     * Each emitted value is routed to updateSearchViewFocus: true requests focus, false clears it.
     */
    private fun handleSearchViewFocusUpdated() {
        addDisposable(
            searchViewModel.getSearchViewFocusUpdated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visible: Boolean ->
                    logger.debug("SPL::handleSearchViewFocusUpdated. visible: $visible")
                    updateSearchViewFocus(visible)
                }
        )
    }

    /**
     * Needs both a style sheet and an action bar. With matchLeftRightMargins true the margin is 0;
     * otherwise it is the MEDIUM spacer in pixels. That value goes in the third argument of
     * setSearchBarMargins and the other three get 0. A top margin is then added to the toolbar.
     */
    private fun styleActionBar(matchLeftRightMargins: Boolean = false) {
        mStyleSheet?.let { styleSheet ->
            mActionBarView?.let { actionBar ->
                logger.debug("SPL::styleActionBar->update actionBarView")
                actionBar.findSearchBarView?.let {
                    logger.debug("SPL::styleActionBar->update searchBarView")
                    it.styleFindSearchBarView(styleSheet)
                }
                val leftRightMargins = if (matchLeftRightMargins) {
                    0
                } else {
                    styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
                }
                actionBar.setSearchBarMargins(0, 0, leftRightMargins, 0)
                actionBar.addTopMarginToToolBar()
            }
        }
    }

    /**
     * Only focus gain with a style sheet present shows the clear button; losing focus leaves the
     * button as it was.
     */
    private fun restoreSearchViewClearButton(hasFocus: Boolean) {
        if (hasFocus && mStyleSheet != null) {
            mActionBarView?.let {
                it.findSearchBarView?.let { sv ->
                    logger.debug("SPL::restoreSearchViewClearButton $hasFocus")
                    sv.showClearButton(true)
                }
            }
        }
    }

    private fun getPageUriFromExtras(extras: Bundle?): String? {
        return extras?.getString("SEARCH_PAGE_URI_EXTRA")
    }

    /**
     * An unknown name such as "FOO" makes enumValueOf throw IllegalArgumentException, which is
     * caught and turned into null, as is a missing key or bundle.
     */
    private fun getExperienceModeFromExtras(extras: Bundle?): SearchExperienceMode? {
        val experienceMode = extras?.getString("SEARCH_EXPERIENCE_MODE_EXTRA")
        return experienceMode?.let {
            try {
                enumValueOf<SearchExperienceMode>(it)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * The key is removed from the arguments so that later createViewModel calls do not apply the
     * experience mode again.
     */
    private fun markPageAsInitialized(extras: Bundle?) {
        extras?.remove("SEARCH_EXPERIENCE_MODE_EXTRA")
    }

    private fun markPageUriAsInitialized(extras: Bundle?) {
        extras?.remove("SEARCH_PAGE_URI_EXTRA")
    }

    /**
     * The cast assumes the base view is a ViewGroup; any other result, including null, throws
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.debug("SPL::onCreateView")
        root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        return root
    }

    /**
     * Injection runs before super.onAttach, as Dagger's Android support expects, so the factory is
     * ready before later lifecycle calls.
     */
    override fun onAttach(context: Context) {
        logger.debug("SPL::onAttach")
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The state subscription is made before the listeners are wired, and both follow super, which
     * runs after createViewModel and createActionBarView in a typical base flow.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        handleActionBarState()

        // set up the listeners on the action bar
        setupFindSearchBar()
    }

    /**
     * These four subscriptions are made on every start and are registered through addDisposable.
     */
    override fun onStart() {
        logger.debug("SPL::onStart")
        super.onStart()
        handleSearchQueryTextUpdated()
        handleExternalNavigationRequested()
        handleSearchViewQueryChange()
        handleSearchViewFocusUpdated()
    }

    /**
     * Runs before super.onResume: it marks the search tab, makes sure action bar state is
     * observed, and then restyles the margins from the current experience mode's state.
     */
    override fun onResume() {
        logger.debug("SPL::onResume")
        setBottomBarTab()

        // avoid adding duplicate subscriptions if one exists already
        if (!searchViewModel.actionBarStateHasObservers()) {
            handleActionBarState()
        }

        // with a title, the left/right margins are stripped
        val actionBarState = searchViewModel.actionBarStateForExperienceMode()
        if (actionBarState?.findSearchBarTitle != null) {
            styleActionBar(true)
        } else {
            styleActionBar()
        }
        super.onResume()
    }

    override fun onStop() {
        logger.debug("SPL::onStop")
        super.onStop()
    }

    override fun onDestroy() {
        logger.debug("SPL::onDestroy")
        super.onDestroy()
    }

    /**
     * Focus is cleared while the listeners are still attached, so a focus-loss callback fired by
     * the clear can still reach the focus listener before clearAllListeners removes it.
     */
    override fun onDestroyView() {
        logger.debug("SPL::onDestroyView")
        clearSearchBarViewFocus()
        clearFindSearchBarListeners()
        super.onDestroyView()
    }

    /**
     * The view model is scoped to the activity, so other fragments of that activity get the same
     * instance. A fresh start has a null savedInstanceState, so each extra is read from the
     * arguments, applied and then removed. A restore that carries the key in saved state skips
     * that step.
     */
    override fun createViewModel(savedInstanceState: Bundle?): SearchHostViewModel {
        logger.debug("SPL::createViewModel")

        val searchViewModel = ViewModelProvider(this.requireActivity(), searchViewModelFactory)
            .get(SearchHostViewModel::class.java)

        // only set from the arguments when not restoring from saved state
        if (getPageUriFromExtras(savedInstanceState) == null) {
            searchViewModel.setPageUri(getPageUriFromExtras(arguments))
            markPageUriAsInitialized(arguments)
        }
        if (getExperienceModeFromExtras(savedInstanceState) == null) {
            searchViewModel.setInitialExperienceMode(getExperienceModeFromExtras(arguments))
            markPageAsInitialized(arguments)
        }
        return searchViewModel
    }

    /**
     * The filter variant is built only when Ivy pills are on; it gets pills if filter models exist
     * and hides its filter button otherwise. The initial state is applied here synchronously, so
     * the bar is configured before the state stream emits.
     */
    override fun createActionBarView(fragmentActivity: FragmentActivity, title: String?, subTitle: String?): BauhausActionBarView {
        val findBar = FindSearchBarView(fragmentActivity)
        val actionBar = if (viewModel.showIvyRefinementPills()) {
            BauhausFilterActionBarView(activity, null, false, false, findBar).also {
                if (viewModel.hasFilterItemModels()) {
                    setupActionBarPills(it)
                } else {
                    it.showFilterButton(false)
                }
            }
        } else {
            BauhausActionBarView(activity, null, false, false, findBar)
        }
        actionBar.hideFeedButton()

        // no layout animations on the search action bar
        actionBar.layoutTransition = null

        val actionBarState = searchViewModel.actionBarStateForExperienceMode()
        if (actionBarState != null) {
            configureActionBar(actionBar, actionBarState)
            configureFindSearchBar(findBar, actionBarState)
        }
        return actionBar
    }

    /**
     * Filters are assigned even without a style sheet, but the adapter and pill binder are only
     * attached when one exists. The adapter uses the activity's lifecycleScope, so its work
     * follows the activity's lifecycle.
     */
    override fun setupActionBarPills(actionBar: BauhausFilterActionBarView) {
        val useObservable = Feature.use_optimized_observable_browse_views_factory.isEnabled
        val pills: List<FilterItemModel> = this.viewModel
            .getFilterItemModels()
        actionBar.filters = pills
        mStyleSheet?.let { styleSheet ->
            val refinementAdapterProvider = BaseViewModelAdapterProvider(
                requireActivity(),
                null,
                requireActivity().lifecycleScope,
                useObservable
            )
            val refinementBinder =
                RefinementPillBinder(styleSheet, mRefinementClickListenerProvider)
            actionBar.setAdapterProvider(refinementAdapterProvider, refinementBinder, pills)
        }
    }

    /**
     * This host never shows the base error layout.
     */
    override fun shouldErrorLayoutBeVisible(): Boolean {
        return false
    }

    /**
     * Does nothing when the bottom navigation bar is disabled.
     */
    protected fun setBottomBarTab() {
        if (BottomNavigationBarContainer.getInstance().isEnabled()) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.SEARCH)
        }
    }

    /**
     * Focus changes only when the execution context asks for it and also supplies a non-null focus
     * value.
     */
    override fun afterRenderingCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        pageGridViewModelContext?.let {
            if (it.executionContext.requestSearchViewFocus) {
                it.executionContext.searchViewFocus?.let {
                    updateSearchViewFocus(it)
                }
            }
        }
    }

    /**
     * Another name for the base class's viewModel, used throughout this class.
     */
    val searchViewModel: SearchHostViewModel
        get() {
            return this.viewModel
        }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): SearchHostFragment {
            val fragment = SearchHostFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The caller's extras are copied into a new Bundle, so the caller's bundle is never
         * changed. The mode is stored as a string and read back with enumValueOf, which matches on
         * the constant's name. A null mode leaves the key out.
         */
        @JvmStatic
        fun newInstance(
            searchExperienceMode: SearchExperienceMode?,
            extras: Bundle?
        ): SearchHostFragment {
            val mergedExtras = extras?.let {
                Bundle(it)
            } ?: Bundle()
            searchExperienceMode?.let {
                mergedExtras.putString("SEARCH_EXPERIENCE_MODE_EXTRA", it.toString())
            }
            return newInstance(mergedExtras)
        }

        private val logger: Logger = LoggerFactory.getLogger(SearchHostFragment::class.java.name)
    }
}
