/*
 * Shows car mode search results as a brush page and routes taps, voice playback requests and
 * navigation events from a view model shared across the activity. The page uri is taken once from
 * the fragment arguments in createViewModel, and BaseBrushFragment renders the result grid through
 * the browse views built in createBrushViews. Setup follows the lifecycle: onAttach injects the
 * factory and captures the navigation host, onCreateView finds and styles the buttons,
 * onActivityCreated wires listeners, the Alexa controller, the voice handler and the spinner,
 * onStart subscribes to view model streams, and onResume refreshes the blurred artwork. Order
 * matters because the metadata click listener is built from the play handler; if createBrushViews
 * runs before setUpVoiceActionHandler, the listener stays null and playback-state events are
 * dropped.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.amazon.mp3.auto.CarModeAlexaFabViewController
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeNavigation
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.BrushViews
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.navigation.DeeplinkAware
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.providers.DefaultContentEligibilityProvider
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.viewmodels.CarModeSearchViewModel
import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory
import com.amazon.music.find.viewmodels.SearchViewModelAware
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.config.MediaItemImageManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CarModeSearchBrushFragment :
    BaseBrushFragment<CarModeSearchViewModel>(),
    SearchViewModelAware<CarModeSearchViewModel>,
    DeeplinkAware {

    /**
     * Both buttons are nullable because they are looked up in onCreateView and the layout may lack
     * either id; every use goes through a safe call.
     */
    private var backButton: BaseButton? = null
    private var alexaButton: BaseButton? = null

    /**
     * Calls the same viewModel.goBack as the system back callback registered in onCreateView, so
     * the on-screen and hardware back behave alike.
     */
    private val mBackButtonListener: View.OnClickListener = View.OnClickListener {
        viewModel.goBack()
    }

    /**
     * Filled by AndroidSupportInjection in onAttach; createViewModel reads it, so injection must
     * come first.
     */
    @Inject
    lateinit var viewModelFactory: CarModeSearchViewModelFactory

    /**
     * Routes taps on brush items by target type; no navigation happens and nothing is tracked
     * unless both target and viewId are non-null.
     */
    private val mFindUriClickProvider = object: BrushUriClickListenerProvider {
        override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
            if (target == null || viewId == null) return
            when (targetType) {
                // A failing deeplink is only logged, and the click is still tracked.
                TargetType.DEEPLINK -> {
                    try {
                        this@CarModeSearchBrushFragment.handleDeepLink(target)
                    } catch (e: Exception) {
                        logger.error("Unable to handle onClick DEEPLINK target: $target")
                    }
                    trackGenericUiClickEvent(target, viewId)
                }
                TargetType.URI -> {
                    handleBrushUri(target, null, null)
                    trackGenericUiClickEvent(target, viewId)
                }
                // With no type given, the target is tried as a deeplink first, and any exception
                // sends the same target through handleBrushUri instead.
                null -> {
                    try {
                        this@CarModeSearchBrushFragment.handleDeepLink(target)
                    } catch (e: Exception) {
                        this@CarModeSearchBrushFragment.handleBrushUri(target, null, null)
                    }
                    trackGenericUiClickEvent(target, viewId)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
    /**
     * Set by setUpVoiceActionHandler and read by createBrushViews to build the metadata click
     * listener.
     */
    private var mSearchMetadataPlayHandler: CarModeSearchMetadataPlayHandler? = null
    private val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * Stays null until createBrushViews runs with a play handler present; the playback-state
     * subscription calls it through a safe call, so earlier events are skipped.
     */
    private var mMetadataClickListener: CarModeSearchMetadataClickListener? = null
    private val mFindSeeMoreProvider = CarModeSearchFindSeeMoreProvider()
    private val mEndlessScrollDataProvider = CarModeSearchEndlessScrollDataProvider()
    private val mContentEligibilityProvider = DefaultContentEligibilityProvider()
    private var mAlexaFabViewController: CarModeAlexaFabViewController? = null

    /**
     * Uses one dimension for both width and height, so the artwork is requested as a square.
     */
    private val mediaItemImageManager = MediaItemImageManager(
        playbackController.playback.playbackConfig,
        R.dimen.car_mode_default_media_item_image_size,
        R.dimen.car_mode_default_media_item_image_size
    )

    override val invalidateRecycleViewDelayedDuration: Long?
        get() = viewModel.invalidateRecycleViewDelayedDuration

    override fun getSearchViewModel(): CarModeSearchViewModel {
        return viewModel
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        return inflater.inflate(R.layout.search_results_car_mode, container, false) as ViewGroup
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // root is replaced by the view the base class returns, so the lookups below search that
        // view.
        root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        // The callback is tied to viewLifecycleOwner, so it goes away with the view; being
        // enabled, it takes back presses from the activity's default handling.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.goBack()
                }
            }
        )

        backButton = root.findViewById(R.id.car_mode_search_back_button)
        alexaButton = root.findViewById(R.id.car_mode_search_alexa_button)
        // Styling runs here and again in onResume, so the icons follow the style sheet available
        // at either point.
        styleActionButtons()

        // BaseBrushFragment has a SwipeRefreshLayout that we don't use
        mSwipeRefreshLayout.isEnabled = false

        // BaseBrushFragment has an Empty Layout that doesn't make sense for CarModeSearch
        mEmptyLayout.visibility = View.GONE

        return root
    }

    override fun onAttach(context: Context) {
        logger.debug("SPL::onAttach")
        // Injection precedes super.onAttach so viewModelFactory is set before the base class can
        // need the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A host that does not implement CarModeNavigation leaves navigationListener null, and
        // external navigation requests then do nothing.
        if (context is CarModeNavigation) {
            navigationListener = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        super.onActivityCreated(savedInstanceState)

        // The listener is attached here rather than in onCreateView, after the base class has set
        // viewModel up.
        backButton?.setOnClickListener(mBackButtonListener)

        setupAlexaFabViewController()
        setUpVoiceActionHandler()
        handleLoadingSpinner()
    }

    override fun onStart() {
        logger.debug("SPL::onStart")
        super.onStart()

        // Both subscriptions are registered through addDisposable on every onStart.
        handleExternalNavigationRequested()
        handleContentMetadataPlaybackStateUpdated()
    }

    override fun onResume() {
        // Refreshes the artwork on each resume; the check inside skips work when the playing item
        // has not changed.
        updateBackgroundImage()
        styleActionButtons()
        mAlexaFabViewController?.setAlexaFabButtonVisibility(true)
        super.onResume()
    }

    private fun updateBackgroundImage() {
        // Equal items, including both being null, leave the current background as it is.
        if (playbackController.currentMediaItem == mediaItemImageManager.mediaItem) {
            return
        }
        mediaItemImageManager.mediaItem = playbackController.currentMediaItem
        // With no bitmap available the previous background stays in place.
        mediaItemImageManager.bitmap?.let {
            setBlurredBackground(it)
        }
    }

    private fun setBlurredBackground(bitmap: Bitmap) {
        this.mStyleSheet?.let {
            // Bitmap.copy yields a new mutable ARGB_8888 bitmap, so blurring never touches the
            // bitmap the image manager holds.
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            // A missing style sheet or BLUR_2 style leaves the background unchanged.
            val blurAmount = it.getBlurStyle(BlurStyleKey.BLUR_2)?.toFloat()

            blurAmount?.let { blur ->
                val bitmapDrawable = context?.let { context ->
                    BitmapEffectUtils.getBlurBitmapDrawable(
                        context,
                        copy,
                        blur
                    )
                }
                // If the fragment has lost its context the drawable is null, which clears the
                // background image.
                mBackgroundArtworkLayout.setImageDrawable(bitmapDrawable)
            }
        }
    }

    override fun onStop() {
        logger.debug("SPL::onStop")
        // Hidden on stop and shown again in onResume, so the Alexa button is only visible while
        // the page is in the foreground.
        mAlexaFabViewController?.setAlexaFabButtonVisibility(false)
        super.onStop()
    }

    override fun onDestroy() {
        // The controller is destroyed and both references dropped so neither outlives the
        // fragment.
        mAlexaFabViewController?.destroy()
        mAlexaFabViewController = null
        navigationListener = null

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Touch listeners on the list and root are removed before the base class tears the view
        // down.
        clearTouchListener()
        super.onDestroyView()
    }

    override fun createViewModel(savedInstanceState: Bundle?): CarModeSearchViewModel {
        logger.debug("SPL::createViewModel")
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it and it survives this fragment being recreated.
        val viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                CarModeSearchViewModel::class.java
            )
        // When saved state holds no page uri, the uri comes from the arguments and the key is then
        // removed, so the arguments supply it only on this first read.
        if (getPageUriFromExtras(savedInstanceState) == null) {
            viewModel.pageUri = getPageUriFromExtras(arguments)
            markPageUriAsInitialized(arguments)
        }
        return viewModel
    }

    /**
     * Returning null leaves rows without button click handling.
     */
    override fun createRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider?{
        return null
    }

    private var navigationListener: CarModeNavigation? = null

    /**
     * The class name serves as a fixed key for the brush scroll position.
     */
    override fun getBrushScrollIdentifier(): String {
        return CarModeSearchBrushFragment::class.java.name
    }

    /**
     * No context menu is offered in car mode.
     */
    override fun createContextMenuProvider(fragmentActivity: FragmentActivity): BrushContextMenuProvider?{
        return null
    }

    override fun shouldSwipeBeEnabled(): Boolean {
        return false
    }

    override fun createBrushViews(pageGridViewModel: PageGridViewModel): BrushViews {
        // Rebuilt on every call, wrapping the current play handler; null if
        // setUpVoiceActionHandler has not run.
        mMetadataClickListener = mSearchMetadataPlayHandler?.let {
            CarModeSearchMetadataClickListener(
                it
            )
        }
        // Unused providers are passed as null; the see-more, endless scroll, uri click and
        // eligibility providers defined here are supplied.
        val brushViews = BrowseViewsFactory.createBrowseViewsV2(
            this, mStyleSheet, mRecyclerView, mContextMenuProvider, mFindSeeMoreProvider,
            mMetadataClickListener, mFindUriClickProvider,  null, null,
            mEndlessScrollDataProvider, mViewModelWrapper.libraryStateProvider, mContentViewManager, null,
            mContentEligibilityProvider, mRowButtonOnClickProvider, null, mViewModelWrapper.itemOrdinalProvider,
            null, null, null
        )
        // Badges are set on the page models before they are shown.
        setPodcastNewBadgeIfNecessary(pageGridViewModel.models)
        resetSwipeRefreshLayoutMargin()
        return brushViews
    }

    override fun shouldErrorLayoutBeVisible(): Boolean {
        return false
    }

    private fun setUpVoiceActionHandler() {
        // A missing page type falls back to PageType.UNKNOWN.
        val searchMetadataPlayHandler = CarModeSearchMetadataPlayHandler(
            this,
            viewModel.uiPageType ?: PageType.UNKNOWN,
            viewModel.playbackPageType
        )
        val searchMetadataHandlerFactory =
            SearchMetadataHandlerFactory(
                listOf(searchMetadataPlayHandler)
            )
        // The factory holds just this play handler, and the view model uses it for content
        // requested by voice.
        viewModel.setVoiceContentMetadataHandlerFactory(searchMetadataHandlerFactory)
        mSearchMetadataPlayHandler = searchMetadataPlayHandler
    }

    private fun setupAlexaFabViewController() {
        // Only created while attached to an activity; alexaButton may be null if the layout lacks
        // it.
        activity?.let {
            mAlexaFabViewController =
                CarModeAlexaFabViewController(
                    requireContext(),
                    alexaButton,
                    viewModel.uiPageType
                )
        }
    }

    private fun clearTouchListener() {
        logger.debug("SPL::clearTouchListener")
        mRecyclerView.setOnTouchListener(null)
        root.setOnTouchListener(null)
    }

    private fun handleLoadingSpinner() {
        // The observer follows the view lifecycle, and the spinner and list are always shown one
        // at a time.
        viewModel.shouldShowLoadingSpinner.observe(
            viewLifecycleOwner
        ) { shouldShow: Boolean ->
            mLoadingView.visibility = if (shouldShow) View.VISIBLE else View.GONE
            mRecyclerView.visibility = if (shouldShow) View.GONE else View.VISIBLE
        }
    }

    private fun styleActionButtons() {
        // One large glass icon builder styles both buttons; with no style sheet neither button is
        // styled.
        val iconBuilder = mStyleSheet?.getIconBuilder(IconSizeKey.LARGE, IconStyleKey.GLASS)

        backButton?.let {
            val backIcon: Drawable? = ContextCompat.getDrawable(requireContext(), com.amazon.music.find.R.drawable.ic_chevron_caretdown)
            if (backIcon != null){
                iconBuilder?.withIcon(backIcon)?.applyStyle(it)
            }
        }

        alexaButton?.let {
            val alexaIcon: Drawable? = ContextCompat.getDrawable(requireContext(), com.amazon.music.curate.R.drawable.ic_alexa_bauhaus)
            if (alexaIcon != null){
                iconBuilder?.withIcon(alexaIcon)?.applyStyle(it)
            }
        }
    }

    private fun handleExternalNavigationRequested() {
        // Each emission, whatever its value, sends the host to the home page; work runs on io and
        // results are handled on the main thread.
        addDisposable(viewModel.getExternalNavigationRequested()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { navigationListener?.navigateTo(CarModeAction.SHOW_HOME_PAGE) })
    }

    private fun handleContentMetadataPlaybackStateUpdated() {
        // Each state starts playback of its content list from positionToStart through the metadata
        // click listener.
        addDisposable(viewModel.getContentMetadataPlaybackStateUpdated()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state: ContentMetadataPlaybackState ->
                mMetadataClickListener?.onContentListClicked(
                    state.contentMetadataList,
                    state.positionToStart,
                )
            })
    }

    /**
     * Adjusts the swipe refresh layout margins through LayoutParamUtils after each brush view
     * build.
     */
    private fun resetSwipeRefreshLayoutMargin() =
        LayoutParamUtils.setLayoutMargins(mSwipeRefreshLayout, -1, -1, null, 0, null, 0, null)

    /**
     * The exceptions are declared so Java callers of handle see them; the view model does all the
     * deeplink handling.
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    override fun handle(uri: Uri, launcherTokens: LauncherTokens, onComplete: (LaunchTargetError?, LauncherTokens) -> Unit) {
        viewModel.handleDeeplink(uri, launcherTokens, onComplete)
    }

    /**
     * Only link models nested one level inside section grids are checked; for example a link whose
     * target contains "/podcasts" inside a section gets the badge, while a top-level link model is
     * never touched.
     */
    private fun setPodcastNewBadgeIfNecessary(models: List<BaseViewModel>) {
        models
            .filterIsInstance(SectionGridViewModel::class.java)
            .flatMap { it.models } // Break list models into individual items
            .filterIsInstance(LinkNavigatorModel::class.java)
            .filter { l -> l.target.contains("/podcasts")}
            .forEach { p -> p.shouldShowNewBadge = true}
    }

    /**
     * Public so the uri click provider can report taps through the view model.
     */
    fun trackGenericUiClickEvent(target: String, viewId: String){
        viewModel.trackGenericUiClickEvent(target, viewId)
    }

    /**
     * Reads the page uri under the key SEARCH_PAGE_URI_EXTRA; a null bundle gives null.
     */
    private fun getPageUriFromExtras(extras: Bundle?): String? {
        return extras?.getString("SEARCH_PAGE_URI_EXTRA")
    }

    private fun markPageUriAsInitialized(intentExtras: Bundle?) {
        intentExtras?.remove("SEARCH_PAGE_URI_EXTRA")
    }

    /**
     * Ignores listeners offered by the base class, so clearTouchListener only removes listeners
     * attached elsewhere.
     */
    override fun setupTouchListener(listener: View.OnTouchListener) {
        // do nothing
    }

    /**
     * Opens the full list of one entity type; the see-more uri names the [EntityType].
     */
    private inner class CarModeSearchFindSeeMoreProvider : SeeMoreProvider {
        override fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?) {
            // EntityType.valueOf throws IllegalArgumentException unless the uri matches a constant
            // name exactly; a null uri is ignored and nextPageToken is unused.
            uri?.let { viewModel.executeSeeMore(EntityType.valueOf(it)) }
        }
    }

    /**
     * Car mode search fetches each result list as one page (see CarModeSearchViewModel), so the
     * end of a list has no further page to request.
     */
    private inner class CarModeSearchEndlessScrollDataProvider : EndlessScrollDataProvider {
        /**
         * page and totalItemsCount are only logged; no request is made.
         */
        override fun loadMore(page: Int, totalItemsCount: Int) {
            logger.debug("SPL::loadMore. page=$page: car mode search results hold a single page")
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(CarModeSearchBrushFragment::class.java.name)
        /**
         * A null bundle produces a fragment with no page uri in its arguments.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): CarModeSearchBrushFragment {
            return CarModeSearchBrushFragment().apply {
                arguments = bundle
            }
        }
    }
}
