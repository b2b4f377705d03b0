/*
 * Hosts the library landing screen, whose content is built by Curate inside a child fragment
 * container, with pull-to-refresh, a playlists privacy ribbon and an import-playlists banner
 * around it. onCreateView wires the views, onViewCreated and onResume start loads, and loadLibrary
 * builds the bootstrap providers and registers this fragment's child fragment manager with the
 * shared CurateFragmentsStackProvider. It then launches prepareCurateComponents on a background
 * dispatcher to create a new Curate instance. The syncLibraryInitiated flag and
 * libraryCoroutineJob carry state across these calls. onDestroyView cancels the job and releases
 * Curate, and onDestroy clears the shared fragment manager only if this instance registered it
 * last.
 */
package com.amazon.mp3.library.mylibrary

import Touch.CurateTemplateInterface.v1_0.ImmutableOwnedContentAvailabilityClientInformation
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer
import com.amazon.mp3.capability.Capabilities
import com.amazon.mp3.curate.provider.CurateEndpointSettingsProvider
import com.amazon.mp3.curate.provider.CurateFeatureFlagProvider
import com.amazon.mp3.curate.provider.CurateFragmentsStackProvider
import com.amazon.mp3.curate.provider.CurateLibraryNavigationProvider
import com.amazon.mp3.curate.provider.CurateNetworkProvider
import com.amazon.mp3.curate.provider.CuratePlaybackProvider
import com.amazon.mp3.curate.provider.CuratePlaylistProvider
import com.amazon.mp3.curate.provider.CurateStyleSheetProvider
import com.amazon.mp3.curate.provider.CurateSubscriptionProvider
import com.amazon.mp3.curate.provider.LibraryOwnedContentAvailabilityProvider
import com.amazon.mp3.detailpages.playlist.PlaylistsPrivacyEnforcementRibbonExperience
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.mylibrary.likesandfollows.educationalscreens.LikesAndFollowsEducationalDialogFragment
import com.amazon.mp3.navigation.LibraryPlaylistsDestinationHandler
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.mp3.util.PlaylistsImportRecurrenceExperience
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.BauhausRibbon
import com.amazon.music.curate.skyfire.Curate
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders
import com.amazon.music.curate.skyfire.local.SyncScheduler
import com.amazon.music.curate.skyfire.network.ClientInformationCache
import com.amazon.music.curate.skyfire.views.TemplateFragment
import com.amazon.music.destination.LibraryPlaylistsDestination
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MyLibraryV2HomeFragment : Fragment() {
    /**
     * Stylesheet updates for the ribbon; unsubscribed in deInitStyling from onDestroyView so no
     * callback reaches a destroyed view.
     */
    private var styleSheetSubscription: Subscription? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Gate that stops two Curate instances being created at once; set under a lock in
     * prepareCurateComponents on a background thread and reset on the main thread, hence volatile.
     */
    @Volatile
    private var syncLibraryInitiated: Boolean = false

    /**
     * Parent job for every library load. onDestroyView cancels it and sets it to null, and
     * onViewCreated creates a new one for the next view.
     */
    private var libraryCoroutineJob: Job? = Job()

    /**
     * Current Curate instance; each successful load replaces it and stops the previous one, and
     * onDestroyView sets it to null.
     */
    private var mCurate: Curate? = null
    /**
     * Providers built by the latest loadLibrary call and read later by prepareCurateComponents off
     * the main thread.
     */
    private var mCurateBootstrapProviders: CurateBootstrapProviders? = null

    /**
     * Subscription to owned-content availability; each loadLibrary disposes the old one before
     * subscribing again.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned only when the Sonic Rush capability is enabled; otherwise it stays null.
     */
    private var featureBanner: RelativeLayout? = null

    /**
     * Filled as a side effect of shouldShowBannerToImportPlaylists and used by the banner click
     * handlers to record that the banner was closed.
     */
    private var mRecurrenceExperience: PlaylistsImportRecurrenceExperience? = null

    /**
     * Emits the page view metric before inflating, then configures the refresh spinner colours and
     * the banners for this view instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val uiPageViewEvent = UiPageViewEvent.builder(PageType.LIBRARY_LANDING_PAGE.metricValue)
            .withPageSubType(PageSubType.LIBRARY_ONLINE_MODE.metricValue)
            .withViewType(ScreenUtil.getScreenViewType(context)).build()
        MetricsHolder.getManager().handleEvent(uiPageViewEvent)
        val view = inflater.inflate(R.layout.my_library_v2_front_page, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setColorSchemeResources(com.amazon.music.curate.R.color.white)
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
            resources.getColor(com.amazon.music.find.R.color.glass_2)
        )
        swipeRefreshLayout?.visibility = View.VISIBLE
        // Stops any load run by a held Curate instance; this has no effect when mCurate is null,
        // as it is on a fresh instance or after onDestroyView.
        stopLoadingLibrary()
        // Pull-to-refresh asks Curate for a sync and reloads; loadLibrary creates a new Curate
        // only if no earlier load still holds the syncLibraryInitiated gate.
        swipeRefreshLayout?.setOnRefreshListener {
            Curate.requestLibrarySync()
            loadLibrary()
        }
        // Observed on the main thread because initStyling changes views; each new stylesheet
        // emission re-runs the ribbon decision.
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { styleSheet -> initStyling(view, styleSheet) }
        if (AmazonApplication.getCapabilities().isSonicRushEnabled) {
            featureBanner = view.findViewById(R.id.feature_banner)
            featureBanner?.setBackgroundResource(R.drawable.ads_banner_sonic_rush)
        }
        // The banner choice is made once per view creation, so a later change in eligibility shows
        // only on the next onCreateView.
        if (shouldShowBannerToImportPlaylists()) {
            showBannerToImportPlaylists(view)
        } else {
            hideBannerToImportPlaylists(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView leaves the job null, so a view created again after that gets a fresh
        // parent job; the first view uses the one made at field initialisation.
        if (libraryCoroutineJob == null) {
            libraryCoroutineJob = Job()
        }
        loadLibrary()
    }

    override fun onPause() {
        super.onPause()
        // Pull-to-refresh is off while paused and turned back on in onResume.
        swipeRefreshLayout?.isEnabled = false
    }

    override fun onDestroyView() {
        // Teardown order matters: listeners go first so no refresh or stylesheet callback can
        // start work on a view being torn down.
        deInitStyling()
        swipeRefreshLayout?.setOnRefreshListener(null)
        swipeRefreshLayout = null
        stopLoadingLibrary()
        featureBanner = null
        // Each TemplateFragment is removed in its own transaction; commitAllowingStateLoss lets
        // this run even after instance state has been saved.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is TemplateFragment) {
                val ft = childFragmentManager.beginTransaction()
                ft.remove(fragment)
                ft.commitAllowingStateLoss()
            }
        }
        // Cancelling the parent job cancels every load coroutine launched with it, and the null
        // value blocks loadLibrary from launching until onViewCreated makes a new job.
        libraryCoroutineJob?.cancel()
        libraryCoroutineJob = null
        // Reset so the next view's first load is not skipped by the gate in
        // prepareCurateComponents.
        syncLibraryInitiated = false
        // Releases the static providers that prepareCurateComponents registers on Curate.
        Curate.releaseStaticProviders()
        mCurate = null
        mCurateBootstrapProviders = null
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroyView()
    }

    /**
     * CurateFragmentsStackProvider is a shared object; its fragment manager is cleared only when
     * the stored hash code equals this instance's, so a newer fragment's registration is left
     * intact.
     */
    override fun onDestroy() {
        val curateFragmentsStackProvider = CurateFragmentsStackProvider
        if (curateFragmentsStackProvider.fragmentManager() != null) {
            val fragmentHashCode = curateFragmentsStackProvider.fragmentHashCode
            if (fragmentHashCode != null && fragmentHashCode == hashCode()) {
                LOG.debug("Clearing CurateFragmentsStackProvider.fragmentManager")
                curateFragmentsStackProvider.clearFragmentManager()
            }
        }
        super.onDestroy()
    }

    /**
     * Re-enables refresh, marks the bottom bar tab, reloads if stale, and may show the
     * likes-and-follows dialog and fetch on-demand playlists.
     */
    override fun onResume() {
        super.onResume()
        swipeRefreshLayout?.isEnabled = true
        if (BottomNavigationBarContainer.getInstance().isEnabled) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY)
        }
        refreshLibraryIfStale()
        val libraryContext = context
        if (libraryContext != null) {
            val showCount = LibraryPreferences.readLikesAndFollowsEducationalScreensShowCount(libraryContext)
            // The educational dialog appears only while the stored show count is below 1, for
            // example 0 on first use.
            if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled && showCount < 1) {
                LikesAndFollowsEducationalDialogFragment().show(childFragmentManager, TAG)
            }
        }
        if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled) {
            GetOnDemandPlaylistsService.get().fetchAndCacheOnDemandPlaylists()
        }
    }

    /**
     * Back navigation to this screen reloads only when the fragment is still added and the mapping
     * table is due for sync.
     */
    fun onLibraryHomeFragmentShownOnBackPressed() {
        if (isAdded) {
            refreshLibraryIfStale()
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's; the ribbon is styled and shown only
     * when its one-time experience still asks to be presented, and hidden otherwise.
     */
    private fun initStyling(view: View, styleSheet: StyleSheet) {
        lifecycleScope.launch {
            val experience = context?.let { PlaylistsPrivacyEnforcementRibbonExperience(it) }
            if (experience?.shouldPresentRibbon() == true) {
                initPrivacyRibbonStyling(view, styleSheet)
                showPlaylistsPrivacyEnforcementRibbon(view)
            } else {
                hidePlaylistsPrivacyEnforcementRibbon(view)
            }
        }
    }

    private fun initPrivacyRibbonStyling(view: View, styleSheet: StyleSheet) {
        val playlistsPrivacyRibbon = view.findViewById<BauhausRibbon>(R.id.playlist_privacy_enforcement_ribbon)
        playlistsPrivacyRibbon.initViewStyling(styleSheet)
        playlistsPrivacyRibbon.setRibbonTextAlignment(2)
        playlistsPrivacyRibbon.setRibbonTextStyle(styleSheet, FontStyleKey.SECONDARY)
        playlistsPrivacyRibbon.setRoundedBackground()
    }

    private fun deInitStyling() {
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null
    }

    /**
     * Reloads only when SyncScheduler reports that the context mapping table needs syncing;
     * otherwise this does nothing.
     */
    fun refreshLibraryIfStale() {
        if (SyncScheduler.shouldSyncContextMappingTable()) {
            loadLibrary()
            LOG.debug("refreshing library")
        }
    }

    /**
     * Returns early when detached or when the context or activity is missing, finishing or
     * destroyed, because providers need a live activity.
     */
    private fun loadLibrary() {
        if (!isAdded) {
            LOG.debug("Fragment no longer attached, returning...")
            return
        }
        val libraryContext = context
        val activity2 = activity
        if (libraryContext == null || activity2 == null || activity2.isFinishing || activity2.isDestroyed) {
            LOG.debug("Null context or activity, returning...")
            return
        }
        // Marks the request leg of library page latency before any provider work begins.
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.REQUEST, PageLoadLatencyCode.LIBRARY))
        val curateFragmentsStackProvider = CurateFragmentsStackProvider
        curateFragmentsStackProvider.setFragmentId(R.id.curate_my_library_content)
        curateFragmentsStackProvider.setFragmentManager(childFragmentManager)
        // The hash code lets onDestroy tell whether this instance is the one that registered the
        // fragment manager.
        curateFragmentsStackProvider.fragmentHashCode = hashCode()
        val curateBootstrapProviders = CurateBootstrapProviders(
            activity2,
            CurateEndpointSettingsProvider(),
            curateFragmentsStackProvider,
            CurateLibraryNavigationProvider(WeakReference(activity2)),
            CurateNetworkProvider(),
            CurateStyleSheetProvider(),
            CuratePlaybackProvider(),
            CurateSubscriptionProvider(),
            CuratePlaylistProvider(),
            CurateFeatureFlagProvider(),
            LibraryOwnedContentAvailabilityProvider.getInstance(AmazonApplication.getApplication().applicationContext)
        )
        mCurateBootstrapProviders = curateBootstrapProviders
        // Seeds the client information cache with current availability before Curate is created,
        // so the first request carries it.
        curateBootstrapProviders.ownedContentAvailabilityProvider?.let {
            setOwnedContentStateInCache(it.isContentPresent)
        }
        // Disposing first keeps repeated loads from stacking subscribers on the availability
        // observer.
        disposable?.dispose()
        // distinct() passes each value only once over the subscription, so the emissions true,
        // false, true trigger a sync only on the first true.
        disposable = mCurateBootstrapProviders?.ownedContentAvailabilityProvider
            ?.getContentAvailabilityObserver()
            ?.distinct()
            ?.subscribe { shouldRefresh ->
                if (shouldRefresh) {
                    Curate.requestLibrarySync()
                    // Uses whatever Curate instance exists right now; if none has been created
                    // yet, only the sync request takes effect.
                    mCurate?.library()
                }
            }
        // A null job means the view was destroyed, so no load is launched.
        val job = libraryCoroutineJob
        if (job != null) {
            // The job in the launch context becomes the coroutine's parent instead of the view
            // scope's job, so cancellation comes from libraryCoroutineJob.cancel() in
            // onDestroyView.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default + job) {
                val curateComponentsLoadResult = prepareCurateComponents(this)
                withContext(Dispatchers.Main) {
                    // Reset the sync state and the refresh indicator once the components have loaded
                    curateComponentsLoadResult.invokeOnCompletion { e ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (e == null) {
                                LOG.debug("Library loaded...")
                            } else if (e !is CancellationException) {
                                LOG.error("Failed to load library", e)
                            }
                            syncLibraryInitiated = false
                            swipeRefreshLayout?.isRefreshing = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the launched child job at once, so the caller can attach a completion handler while
     * the work runs.
     */
    private fun prepareCurateComponents(scope: CoroutineScope): Job {
        return scope.launch {
            try {
                // Check-and-set under the fragment's lock: if two loads arrive together, the first
                // sets the flag and loads, and the second sees true and skips.
                val shouldLoad = synchronized(this@MyLibraryV2HomeFragment) {
                    if (!syncLibraryInitiated) {
                        syncLibraryInitiated = true
                        true
                    } else {
                        false
                    }
                }
                if (shouldLoad) {
                    // Kept so the old instance is stopped only after the new one exists and the
                    // static providers point at the new bootstrap providers.
                    val previousCurate = mCurate
                    mCurate = Curate.create(mCurateBootstrapProviders)
                    Curate.setStyleSheetStaticProvider(mCurateBootstrapProviders?.styleSheetProvider)
                    Curate.setPlaybackStaticProvider(mCurateBootstrapProviders?.playbackProvider)
                    Curate.setSubscriptionStaticProvider(mCurateBootstrapProviders?.subscriptionProvider)
                    Curate.setNetworkStaticProvider(mCurateBootstrapProviders?.networkProvider)
                    previousCurate?.stopLoadingLibrary()
                    mCurate?.library()
                }
            } catch (e: Exception) {
                LOG.error("Failed to load library", e)
            }
        }
    }

    /**
     * Delegates to the current Curate instance; it does nothing when no instance exists.
     */
    fun stopLoadingLibrary() {
        mCurate?.stopLoadingLibrary()
    }

    /**
     * Stamps the click with the current wall-clock time and sends it only if the builder returned
     * an event.
     */
    private fun sendUiClickMetric(actionType: ActionType, pageType: PageType) {
        val mEvent = UiClickEvent.builder(actionType).withInteractionType(InteractionType.TAP)
            .withPageType(pageType).withEventTime(System.currentTimeMillis()).build()
        if (mEvent != null) {
            MetricsHolder.getManager().handleEvent(mEvent)
        }
    }

    /**
     * Returns true only when the capability is on, a context exists and the recurrence experience
     * reports eligibility; it sets mRecurrenceExperience in every case.
     */
    private fun shouldShowBannerToImportPlaylists(): Boolean {
        val libraryContext = context
        mRecurrenceExperience = if (libraryContext != null) PlaylistsImportRecurrenceExperience.get(libraryContext) else null
        if (AmazonApplication.getCapabilities().shouldShowBannerToImportPlaylists()) {
            val playlistsImportRecurrenceExperience = mRecurrenceExperience
            if (playlistsImportRecurrenceExperience != null && playlistsImportRecurrenceExperience.isEligibleToExperience()) {
                return true
            }
        }
        return false
    }

    private fun showPlaylistsPrivacyEnforcementRibbon(view: View) {
        // Both navigating and dismissing disable further presentation, so the ribbon will not be
        // offered again after either action.
        fun recordPlaylistsPrivacyRibbonExperience() {
            val experience: OneTimeExperience? = context?.let { PlaylistsPrivacyEnforcementRibbonExperience(it) }
            experience?.disableExperiencePresentation()
        }

        fun navigateToLibraryPlaylists() {
            recordPlaylistsPrivacyRibbonExperience()
            sendUiClickMetric(ActionType.OPEN_PLAYLISTS_PRIVACY_ENFORCEMENT_FOLLOWED_RIBBON, PageType.LIBRARY_LANDING_PAGE)
            LibraryPlaylistsDestinationHandler().navigateTo(context, LibraryPlaylistsDestination("ribbon_ref", "ribbon_tag"))
        }

        fun dismissPlaylistsPrivacyRibbon(ribbon: BauhausRibbon) {
            recordPlaylistsPrivacyRibbonExperience()
            sendUiClickMetric(ActionType.CLOSE_PLAYLISTS_PRIVACY_ENFORCEMENT_FOLLOWED_RIBBON, PageType.LIBRARY_LANDING_PAGE)
            ribbon.visibility = View.GONE
        }

        (activity as MusicHomeActivity?)?.dismissDynMsgRibbon()
        val ribbon = view.findViewById<BauhausRibbon>(R.id.playlist_privacy_enforcement_ribbon)
        ribbon.setRibbonText(getString(R.string.dmusic_playlist_privacy_ribbon_text))
        ribbon.visibility = View.VISIBLE
        ribbon.setNavigationButtonClickListener { navigateToLibraryPlaylists() }
        ribbon.setRibbonClickListener { navigateToLibraryPlaylists() }
        ribbon.setDismissButtonClickListener { dismissPlaylistsPrivacyRibbon(ribbon) }
        // The view metric is emitted each time the ribbon is shown, which can happen on every
        // stylesheet emission.
        MetricsLogger.emitUIContentViewMetric(ContentName.PLAYLISTS_PRIVACY_ENFORCEMENT_FOLLOWED_RIBBON, ContainerType.RIBBON)
    }

    private fun hidePlaylistsPrivacyEnforcementRibbon(view: View) {
        view.findViewById<BauhausRibbon>(R.id.playlist_privacy_enforcement_ribbon).visibility = View.GONE
    }

    /**
     * Dismisses the dynamic message ribbon, shows the banner and wires three click targets; each
     * one hides the banner and records the close.
     */
    private fun showBannerToImportPlaylists(view: View) {
        (activity as MusicHomeActivity?)?.dismissDynMsgRibbon()
        val bannerLayout = view.findViewById<LinearLayout>(R.id.import_playlists_banner)
        val bannerLinkAreaLayout = view.findViewById<RelativeLayout>(R.id.import_playlists_link_area)
        val bannerCloseAreaLayout = view.findViewById<RelativeLayout>(R.id.import_playlists_close_area)
        val bannerCloseBtn = view.findViewById<ImageButton>(R.id.import_playlists_close_button)
        bannerLayout.visibility = View.VISIBLE
        MetricsLogger.emitUIContentViewMetric(ContentName.IMPORT_PLAYLISTS_BANNER, ContainerType.IMPORT_PLAYLISTS_DIALOG)
        // The link area opens the playlist import endpoint in an external viewer, after the banner
        // is hidden and the close is recorded.
        bannerLinkAreaLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(EndpointsProvider.get().playlistImportEndpoint))
            bannerLayout.visibility = View.GONE
            mRecurrenceExperience?.bannerClosed()
            sendUiClickMetric(ActionType.OPEN_IMPORT_PLAYLISTS_LINK, PageType.LIBRARY_LANDING_PAGE)
            startActivity(intent)
        }
        // The close area and the close button behave the same way and send the same close metric.
        bannerCloseAreaLayout.setOnClickListener {
            bannerLayout.visibility = View.GONE
            mRecurrenceExperience?.bannerClosed()
            sendUiClickMetric(ActionType.CLOSE_IMPORT_PLAYLISTS_BANNER, PageType.LIBRARY_LANDING_PAGE)
        }
        bannerCloseBtn.setOnClickListener {
            bannerLayout.visibility = View.GONE
            mRecurrenceExperience?.bannerClosed()
            sendUiClickMetric(ActionType.CLOSE_IMPORT_PLAYLISTS_BANNER, PageType.LIBRARY_LANDING_PAGE)
        }
    }

    private fun hideBannerToImportPlaylists(view: View) {
        val bannerLayout = view.findViewById<LinearLayout>(R.id.import_playlists_banner)
        bannerLayout.visibility = View.GONE
    }

    /**
     * Writes availability into the shared ClientInformationCache, which loadLibrary fills before
     * creating Curate.
     */
    private fun setOwnedContentStateInCache(isContentAvailable: Boolean) {
        ClientInformationCache.INSTANCE.set(
            ImmutableOwnedContentAvailabilityClientInformation.builder().isContentAvailable(isContentAvailable).build()
        )
    }

    companion object {
        /**
         * Used both as the logger name and as the tag of the educational dialog fragment.
         */
        val TAG: String = MyLibraryV2HomeFragment::class.java.simpleName
        private val LOG: Logger = LoggerFactory.getLogger(TAG)

        /**
         * Only attaches the given arguments; all setup waits for the view lifecycle callbacks.
         */
        fun newInstance(args: Bundle?): MyLibraryV2HomeFragment {
            val fragment = MyLibraryV2HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
