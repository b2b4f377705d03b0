/*
 * Runs the media browser service that car hosts bind to: it checks the caller in onGetRoot, serves
 * browse trees and text search through an AutoMediaBrowser, and keeps them in step with sign-in,
 * locale and connectivity broadcasts. onCreate must run first, because initializeMediaSession
 * takes the shared session and playback config from Playback and builds the converters and the
 * browser before the receiver is registered. Metadata is loaded at most once per process under a
 * companion lock and flag, started from onGetRoot and reloaded when connectivity returns. Results
 * that are not ready are detached and handed to the browser, and child-change notifications are
 * debounced per parent on an IO coroutine scope that onDestroy cancels.
 */
package com.amazon.music.media.auto

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Base64

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.amazon.music.media.auto.feature.AutomotiveFeature
import com.amazon.music.media.auto.provider.LocalImageUriProvider
import com.amazon.music.media.auto.provider.PlaybackLocalImageUriProvider
import com.amazon.music.media.auto.provider.SubDeviceType
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.tab.home.brush.BrushPageConverter
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.tab.home.mesk.converters.MESKHomePageConverter
import com.amazon.music.media.auto.tab.home.mesk.converters.WidgetConverterFactory
import com.amazon.music.media.auto.tab.library.skyfire.SkyfireContentMetadataConverter
import com.amazon.music.media.auto.tab.podcast.PodcastDetailPageConverter
import com.amazon.music.media.auto.tab.podcast.PodcastPageConverter
import com.amazon.music.media.auto.tab.search.SearchContentConverter
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.AutomotiveServiceUtil
import com.amazon.music.media.auto.util.BrushConverterUtil
import com.amazon.music.media.auto.util.CredentialStorage
import com.amazon.music.media.auto.util.MediaBrowserMetricsUtil
import com.amazon.music.media.auto.util.PlaybackStateUtility
import com.amazon.music.media.auto.util.SubDeviceConnectionUtil
import com.amazon.music.media.auto.util.UserSubscriptionUtil
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.config.PlaybackConfig
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.voice.util.ContentPlaybackUtil

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The [MediaBrowserServiceCompat] component in Music Auto that provides access to the [AutoMediaBrowser].
 */
open class AutoMusicMediaBrowserService(
    protected val autoMediaBrowserCallback: AutoMusicMediaBrowserCallback?,
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val userSubscriptionUtil: UserSubscriptionUtil,
    private val brushConverterUtil: BrushConverterUtil,
    private val subDeviceConnectionUtil: SubDeviceConnectionUtil,
    val featureGateProvider: FeatureGateProvider?
) : MediaBrowserServiceCompat() {

    /**
     * Decides in onGetRoot whether a connecting client package and uid are allowed; a refused
     * caller gets a null root.
     */
    private val packageValidator = PackageValidator()
    /**
     * Assigned from the Playback singleton in initializeMediaSession, so it must not be read
     * before onCreate has run.
     */
    protected lateinit var mediaSession: MediaSessionCompat
    /**
     * One receiver instance is used for both registration in onCreate and unregistration in
     * onDestroy, so both calls refer to the same object.
     */
    private val autoMusicBroadcastReceiver = AutoMusicBroadcastReceiver()
    protected val credentialStorage = CredentialStorage()
    /**
     * Holds the RxJava subscriptions from emitGetRootFailedMetric; onDestroy clears them.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Runs metadata loading, home page fetches and debounced notifications on the IO dispatcher;
     * it is also passed to the image provider and the browser, and onDestroy cancels it.
     */
    private val mediaBrowserScope = CoroutineScope(Dispatchers.IO)
    /**
     * Built in initializeMediaSession; the receiver, loadMetadata and both onLoadChildren paths
     * depend on it being initialized.
     */
    lateinit var mediaBrowser: AutoMediaBrowser
    /**
     * The Playback singleton's config; initializeMediaSession changes several flags, and onDestroy
     * sets some of them back.
     */
    private lateinit var playbackConfig: PlaybackConfig

    /**
     * Checks whether connectivity reload logic is enabled.
     */
    private fun isConnectivityReloadEnabled(): Boolean {
        // A null provider counts as disabled, so connectivity broadcasts then trigger no reload.
        return featureGateProvider != null &&
            AutomotiveFeature.MEDIA_BROWSER_CONNECTIVITY_RELOAD.isEnabled(featureGateProvider)
    }

    /**
     * Checks whether text search support is enabled.
     */
    private fun isTextSearchEnabled(): Boolean {
        // Requires both the exact package name and the feature gate; the result sets
        // SEARCH_SUPPORTED in onGetRoot and gates onSearch.
        return applicationContext.packageName == "com.amazon.mp3.automotiveOS" &&
            AutomotiveFeature.MEDIA_BROWSER_TEXT_SEARCH.isEnabled(featureGateProvider)
    }

    /**
     * Inner class, so it reads the outer service's mediaSession, mediaBrowser and callback; it is
     * only registered after initializeMediaSession has assigned them.
     */
    private inner class AutoMusicBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AutoLog.debug(
                TAG,
                "AutoMusicBroadcastReceiver: Received broadcast from ${context.packageName} " +
                    "for intent $intent"
            )
            // A subject-less when takes the first branch whose condition matches; an action with
            // no branch is ignored after logging.
            when {
                intent.action == "com.amazon.mp3.MAP_SignIn_Complete" -> {
                    // Resets the shared session's playback state to none before the callback acts
                    // on the signed-in browser.
                    PlaybackStateUtility.setNonePlayBackState(mediaSession)
                    autoMediaBrowserCallback?.onAuthenticationCompleted(applicationContext, mediaBrowser)
                }
                Intent.ACTION_LOCALE_CHANGED == intent.action -> {
                    // The browser tree is rebuilt before the callback runs, so the callback sees a
                    // drawer built under the new locale.
                    reInitRootNodeForLocaleChange()
                    autoMediaBrowserCallback?.onLocalChange(applicationContext, credentialStorage, mediaBrowser)
                }
                "android.net.conn.CONNECTIVITY_CHANGE" == intent.action -> {
                    AutoLog.debug(TAG, "Connectivity change triggered")
                    if (isConnectivityReloadEnabled()) {
                        // The callback decides whether the device is online; a null callback gives
                        // null, which the check below treats as not connected.
                        val connected = autoMediaBrowserCallback?.onConnectivityChange(context)
                        // A reload needs three things: the callback reported a connection, at
                        // least one sub device type has been recorded, and some page is still not
                        // ready. With all pages ready nothing is refetched.
                        if (connected == true &&
                            !SubDeviceTypeProvider.subDeviceTypes.isEmpty() &&
                            !mediaBrowser.areAllPagesReady()
                        ) {
                            AutoLog.debug(TAG, "Network connected, try again to load data.")
                            // Unloading first clears metadataLoaded; without it, loadMetadata
                            // would return at once because the flag is still set.
                            unloadMetadata()
                            // forceFetch true is passed on to fetchHomePage so the home page is
                            // fetched again rather than kept.
                            loadMetadata(true)
                        }
                    }
                }
                // Sign-out and sign-in cancel share the cleanup, but only sign-out goes on to call
                // onSignOut.
                intent.action == "com.amazon.mp3.MAP_SignOut_Complete" ||
                    intent.action == "com.amazon.mp3.MAP_SignIn_Cancel" -> {
                    // Runs before the playback state is reset, so clients are told to show the
                    // sign-in prompt first.
                    invalidateServiceOnLogout()
                    PlaybackStateUtility.setNonePlayBackState(mediaSession)
                    if (intent.action == "com.amazon.mp3.MAP_SignOut_Complete") {
                        autoMediaBrowserCallback?.onSignOut(applicationContext, mediaSession)
                    }
                }
            }
        }
    }

    /**
     * Clears every node and rebuilds only the first layer drawer; other pages are filled again
     * later through the normal load paths.
     */
    private fun reInitRootNodeForLocaleChange() {
        // When the locale changes, we need to re-init the drawer.
        mediaBrowser.clear()
        mediaBrowser.initFirstLayerDrawer()
    }

    /**
     * The two-argument notifyChildrenChanged is not the throttled override below, so these
     * notifications go straight to the base class without delay.
     */
    private fun invalidateServiceOnLogout() {
        // If the user is no longer logged in, then clear the browser.
        mediaBrowser.clear()
        // Notify the root and the search results with the sign-in required flag set.
        val argsForBrowser = Bundle()
        // This flag travels in the options bundle to the three-argument onLoadChildren, which then
        // answers with a null result for both the root and the search results node.
        argsForBrowser.putBoolean("com.amazon.mp3.media.auto.SignIn_Required", true)
        notifyChildrenChanged("BROWSER_ROOT", argsForBrowser)
        val argsForNewWidget = Bundle()
        argsForNewWidget.putBoolean("com.amazon.mp3.media.auto.SignIn_Required", true)
        notifyChildrenChanged("SEARCH_RESULTS", argsForNewWidget)
    }

    /**
     * Any exception is reported as a metric and then rethrown, so a failed creation still fails
     * the service.
     */
    override fun onCreate() {
        try {
            // The base onCreate runs before the session token is set in initializeMediaSession.
            super.onCreate()
            AutoLog.debug(TAG, "onCreate called")
            // Must come before the receiver is registered, since onReceive reads mediaSession and
            // mediaBrowser, which this call initializes.
            initializeMediaSession()

            // Add a Broadcast Receiver for sign-in, locale and connectivity changes
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.amazon.mp3.MAP_SignIn_Complete")
            intentFilter.addAction("com.amazon.mp3.MAP_SignOut_Complete")
            intentFilter.addAction("com.amazon.mp3.MAP_SignIn_Cancel")
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // The receiver is not exported, so broadcasts from other apps are not delivered to it;
            // system broadcasts such as the locale change still reach it.
            ContextCompat.registerReceiver(
                this,
                autoMusicBroadcastReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            // Marks the service as running; onDestroy sets the flag back to false.
            AutomotiveServiceUtil.setAutomotiveServiceRunning(true)
        } catch (ex: Exception) {
            MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserOnCreateFailure", TAG, ex.message)
            throw ex
        }
    }

    /**
     * Loads metadata required for Auto to start responding to requests for [onLoadChildren].
     *
     * @param forceFetch determines whether to force fetch the home page, true in case of a
     * network connectivity change to online.
     */
    private fun loadMetadata(forceFetch: Boolean = false) {
        // The lock and flag live in the companion, so concurrent calls from coroutines and the
        // receiver, or from another instance in the same process, run this body one at a time and
        // only once until unloadMetadata clears the flag.
        synchronized(metadataLock) {
            if (metadataLoaded) {
                return
            }

            // Use local image URIs on automotive OS only.
            if (applicationContext.packageName == "com.amazon.mp3.automotiveOS") {
                // The shared config is switched to local image URIs only for that package;
                // initializeMediaSession set it to false, and onDestroy sets it back to false.
                playbackConfig.setUseLocalImageUri(true)
            }

            AutoLog.debug(TAG, "loadMetadata")
            // The first layer drawer is built only for sub device types with a multi-level
            // hierarchy; others skip it.
            if (SubDeviceTypeProvider.isMultiLevelMediaBrowserHierarchy()) {
                AutoLog.debug(TAG, "initFirstLayerDrawer for subDeiceType with multiLevelMediaBrowserHierarchy")
                mediaBrowser.initFirstLayerDrawer()
            }

            // The home page is fetched here only when it is not ready yet and the latest sub
            // device type is not ANDROID_AUTOMOTIVE_OS; for that type this step is skipped.
            if (!mediaBrowser.isHomePageReady &&
                SubDeviceTypeProvider.getLatestSubDeviceType() !== SubDeviceType.ANDROID_AUTOMOTIVE_OS
            ) {
                AutoLog.debug(TAG, "Home page not ready while loading metadata- fetching it")
                mediaBrowser.fetchHomePage(forceFetch)
            }

            val subDeviceType = SubDeviceTypeProvider.getLatestSubDeviceType()

            // A connected event is sent only for types outside the unknown list; the second
            // argument tells whether the type is on the stop-casting list.
            if (!SubDeviceTypeProvider.unknownSubDeviceTypes.contains(subDeviceType)) {
                subDeviceConnectionUtil.sendSubDeviceConnectedEvent(
                    "${subDeviceType}",
                    SubDeviceTypeProvider.stopCastingSubDeviceList.contains(subDeviceType)
                )
            }

            AutoBrowserConstants.resetWidgetAndEntitiesCount(applicationContext)
            // Set last, so if an earlier step throws, the flag stays false and the next call tries
            // the whole load again.
            metadataLoaded = true
        }
    }

    /**
     * Unloads and clears all metadata from the browsing system.
     */
    private fun unloadMetadata() {
        // Does nothing unless metadata is loaded, so repeated calls such as connectivity reloads
        // followed by onDestroy clear the browser only once.
        synchronized(metadataLock) {
            if (!metadataLoaded) {
                return
            }

            AutoLog.debug(TAG, "unloadMetadata")
            mediaBrowser.clear()
            metadataLoaded = false
        }
    }

    /**
     * Set up the media session and callbacks.
     */
    private fun initializeMediaSession() {
        // One provider instance goes to both the playback config and the browser, so both see the
        // same local image URIs.
        val localImageUriProvider = LocalImageUriProvider(applicationContext, mediaBrowserScope)
        // The session belongs to the Playback singleton, not to this service; its token is shared
        // with clients at the end of this method.
        mediaSession = Playback.getInstance().mediaSession

        // Configures the shared playback config for car use: local image URIs off until
        // loadMetadata, no add-to-library icon, position reset on repeat, podcast previous/next
        // off, and the skip slot reserved.
        playbackConfig = Playback.getInstance().playbackConfig
            .apply {
                setUseLocalImageUri(false)
                setLocalImageUriProvider(PlaybackLocalImageUriProvider(localImageUriProvider))
                setShowAddToLibraryIcon(false)
                setResetPositionOnRepeat(true)
                setPodcastPreviousNextEnabled(false)
                setSlotForSkipReserved(true)
            }

        // Each converter turns one kind of fetched page or content into media items; all of them
        // are handed to the AutoMediaBrowser built below.
        val brushConverter = BrushPageConverter(contentPlaybackUtil, brushConverterUtil)
        val skyfireConverter = SkyfireContentMetadataConverter(contentPlaybackUtil, applicationContext)
        val searchContentConverter = SearchContentConverter(
            applicationContext, contentPlaybackUtil, brushConverterUtil
        )
        val mieskHomePageConverter = MESKHomePageConverter(
            contentPlaybackUtil,
            userSubscriptionUtil,
            EntityConverterFactory,
            WidgetConverterFactory
        )
        val podcastPageConverter = PodcastPageConverter(contentPlaybackUtil, EntityConverterFactory)
        val podcastDetailPageConverter = PodcastDetailPageConverter(contentPlaybackUtil)

        // The service passes itself so the browser can reach it, and shares the credential
        // storage, feature gate, coroutine scope and image provider with it.
        mediaBrowser = AutoMediaBrowser(
            applicationContext,
            this,
            brushConverter,
            skyfireConverter,
            mieskHomePageConverter,
            podcastPageConverter,
            podcastDetailPageConverter,
            credentialStorage,
            featureGateProvider,
            mediaBrowserScope,
            localImageUriProvider,
            searchContentConverter
        )

        // Set the session's token so that client activities can communicate with it.
        sessionToken = mediaSession.sessionToken

        AutoLog.debug(TAG, "Bound to media session with token $sessionToken")
    }

    /**
     * Any exception is reported as a metric and rethrown; super.onDestroy is called last so the
     * teardown steps run while the service is still set up.
     */
    override fun onDestroy() {
        try {
            AutoLog.warning(TAG, "onDestroy")
            // Undoes the registration made in onCreate.
            unregisterReceiver(autoMusicBroadcastReceiver)
            unloadMetadata()
            // Removes the browse handler from the shared config so Playback no longer calls into
            // this service.
            playbackConfig.setOnMediaBrowseHandler(null)
            // A disconnected event is sent only when a latest sub device type is recorded; the
            // provider is cleared a few lines later.
            SubDeviceTypeProvider.getLatestSubDeviceType()?.let {
                subDeviceConnectionUtil.sendSubDeviceDisconnectedEvent("${SubDeviceTypeProvider.getLatestSubDeviceType()}")
            }
            // Sets back the flags that loadMetadata and initializeMediaSession changed on the
            // shared config: local images off, provider removed, podcast previous/next on, skip
            // slot not reserved.
            playbackConfig.setUseLocalImageUri(false)
            playbackConfig.setLocalImageUriProvider(null)
            AutomotiveServiceUtil.setAutomotiveServiceRunning(false)
            playbackConfig.setPodcastPreviousNextEnabled(true)
            playbackConfig.setSlotForSkipReserved(false)

            // Clear the SubDeviceTypeProvider
            SubDeviceTypeProvider.clear()

            // Drops any pending metric emissions started by emitGetRootFailedMetric.
            compositeDisposable.clear()
            // Cancels in-flight loads and pending debounced notifications; a cancelled scope
            // starts no new coroutines, so this must stay near the end.
            mediaBrowserScope.cancel()

            super.onDestroy()
        } catch (ex: Exception) {
            MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserOnDestroyFailure", TAG, ex.message)
            throw ex
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent; the intent and flags are not used here.
        return START_STICKY
    }

    /**
     * Any exception is reported as a metric together with the client package and then rethrown.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        try {
            val startTime = System.currentTimeMillis()
            AutoLog.debug(TAG, "onGetRoot called for client $clientPackageName")

            // A refused caller gets a null root, which rejects the connection, and an asynchronous
            // metric recording its package name and signature.
            if (!packageValidator.isCallerAllowed(this, clientPackageName, clientUid)) {
                // If the request comes from an untrusted package, return null.
                AutoLog.warning(
                    TAG,
                    "onGetRoot: IGNORING request from untrusted package $clientPackageName"
                )
                logOnGetRootDuration(startTime)
                emitGetRootFailedMetric(clientPackageName)
                return null
            }
            logOnGetRootDuration(startTime)
            // Metadata loads in the background so onGetRoot returns without waiting;
            // loadMetadata's flag makes repeated connections cheap.
            mediaBrowserScope.launch { loadMetadata() }
            logOnGetRootDuration(startTime)
            // Clients asking for suggestions get FLAT_ROOT, which onLoadChildren answers with the
            // browser's flat list instead of the node tree.
            if (rootHints != null &&
                rootHints.containsKey(BrowserRoot.EXTRA_SUGGESTED)
            ) {
                AutoLog.debug(TAG, "onGetRoot: OS is requesting recommendations, returning flat root")
                // If the root hint says we are getting suggestions, return a flat list
                val extras = Bundle()
                extras.putBoolean(BrowserRoot.EXTRA_SUGGESTED, true)
                logOnGetRootDuration(startTime)
                return BrowserRoot("FLAT_ROOT", extras)
            } else {
                // Standard getRoot request
                val hintBundle = Bundle()
                // The browsable and playable content style hints are both set to the value 2.
                hintBundle.putInt(
                    "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                    2
                )
                hintBundle.putInt(
                    "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                    2
                )
                // Advertises search only when isTextSearchEnabled is true, which is the same check
                // onSearch uses.
                hintBundle.putBoolean(
                    "android.media.browse.SEARCH_SUPPORTED",
                    isTextSearchEnabled()
                )
                logOnGetRootDuration(startTime)
                return BrowserRoot("BROWSER_ROOT", hintBundle)
            }

        } catch (ex: Exception) {
            MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserOnGetRootFailure", TAG, clientPackageName, ex.message)
            throw ex
        }
    }

    private fun logOnGetRootDuration(startTime: Long) {
        val endTime = System.currentTimeMillis()
        AutoLog.debug(TAG, "logOnGetRootDuration: total time taken to run onGetRoot = ${endTime - startTime} ms")
    }

    /**
     * Items are sent at once only when the home page is ready and the node has children; otherwise
     * the result is stored on the browser and detached, so it can be sent after this method
     * returns.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        try {
            AutoLog.debug(TAG, "onLoadChildren is called by $parentId")
            val mediaItems: MutableList<MediaBrowserCompat.MediaItem>
            // If the home page has already loaded, return children directly. If not, then detach
            // from the result and fetch the home page.
            if (mediaBrowser.isHomePageReady) {
                if ("FLAT_ROOT" == parentId) {
                    AutoLog.debug(TAG, "onLoadChildren: OS is requesting recommendations, getting flat list")
                    // FLAT_ROOT is the id returned by onGetRoot for suggestion requests.
                    mediaItems = mediaBrowser.getFlatRootChildren().toMutableList()
                } else {
                    AutoLog.debug(TAG, "onLoadChildren: OS is requesting full map, getting children of parent $parentId")
                    // Null children are dropped before sending, so the client gets only non-null
                    // items.
                    mediaItems = mediaBrowser.getNodeManager().getChildren(parentId).filterNotNull().toMutableList()
                }

                // An empty node on a ready home page is treated as not yet loaded rather than sent
                // as an empty list.
                if (mediaItems.isEmpty()) {
                    val algoHomeContent = mediaBrowser.getContent(parentId)
                    // Content of type 12 is passed to onPodcastShowClick along with the result
                    // before the result is stored and detached.
                    if (algoHomeContent != null && algoHomeContent.contentType == 12) {
                        mediaBrowser.onPodcastShowClick(algoHomeContent, parentId, result)
                    }

                    AutoLog.warning(TAG, "onLoadChildren: items is empty, detaching from result")
                    mediaBrowser.setHomePageResult(result)
                    // detach must be called before returning, or the base class treats the call as
                    // unanswered; the result is stored first so the browser holds it.
                    result.detach()
                } else {
                    AutoLog.debug(TAG, "onLoadChildren: Home page is loaded with ${mediaItems.size} items, sending result")
                    result.sendResult(mediaItems)
                }
            } else {
                AutoLog.warning(TAG, "onLoadChildren: Home page not loaded, detaching from result")
                mediaBrowser.setHomePageResult(result)
                result.detach()

                AutoLog.debug(TAG, "onLoadChildren: Home page not loaded, making Muse home page call")
                // The fetch runs on the IO scope, so onLoadChildren returns right after detaching.
                mediaBrowserScope.launch { mediaBrowser.fetchHomePage() }
            }
        } catch (ex: Exception) {
            MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserOnLoadChildrenFailure", TAG, parentId, ex.message)
            throw ex
        }
    }

    /**
     * Receives the options passed with notifyChildrenChanged, such as those from
     * invalidateServiceOnLogout.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        try {
            AutoLog.debug(TAG, "onLoadChildren is called by $parentId with options $options")
            // A missing key reads as false, so only a bundle with the flag set to true takes this
            // path.
            if (options.getBoolean("com.amazon.mp3.media.auto.SignIn_Required")) {
                AutoLog.debug(TAG, "Returning null result to force user to sign-in")
                result.sendResult(null)
                return
            }
            // The base implementation ends up in the two-argument onLoadChildren above.
            super.onLoadChildren(parentId, result, options)
        } catch (ex: Exception) {
            MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserOnLoadChildrenFailure", TAG, parentId, ex.message)
            throw ex
        }
    }

    /**
     * Maps each parent id to its pending debounced notification; guarded by the synchronized
     * override below.
     */
    private val notificationJobs = mutableMapOf<String, Job>()

    /**
     * Notify the children have changed. This method will wait for a time period before sending
     * notifyChildrenChanged callback; a pending notification for the same parent is cancelled.
     */
    @Synchronized // prevent parallel accesses to this function
    override fun notifyChildrenChanged(parentId: String) {
        // A still-active job for the same parent is cancelled, so only the latest call inside the
        // window notifies. With calls at 0, 100 and 200 ms, one notification goes out at about 450
        // ms.
        val current = notificationJobs[parentId]
        current?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // The delay runs inside the job, so cancelling the job during the delay also drops its
        // notification.
        notificationJobs[parentId] = mediaBrowserScope.launch {
            delay(NOTIFICATION_THROTTLE_DURATION)
            AutoLog.debug(TAG, "notifyChildrenChanged on MediaItem node '$parentId'")
            // super here is the base class method, not this override, so the delayed call does not
            // start another delay.
            super.notifyChildrenChanged(parentId)
        }
        // prune jobs that have already been done
        notificationJobs.values.removeAll { it.isCompleted }
    }

    /**
     * With search disabled, the client gets a null result at once.
     */
    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Text search is only available when it is enabled
        if (!isTextSearchEnabled()) {
            result.sendResult(null)
            return
        }
        // The query text is trimmed; the album, artist, genre, playlist and title fields are each
        // null when extras is null or the key is missing.
        val searchQuery = AutoTextSearchQuery(
            query.trim(),
            extras?.getString(MediaStore.EXTRA_MEDIA_ALBUM),
            extras?.getString(MediaStore.EXTRA_MEDIA_ARTIST),
            extras?.getString(MediaStore.EXTRA_MEDIA_GENRE),
            extras?.getString(MediaStore.EXTRA_MEDIA_PLAYLIST),
            extras?.getString(MediaStore.EXTRA_MEDIA_TITLE)
        )
        AutoLog.debug(TAG, "onSearch: $searchQuery")

        // The result is stored and detached before the fetch starts, so the fetch path can send
        // it.
        mediaBrowser.setTextSearchResult(result)
        result.detach()
        mediaBrowser.fetchTextSearchResults(searchQuery)
    }

    /**
     * Emit the onGetRootFailed flex metric with the caller's package name and signature.
     */
    private fun emitGetRootFailedMetric(packageName: String) {
        // Runs on the RxJava IO scheduler; errors are logged in doOnError and the disposable is
        // kept so onDestroy can clear it.
        val disposable = Completable
            .fromAction {
                // When the package cannot be found, the event carries the text null and a count of
                // 0.
                var signature = "null"
                var signatureSize = 0f
                getPackageInfo(packageName)?.let {
                    // Only the first signature is encoded, in Base64 without line breaks; the
                    // count of all signatures goes in the numeric field.
                    signature = Base64.encodeToString(it.signatures!![0].toByteArray(), Base64.NO_WRAP)
                    signatureSize = it.signatures!!.size.toFloat()
                }

                val flexEvent = FlexEvent.builder("onGetRootFailed")
                    .withHcFlexStr1(packageName)
                    .withHcFlexStr2(signature)
                    .withFlexNum1(signatureSize)
                    .build()
                MetricsHolder.getManager().handleEvent(flexEvent)
            }
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AutoLog.error(TAG, "Error occurred while emitting onGetRootFailed flex metric", e)
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Returns null when the package manager throws NameNotFoundException; other exceptions
     * propagate to the caller.
     */
    private fun getPackageInfo(callerPackageName: String): PackageInfo? {
        var pkgInfo: PackageInfo? = null
        try {
            // GET_SIGNATURES is the flag that fills the signatures used by
            // emitGetRootFailedMetric.
            pkgInfo = packageManager.getPackageInfo(callerPackageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            // No problem - pkgInfo is already null
        }
        return pkgInfo
    }

    companion object {
        // A flag to check if all metadata has been loaded.
        var metadataLoaded: Boolean = false
            private set
        /**
         * Guards metadataLoaded in loadMetadata and unloadMetadata.
         */
        private val metadataLock = Any()

        /**
         * The wait before a queued notifyChildrenChanged is sent; a repeat call for the same
         * parent within this time starts the wait again.
         */
        private val NOTIFICATION_THROTTLE_DURATION = 250.toDuration(DurationUnit.MILLISECONDS)

        private val TAG: String = AutoMusicMediaBrowserService::class.java.simpleName
    }
}
