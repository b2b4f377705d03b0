/*
 * Builds the media browser tree for automotive clients. It fetches home, library and podcast pages
 * over the network inside mediaBrowserScope, converts each response, and hands the result to tab
 * builders that fill the shared MediaItemNodeManager. In the multi-level hierarchy each page
 * becomes its own tab. In the single-level hierarchy home and library maps are collected on
 * NaviAppPage and merged only once both have arrived; the merged page is then sent to the held
 * home Result. Companion flags keep duplicate requests from starting until clear() resets them.
 * Browse Results and a pending playback request are stored until the matching data or signal
 * arrives.
 */
package com.amazon.music.media.auto

import CoreInterface.v1_0.Response
import Touch.SyncInterface.v1_0.WidgetContext
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.amazon.music.media.auto.feature.AutomotiveFeature
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.LocalImageUriProvider
import com.amazon.music.media.auto.provider.MediaBrowserNodeProvider
import com.amazon.music.media.auto.provider.MuseBrushPageProvider
import com.amazon.music.media.auto.provider.OnMusicLoadedListener
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.provider.data.AutoWidgetItem
import com.amazon.music.media.auto.provider.network.DefaultMESKRequestProvider
import com.amazon.music.media.auto.provider.network.HomeTabRequestProvider
import com.amazon.music.media.auto.provider.network.LibraryRequestProvider
import com.amazon.music.media.auto.tab.MESKNetworkTask
import com.amazon.music.media.auto.tab.NaviAppPage
import com.amazon.music.media.auto.tab.TabType
import com.amazon.music.media.auto.tab.home.HomeTab
import com.amazon.music.media.auto.tab.home.MESKHomeTab
import com.amazon.music.media.auto.tab.home.brush.BrushPageConverter
import com.amazon.music.media.auto.tab.home.mesk.converters.MESKHomePageConverter
import com.amazon.music.media.auto.tab.library.LibraryTab
import com.amazon.music.media.auto.tab.library.skyfire.SkyfireContentMetadataConverter
import com.amazon.music.media.auto.tab.podcast.PodcastDetailPageConverter
import com.amazon.music.media.auto.tab.podcast.PodcastPageConverter
import com.amazon.music.media.auto.tab.podcast.PodcastTab
import com.amazon.music.media.auto.tab.search.SearchContentConverter
import com.amazon.music.media.auto.tab.search.TextSearchProvider
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.CredentialStorage
import com.amazon.music.media.auto.util.LatencyTrackUtil
import com.amazon.music.media.auto.util.MediaBrowserMetricsUtil
import com.amazon.music.media.auto.util.MediaBrowserPageUri
import com.amazon.music.media.auto.util.MediaBrowserUtil
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.search.SearchService
import com.amazon.music.views.library.metadata.PodcastMetadata
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements OnMusicLoadedListener so MuseBrushPageProvider can call back into the Brush handlers
 * below. imageUriProvider and searchConverter are only handed to the helpers built in the property
 * initializers and are not kept as fields.
 */
class AutoMediaBrowser(
    private val context: Context,
    private val browserService: AutoMusicMediaBrowserService,
    private val brushConverter: BrushPageConverter,
    private val skyfireConverter: SkyfireContentMetadataConverter,
    private val meskHomePageConverter: MESKHomePageConverter,
    private val podcastPageConverter: PodcastPageConverter,
    private val podcastDetailPageConverter: PodcastDetailPageConverter,
    private val credentialStorage: CredentialStorage,
    private val featureGateProvider: FeatureGateProvider?,
    private val mediaBrowserScope: CoroutineScope,
    imageUriProvider: LocalImageUriProvider,
    searchConverter: SearchContentConverter,
) : OnMusicLoadedListener {
    companion object {
        private val TAG: String = AutoMediaBrowser::class.java.simpleName
        /**
         * These flags live in the companion, so every AutoMediaBrowser in the process shares them.
         * Each fetch claims its flag with compareAndSet(false, true) before starting, so a repeat
         * call while a request is in flight, or after it finished, does nothing until clear() sets
         * the flags back to false.
         */
        private val isLibrarySkyfireCalled = AtomicBoolean(false)
        private val isHomeMESKCalled = AtomicBoolean(false)
        private val isPodcastMESKCalled = AtomicBoolean(false)
    }

    private val applicationContext: Context = browserService.applicationContext
    /**
     * Declaration order is required here: nodeProvider needs nodeManager, and naviAppPage and
     * textSearchProvider need nodeProvider. Kotlin runs property initializers top to bottom, so
     * reordering them would pass uninitialized (null) references.
     */
    private val nodeManager: MediaItemNodeManager = MediaItemNodeManager(this.applicationContext, featureGateProvider)
    private val nodeProvider = MediaBrowserNodeProvider(this.applicationContext, this.browserService, nodeManager, mediaBrowserScope, imageUriProvider)
    private val naviAppPage = NaviAppPage(nodeProvider, nodeManager, this, browserService, context)
    private val textSearchProvider = TextSearchProvider(nodeProvider, searchConverter, mediaBrowserScope)

    /**
     * Each held Result is sent at most once and then set to null, so a later send call finds
     * nothing and does nothing. If no Result was set, sending is also a no-op.
     */
    private var homePageResult: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>? = null
    private var textSearchResult: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>? = null

    /**
     * Nothing in this class sets these to true. Here they are only reset in clear() and read by
     * fetchHomePage and areAllPagesReady.
     */
    var isHomePageReady = false
    var isLibraryPageReady = false
    var isPodcastPageReady = false

    private var widgetEntitiesCount = mutableMapOf<String, Int>()

    fun getNodeManager(): MediaItemNodeManager {
        return nodeManager
    }

    /**
     * Returns the browser to its unfetched state so the next fetchHomePage requests every page
     * again. Because the request flags are in the companion, clearing one instance also re-enables
     * fetches for any other instance. The held Results and the pending playback fields are not
     * touched.
     */
    fun clear() {
        AutoLog.debug(TAG, "AutoMediaBrowser clear")
        isHomePageReady = false
        isLibraryPageReady = false
        isPodcastPageReady = false
        nodeManager.resetRootNode()
        nodeManager.resetSearchResults()
        widgetEntitiesCount.clear()
        naviAppPage.clear()
        isLibrarySkyfireCalled.set(false)
        isHomeMESKCalled.set(false)
        isPodcastMESKCalled.set(false)
    }

    /**
     * toMutableList returns a new list, so callers can change it without changing the node
     * manager's content.
     */
    fun getFlatRootChildren(): MutableList<MediaBrowserCompat.MediaItem> {
        return nodeManager.getFlatMapOfContent().toMutableList()
    }

    /**
     * Returns null when no node matches mediaId, including when mediaId is null and getNode finds
     * nothing.
     */
    fun getContent(mediaId: String?): AutoMediaItem? {
        val node = nodeManager.getNode(mediaId)
        return node?.autoMediaItem
    }

    /**
     * Works only for nodes whose metadata is PodcastMetadata; for any other node the method leaves
     * result untouched. Inside the coroutine, fetchEpisodePage suspends until the show node is
     * expanded, so getChildren afterwards reads the new episode children. filterNotNull drops null
     * child entries before the list is sent.
     */
    fun onPodcastShowClick(node: AutoMediaItem, mediaId: String?, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        val metadata = node.metadata
        if (metadata is PodcastMetadata) {
            AutoLog.debug(TAG, "Getting podcast detail page for $mediaId")
            this.mediaBrowserScope.launch {
                fetchEpisodePage(metadata.catalogId, mediaId, node.title)
                result.sendResult(nodeManager.getChildren(mediaId).filterNotNull().toMutableList())
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri, LatencyTrackingLeg.LOAD_COMPLETE)
            }
        }
    }

    /**
     * Only the latest request is kept. A second call before playPendingPlayback overwrites the id,
     * flag and handler of the first call.
     */
    fun prepareForPlayback(mediaId: String, startPlayback: Boolean, playbackHandler: PendingPlayback) {
        pendingMediaId = mediaId
        pendingStartPlayback = startPlayback
        pendingPlaybackHandler = playbackHandler
    }

    /**
     * Multi-level: builds a HomeTab from the Brush widget map. When getCredentials returns null,
     * the elvis return exits the method before the tab is created, so nothing is updated.
     * Single-level: stores the map and builds the combined page only if the library map is already
     * set. Whichever of home or library arrives second triggers setNaviAppPage.
     */
    override fun onBrushHomePageFetched(widgetsMap: Map<String, List<AutoMediaItem>>) {
        if(SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()) {
            AutoLog.debug(TAG, "onBrushHomePageFetched for multiLevelMediaBrowserHierarchy")
            HomeTab(
                widgetsMap,
                nodeProvider,
                nodeManager,
                this,
                browserService,
                brushConverter,
                credentialStorage.getCredentials() ?: return).apply {
                getMediaNodes()
                notifyMediaBrowserUpdate()
            }
        } else {
            AutoLog.debug(TAG, "onBrushHomePageFetched for singleLevelMediaBrowserHierarchy")
            naviAppPage.setHomeWidgetsMap(widgetsMap)
            if(naviAppPage.isLibraryWidgetsMapSet.get()) {
                setNaviAppPage()
            }
        }
    }

    override fun onBrushHomeSeeMorePageFetched(widgetMap: Map<String, List<AutoMediaItem>>, widgetTitle: String) {
        nodeProvider.expandSeeMoreNode(widgetMap, widgetTitle)
    }

    /**
     * A null map means the fetch or its conversion failed. In the multi-level branch that ends the
     * call with no tab and no latency marks. In the single-level branch, null is still handed to
     * naviAppPage.
     */
    fun onLibraryPageFetched(widgetsMap: Map<WidgetContext, List<AutoMediaItem>>?) {
        if(SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()) {
            AutoLog.debug(TAG, "onLibraryPageFetched for multiLevelMediaBrowserHierarchy")
            if (widgetsMap == null) return
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri, LatencyTrackingLeg.RENDERING)
            LibraryTab(widgetsMap, nodeProvider, nodeManager, browserService, this).apply {
                getMediaNodes()
                notifyMediaBrowserUpdate()
            }
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri, LatencyTrackingLeg.LOAD_COMPLETE)
        } else {
            AutoLog.debug(TAG, "onLibraryPageFetched for singleLevelMediaBrowserHierarchy")
            naviAppPage.setLibraryWidgetsMap(widgetsMap)
            if(naviAppPage.isHomeWidgetsMapSet.get()) {
                AutoLog.debug(TAG, "setNaviAppPage() called by library")
                setNaviAppPage()
            }
        }
    }

    /**
     * Synchronized on this instance because home and library callbacks can run from separate
     * coroutines and both may see the other map as set. The lock keeps their merges from
     * interleaving, but both can still run one after the other. drop(1) leaves out the first node
     * from the home result; for example, nodes [a, b, c] send [b, c].
     */
    @Synchronized
    private fun setNaviAppPage() {
        naviAppPage.setMixedWidgetsMap()
        sendHomePageResult(naviAppPage.getMediaNodes().drop(1))
        naviAppPage.notifyMediaBrowserUpdate()
    }

    /**
     * Same hierarchy split as the Brush handler, but for a MESK tab item. In the single-level
     * branch the item is first flattened into a widget map by MediaBrowserUtil so NaviAppPage can
     * merge it with the library map.
     */
    fun onMESKHomePageFetched(tabItem: AutoTabItem) {
        if(SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()) {
            AutoLog.debug(TAG, "onMESKHomePageFetched for multiLevelMediaBrowserHierarchy")
            MESKHomeTab(tabItem, nodeProvider, nodeManager, this, browserService, SubDeviceTypeProvider).apply {
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri, LatencyTrackingLeg.RENDERING)
                getMediaNodes()
                notifyMediaBrowserUpdate()
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri, LatencyTrackingLeg.LOAD_COMPLETE)
            }
        } else {
            AutoLog.debug(TAG, "onMESKHomePageFetched for singleLevelMediaBrowserHierarchy")
            val widgetMap = MediaBrowserUtil.createWidgetMapForHomeTab(tabItem)
            naviAppPage.setHomeWidgetsMap(widgetMap)
            if(naviAppPage.isLibraryWidgetsMapSet.get()) {
                AutoLog.debug(TAG, "setNaviAppPage() called by MESKHome")
                setNaviAppPage()
            }
        }
    }

    /**
     * Builds the podcast tab for either hierarchy. The feature-gate check happens earlier, in
     * shouldFetchPodcast, before the request is made.
     */
    fun onPodcastPageFetched(tabItem: AutoTabItem) {
        AutoLog.debug(TAG, "onPodcastPageFetched is called")
        PodcastTab(tabItem, nodeProvider, nodeManager, this, browserService).apply {
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri, LatencyTrackingLeg.RENDERING)
            getMediaNodes()
            notifyMediaBrowserUpdate()
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri, LatencyTrackingLeg.LOAD_COMPLETE)
        }
    }

    fun onMESKHomeSeeMorePageFetched(widgetItem: AutoWidgetItem) {
        nodeProvider.expandMeskSeeMoreNode(widgetItem)
    }

    /**
     * In the single-level hierarchy this does nothing. The library node is requested only when its
     * feature gate is on.
     */
    fun initFirstLayerDrawer() {
        // initialize all appropriate nodes to be able to create Drawer
        if(SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()) {
            // for the multi-level hierarchy, only LibraryTab and HomeTab will be on the drawer
            nodeManager.getHomeNode()
            if (isLibraryTabEnabled()) {
                nodeManager.getLibraryNode()
            }
        }
    }

    private var pendingMediaId: String? = null
    private var pendingStartPlayback = false
    private var pendingPlaybackHandler: PendingPlayback? = null

    /**
     * Fires only when startPlayback was true and an id is stored. All three fields are then
     * cleared, so a second call does nothing. This happens even when the handler is null, in which
     * case the request is dropped without playing. When startPlayback was false, the stored values
     * stay until prepareForPlayback overwrites them.
     */
    fun playPendingPlayback() {
        if (pendingStartPlayback && pendingMediaId != null) {
            AutoLog.debug(TAG, "Starting pending playback for mediaId $pendingMediaId")
            pendingPlaybackHandler?.readyForPlayback(pendingMediaId!!, true)
            pendingPlaybackHandler = null
            pendingMediaId = null
            pendingStartPlayback = false
        }
    }

    /**
     * Results that arrive while no Result is held are discarded.
     */
    fun sendHomePageResult(results: List<MediaBrowserCompat.MediaItem>) {
        homePageResult?.sendResult(results.toMutableList())
        homePageResult = null
    }

    fun setHomePageResult(result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        homePageResult = result
    }

    fun configureSearchService(config: SearchService.Configuration?) {
        textSearchProvider.configureSearchService(config)
    }

    /**
     * The search provider's content type is taken from getCredentials after storing, so passing
     * null credentials hands whatever the storage then returns, possibly null, to the search
     * provider.
     */
    fun configureCredentialStorage(
        credentials: CredentialStorage.Credentials?,
        gaCredentials: CredentialStorage.GoogleAssistantGatewayCredentials?,
        ) {
        credentialStorage.setCredentials(credentials)
        credentialStorage.setGoogleAssistantGatewayCredentials(gaCredentials)
        // update credentials for the search provider
        textSearchProvider.setContentType(credentialStorage.getCredentials())
    }

    /**
     * A null results list is passed on to sendResult as null, not as an empty list.
     */
    fun sendTextSearchResult(results: List<MediaBrowserCompat.MediaItem>?) {
        textSearchResult?.sendResult(results?.toMutableList())
        textSearchResult = null
    }

    fun setTextSearchResult(result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        textSearchResult = result
    }

    /**
     * Unsupported sub device types are skipped unless forceFetch is true. The library and podcast
     * conditions parse as forceFetch || (gate && !ready), so forceFetch requests them even when
     * their gates are off. Even with forceFetch, a page whose companion flag is already set is not
     * requested again, because the fetch methods check that flag. The Brush home path has no such
     * flag, so each call while home is not ready starts a new Brush request.
     */
    @Synchronized
    fun fetchHomePage(forceFetch: Boolean = false) {
        if(!SubDeviceTypeProvider.isMediaTreeSupported() && !forceFetch) {
            AutoLog.debug(TAG, "Not fetching home or library tabs for unsupported sub Device Type" + SubDeviceTypeProvider.getLatestSubDeviceType())
            return
        }
        AutoLog.debug(TAG, "Fetching subpages")
        if (forceFetch || !isHomePageReady) {
            if (isMESKHomeTabEnabled()) {
                fetchMESKHomePage()
            } else {
                AutoLog.debug(TAG, "Fetching home page")
                val credentials = credentialStorage.getCredentials()
                if (credentials != null) {
                    MuseBrushPageProvider.getHomePage(
                        context, credentials, this, brushConverter
                    )
                }
            }
        }
        if (forceFetch || isLibraryTabEnabled() && !isLibraryPageReady) {
            fetchLibraryPage()
        }
        if (forceFetch || shouldFetchPodcast() && !isPodcastPageReady) {
            fetchPodcastPage()
        }
    }

    /**
     * If credentials are missing, the flag is released so a later call can retry. If execute
     * returns null, the flag stays set and no home callback runs until clear(). An empty methods
     * list is only logged; conversion is still attempted, and only a null conversion result skips
     * onMESKHomePageFetched.
     */
    private fun fetchMESKHomePage() {
        if (isHomeMESKCalled.compareAndSet(false, true)) {
            val credentials = credentialStorage.getCredentials()
            if (credentials != null) {
                AutoLog.debug(TAG, "Fetching MESK home page")
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri, LatencyTrackingLeg.REQUEST)
                MESKNetworkTask(HomeTabRequestProvider(credentials), skillType = TabType.HOME).apply {
                    this@AutoMediaBrowser.mediaBrowserScope.launch {
                        LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri, LatencyTrackingLeg.RESPONSE)
                        execute()?.let { response: Response ->
                            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri, LatencyTrackingLeg.PROCESSING)
                            if (response.methods() == null || response.methods().isEmpty()) {
                                AutoLog.error(TAG, "no response from MESK home")
                            }

                            val homePage = meskHomePageConverter
                                .convertResponse(response.methods(), this@AutoMediaBrowser.isPodcastForNaviAppEnabled())
                            if (homePage == null) {
                                AutoLog.error(TAG, "Unable to convert MESK home response")
                            }
                            homePage?.let { onMESKHomePageFetched(it) }
                        }
                    }
                }
            } else {
                AutoLog.debug(TAG, "Not calling MESK home as credentials are null")
                isHomeMESKCalled.set(false)
            }
        }
    }

    /**
     * Like the other gate helpers below, this returns false whenever featureGateProvider is null.
     */
    private fun isMESKHomeTabEnabled(): Boolean = featureGateProvider != null &&
            AutomotiveFeature.MESK_BASED_HOME.isEnabled(featureGateProvider)

    fun fetchTextSearchResults(query: AutoTextSearchQuery) {
        textSearchProvider.scheduleSearchJob(query, ::sendTextSearchResult)
    }

    private fun isLibraryTabEnabled(): Boolean = featureGateProvider != null &&
            AutomotiveFeature.MEDIA_BROWSER_LIBRARY_TAB.isEnabled(featureGateProvider)

    private fun isPodcastTabEnabled(): Boolean = featureGateProvider != null &&
            AutomotiveFeature.MEDIA_BROWSER_PODCAST_TAB.isEnabled(featureGateProvider)

    private fun isPodcastForNaviAppEnabled(): Boolean = featureGateProvider != null &&
            AutomotiveFeature.MEDIA_BROWSER_PODCAST_FOR_NAVI_APP.isEnabled(featureGateProvider)

    /**
     * Requires the podcast tab gate, plus either the multi-level hierarchy or the navi-app podcast
     * gate. For example, a single-level device with the tab gate on but the navi-app gate off
     * gives false.
     */
    private fun shouldFetchPodcast(): Boolean = isPodcastTabEnabled() &&
            (SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy() || isPodcastForNaviAppEnabled())

    private fun isPresetsFeatureEnabled(): Boolean = featureGateProvider != null &&
            AutomotiveFeature.MY_PRESETS.isEnabled(featureGateProvider)

    fun areAllPagesReady(): Boolean = isLibraryPageReady && isHomePageReady && isPodcastPageReady

    /**
     * Synchronized and guarded by the companion flag. Once the flag is claimed, later calls return
     * at once until clear().
     */
    @Synchronized
    fun fetchLibraryPage() {
        if (isLibrarySkyfireCalled.compareAndSet(false, true)) {
            AutoLog.debug(TAG, "Fetching library page")
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri, LatencyTrackingLeg.REQUEST)
            // The presets gate selects LibraryRequestProvider, which receives context and the
            // feature gates; otherwise the default MESK request is used.
            val libraryNetworkTask = MESKNetworkTask(if(isPresetsFeatureEnabled()) LibraryRequestProvider(context, featureGateProvider) else DefaultMESKRequestProvider(), skillType = TabType.LIBRARY)
            mediaBrowserScope.launch {
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri, LatencyTrackingLeg.RESPONSE)
                // The elvis branch runs only when execute returns null, since the let block yields
                // Unit. A null response and a failed conversion therefore both reach
                // onLibraryPageFetched(null).
                libraryNetworkTask.execute()?.let { response: Response ->
                    LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri, LatencyTrackingLeg.PROCESSING)
                    if (response.methods().isNullOrEmpty()) {
                        AutoLog.error(TAG, "no response from Curate Skyfire")
                    }
                    val contentMetadataMap: Map<WidgetContext, List<AutoMediaItem>>? =
                        skyfireConverter.convertResponse(response.methods())
                    if (contentMetadataMap == null) {
                        AutoLog.error(TAG, "Unable to convert Skyfire response")
                    }
                    onLibraryPageFetched(contentMetadataMap)
                } ?: onLibraryPageFetched(null)
            }
        }
    }

    /**
     * Unlike the library fetch, a null response or an empty methods list produces no callback at
     * all. The podcast tab is then not built, and the flag stays set until clear().
     */
    @Synchronized
    fun fetchPodcastPage() {
        if (isPodcastMESKCalled.compareAndSet(false, true)) {
            AutoLog.debug(TAG, "Fetching podcast page")
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri, LatencyTrackingLeg.REQUEST)
            val podcastNetworkTask = MESKNetworkTask(DefaultMESKRequestProvider(), skillType = TabType.PODCAST)
            mediaBrowserScope.launch {
                LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri, LatencyTrackingLeg.RESPONSE)
                podcastNetworkTask.execute()?.let { response: Response ->
                    LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri, LatencyTrackingLeg.PROCESSING)
                    if (response.methods().isNullOrEmpty()) {
                        AutoLog.error(TAG, "no response from podcast skill")
                    } else {
                        AutoLog.debug(
                            TAG,
                            "${response.methods()?.size.toString()} methods fetched from podcast skill"
                        )
                        onPodcastPageFetched(
                            podcastPageConverter
                                .convertResponse(response.methods())
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs inside the caller's coroutine and returns only after the show node has been expanded or
     * a failure has been logged. Empty methods, a null mediaId and a null conversion are each
     * logged and reported as autoMediaBrowserOnLoadChildrenFailure. A null response from execute
     * skips every branch without a metric.
     */
    private suspend fun fetchEpisodePage(podcastId: String?, mediaId: String?, podcastShowTitle: String?) {
        AutoLog.debug(TAG, "Fetching episode page")
        LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri, LatencyTrackingLeg.REQUEST)
        // The podcast catalog id, which may be null, is passed as the request parameter so the
        // episode skill knows which show to load.
        val episodeNetworkTask = MESKNetworkTask(DefaultMESKRequestProvider(), skillType = TabType.EPISODE, providerRequestParameter = podcastId)
        LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri, LatencyTrackingLeg.RESPONSE)
        episodeNetworkTask.execute()?.let { response: Response ->
            LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri, LatencyTrackingLeg.PROCESSING)
            if (response.methods().isNullOrEmpty()) {
                val errorString = "No response from episode skill for ${mediaId.toString()}"
                AutoLog.error(TAG, errorString)
                MediaBrowserMetricsUtil.sendEvent(
                    "autoMediaBrowserOnLoadChildrenFailure",
                    "fetchEpisodePage",
                    errorString
                )
            } else if (mediaId != null) {
                podcastDetailPageConverter.convertEpisodesResponse(response.methods(), podcastShowTitle)
                    ?.let {
                        AutoLog.debug(TAG, "Converted ${it.size} episodes for $mediaId")
                        LatencyTrackUtil.trackLatency(MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri, LatencyTrackingLeg.RENDERING)
                        // Adds the converted episodes as children of the show node.
                        // onPodcastShowClick reads them back with getChildren after this function
                        // returns.
                        nodeProvider.expandPodcastShowNode(mediaId, it)
                    } ?: run {
                    val errorString = "Unable to render empty podcast detail page for $mediaId"
                    AutoLog.error(TAG, errorString)
                    MediaBrowserMetricsUtil.sendEvent(
                        "autoMediaBrowserOnLoadChildrenFailure",
                        "fetchEpisodePage",
                        errorString
                    )
                }
            } else {
                val errorString = "Unable to render podcast detail page for null mediaId"
                AutoLog.error(TAG, errorString)
                MediaBrowserMetricsUtil.sendEvent(
                    "autoMediaBrowserOnLoadChildrenFailure",
                    "fetchEpisodePage",
                    errorString
                )
            }
        }
    }
}
