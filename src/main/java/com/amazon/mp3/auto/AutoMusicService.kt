/*
 * Runs the automotive media browser service. It serves browsing and search only to signed-in,
 * authorized accounts, and it turns media browse requests into playback. onCreate must run first:
 * it builds the playback and deeplink handlers, may start launch initialization on a new thread,
 * and registers mediaBrowseHandler with the shared Playback config. A browse by media id goes
 * through mediaBrowseHandler to startPlaybackForMediaId. If the id is not yet in the loaded
 * hierarchy, it is parked with pendingPlayback until loading finishes, while a browse by URI goes
 * to the deeplink handler. Each accepted onGetRoot installs a voice search handler, and onDestroy
 * cancels the coroutine scope that builds the legacy one.
 */
package com.amazon.mp3.auto

import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.amazon.mp3.account.SubscriptionType
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.auto.googleAssistant.LegacyVoiceSearchHandler
import com.amazon.mp3.auto.playback.AutomotivePlaybackHandler
import com.amazon.mp3.auto.provider.LegacyVoiceSearchBrowserImpl
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.mp3.init.InitializationHandler
import com.amazon.mp3.init.InitializationTask
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.health.AppHealthUtil
import com.amazon.mp3.voice.deeplink.AlexaDeeplinkMediaBrowseHandler
import com.amazon.mp3.voice.wakeword.WakeWordHelper
import com.amazon.music.media.auto.AutoMusicMediaBrowserService
import com.amazon.music.media.auto.PendingPlayback
import com.amazon.music.media.auto.feature.AutomotiveFeature
import com.amazon.music.media.auto.util.PlaybackStateUtility
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.config.OnMediaBrowseHandler
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The base service receives these collaborators in this order; mediaBrowser, mediaSession,
 * autoMediaBrowserCallback and featureGateProvider used below are not declared in this class.
 */
class AutoMusicService : AutoMusicMediaBrowserService(
    AutomotiveMusicMediaBrowserCallback(),
    ContentPlaybackUtils,
    AutoUserSubscriptionUtil,
    BrushConverterUtils,
    SubDeviceConnectionUtils,
    Providers.get(FeatureGateProvider::class.java)
) {
    /**
     * Set in onCreate, so anything reaching startPlaybackForMediaId before onCreate would hit this
     * uninitialized lateinit.
     */
    private lateinit var playbackHandler: AutomotivePlaybackHandler
    /**
     * Assigned only in initializeMediaSearchHandler, and each call builds just one of this and
     * legacyVoiceSearchHandler, depending on the voice feature gate.
     */
    private lateinit var googleAssistantSearchHandler: GoogleAssistantSearchHandler
    private lateinit var legacyVoiceSearchHandler: LegacyVoiceSearchHandler
    private lateinit var alexaDeeplinkMediaBrowseHandler: AlexaDeeplinkMediaBrowseHandler
    /**
     * IO-thread scope that builds the legacy voice search handler off the caller's thread;
     * onDestroy cancels it, which also cancels a build still running.
     */
    private val mediaScope = CoroutineScope(Dispatchers.IO)
    /**
     * Handed to mediaBrowser.prepareForPlayback, so that when the hierarchy finishes loading the
     * parked id is retried through startPlaybackForMediaId.
     */
    val pendingPlayback = PendingPlayback { mediaId, duration ->
        startPlaybackForMediaId(mediaId)
    }

    companion object {
        val TAG: String = AutoMusicService::class.java.simpleName
    }

    /**
     * Looks the id up in the loaded browse hierarchy and, if found, hands the item to
     * playbackHandler. It returns false for a null id or an id not in the hierarchy, and true once
     * the request is handed off, not once playback succeeds.
     */
    fun startPlaybackForMediaId(mediaId: String?): Boolean {
        if (mediaId == null) return false
        val mediaItem = mediaBrowser.getContent(mediaId)
        if (mediaItem == null) {
            Log.error(
                TAG,
                "startPlaybackForMediaId: Could not find media item for mediaId $mediaId"
            )
            return false
        }
        Log.debug(
            TAG,
            "onMediaBrowse: Found media item " + mediaItem.title + " with uri " + mediaItem.metadata.uri
        )
        playbackHandler.handleMediaBrowseRequest(mediaItem)
        return true
    }

    private val mediaBrowseHandler: OnMediaBrowseHandler = object : OnMediaBrowseHandler {
        override fun onMediaBrowse(mediaId: String?, extras: Bundle?, playFromMediaIdOnly: Boolean) {
            Log.debug(TAG, "onMediaBrowse: mediaId=$mediaId")
            // The plan check comes before any id handling: an unsupported tier resets the session
            // to none and then sets an error state with the localized message, so neither playback
            // nor pending preparation happens.
            if (!isRegionSupported) {
                Log.error(TAG, "User's account tier isn't supported in their region")
                PlaybackStateUtility.setNonePlayBackState(mediaSession)
                PlaybackStateUtility.setErrorPlaybackState(
                    mediaSession, applicationContext, null,
                    4,
                    getString(R.string.dmusic_automotive_plan_not_supported_error)
                )
                return
            }

            // A null id is ignored without logging an error. A found id plays at once, and an id
            // not yet loaded goes to prepareForPlayback with pendingPlayback so it plays after
            // loading.
            if (mediaId != null) {
                Log.debug(TAG, "Attempting to play media $mediaId")

                // Try to find the item in the loaded hierarchy of media items.
                mediaBrowser.getContent(mediaId)?.let {
                    // Start playing the media item
                    if (startPlaybackForMediaId(mediaId)) return
                } ?: run {
                    // The library hadn't finished loading - prepare for playback after it loads.
                    Log.debug(
                        TAG,
                        "MediaId $mediaId not found preparing for playback when hierarchy loads instead"
                    )
                    mediaBrowser.prepareForPlayback(mediaId, true, pendingPlayback)
                }
            }
        }

        // URI browses skip the region check and are handled entirely by
        // alexaDeeplinkMediaBrowseHandler, which onCreate must have set.
        override fun onMediaBrowse(uri: Uri?, extras: Bundle?, playFromMediaIdOnly: Boolean) {
            Log.debug(TAG, "onMediaBrowse: uri=$uri")
            alexaDeeplinkMediaBrowseHandler.onMediaBrowse(uri, extras, playFromMediaIdOnly)
        }
    }

    /**
     * Checks if user's account tier is supported in the region user is in
     * @return true if the user's account tier is supported in their region, otherwise false
     */
    private val isRegionSupported: Boolean
        get() = if (UserSubscriptionUtil.isPrime()) {
            // Order matters here. A Prime subscriber is judged only by canAccessPrime, whatever
            // other tiers it has. Otherwise an account that is Nightwing-only, or whose first
            // listed subscription is none, is judged by canAccessNightwing, and every other tier
            // passes. For example, a non-Prime account whose first subscription is none, in a
            // region where canAccessNightwing is false, gets false, so onMediaBrowse shows the
            // plan error.
            FeatureFlagsProvider.getFeatureFlagProvider().canAccessPrime()
        } else if (UserSubscriptionUtil.isNightwingOnly() || (UserSubscriptionUtil.getSubscriptions().get(0) == SubscriptionType.none)) {
            FeatureFlagsProvider.getFeatureFlagProvider().canAccessNightwing()
        } else {
            true
        }

    override fun onCreate() {
        super.onCreate()
        Log.debug(TAG, "onCreate called")
        playbackHandler = AutomotivePlaybackHandler(
            applicationContext,
            PageType.AUTOMOTIVE_OS_BROWSE_HOME,
            PlaybackPageType.AUTOMOTIVE_OS_BROWSE_HOME
        )
        // Launch initialization runs only when the app has this exact package name, and on a new
        // thread so onCreate does not wait for it; any other package skips it.
        if (applicationContext.packageName == "com.amazon.mp3.automotiveOS") {
            Log.debug(TAG, "InitializationHandler is called")
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            val appHealthEventMonitor = AppHealthUtil(sharedPreferences)
            val task: InitializationTask = AutomotiveLaunchInitialization(
                applicationContext,
                appHealthEventMonitor
            )
            val handler = InitializationHandler(task)
            handler.initializeOnNewThread()
        }

        // Create and set the handler in order to process deeplink media browse requests from Alexa
        alexaDeeplinkMediaBrowseHandler = AlexaDeeplinkMediaBrowseHandler(applicationContext, mediaSession)
        // Registers this service's handler on the process-wide Playback config, so browse requests
        // reach mediaBrowseHandler only after onCreate. The deeplink handler is created just
        // before because URI browses need it.
        Playback.getInstance().getPlaybackConfig().setOnMediaBrowseHandler(mediaBrowseHandler)
        // Configure the media browser
        autoMediaBrowserCallback?.configureMediaBrowser(applicationContext, mediaBrowser)
    }

    /**
     * Set voice handler for Google Assistant or Legacy Tenzing usecases.
     */
    private fun initializeMediaSearchHandler() {
        // The handler is chosen on each call. With the gate on, the gated handler is built and
        // installed at once. Otherwise the legacy handler is built in mediaScope on an IO thread
        // and installed only when that coroutine runs, so until then the config keeps whatever
        // handler it had.
        if (featureGateProvider != null && AutomotiveFeature.GOOGLE_ASSISTANT_VOICE.isEnabled(featureGateProvider)) {
            googleAssistantSearchHandler =
                GoogleAssistantSearchHandler(featureGateProvider, applicationContext, mediaSession)
            Log.debug(TAG, "Playback session updated with 3p voice gateway onPlayFromSearchHandler")
            Playback.getInstance().playbackConfig.onMediaSearchHandler =
                googleAssistantSearchHandler
        } else {
            mediaScope.launch {
                legacyVoiceSearchHandler = LegacyVoiceSearchHandler(
                    applicationContext,
                    LegacyVoiceSearchBrowserImpl(applicationContext),
                    mediaSession
                )
                Log.debug(
                    TAG,
                    "Playback session updated with legacy Tenzing search onPlayFromSearchHandler"
                )
                Playback.getInstance().playbackConfig.onMediaSearchHandler =
                    legacyVoiceSearchHandler
            }
        }
    }

    /**
     * Logs the time taken for the onGetRoot callback in millis.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // Two durations are logged: the first covers only this override's work after super
        // returns, the second the whole call including super.onGetRoot.
        val callbackStartTime = System.currentTimeMillis()
        val browserRoot = super.onGetRoot(clientPackageName, clientUid, rootHints)
        val callbackEndTime = System.currentTimeMillis()
        // If the response is not null start initialising the voice handler.
        if (browserRoot != null) {
            // A null root means the client was refused, so no voice handler is set up; every
            // accepted client rebuilds it.
            initializeMediaSearchHandler()
        }
        Log.debug(
            TAG,
            "logOnGetRootDuration: Time taken to run onGetRoot in derived class = " + (System.currentTimeMillis() - callbackEndTime) + " millis"
        )
        Log.debug(
            TAG,
            "logOnGetRootDuration: total time taken to run onGetRoot = " + (System.currentTimeMillis() - callbackStartTime) + " millis"
        )
        return browserRoot
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        Log.debug(TAG, "onLoadChildren is called by $parentId")
        // Children are served only when the user is signed in, sign-in is complete and the account
        // can view and play cloud content. Otherwise an empty list is sent so the request is
        // answered, and the callback is asked to prompt for authentication.
        if (!(AccountCredentialUtil.get(applicationContext).isSignedIn) || !AccountCredentialUtil.get(
                applicationContext
            ).isSignInComplete || !AccountDetailUtil.get(applicationContext)
                .canViewAndPlayCloudContent()
        ) {
            Log.debug(TAG, "User is not signed in or this device is not authorized")
            result.sendResult(ArrayList())
            autoMediaBrowserCallback?.onAuthenticationRequired(applicationContext, mediaSession)
            return
        }
        super.onLoadChildren(parentId, result)
    }

    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        Log.debug(TAG, "onSearch is called with query '$query'")
        if (!(AccountCredentialUtil.get(applicationContext).isSignedIn) || !AccountCredentialUtil.get(
                applicationContext
            ).isSignInComplete || !AccountDetailUtil.get(applicationContext)
                .canViewAndPlayCloudContent()
        ) {
            Log.debug(TAG, "User is not signed in or this device is not authorized")
            // Under the same check as onLoadChildren, search answers with null instead of an empty
            // list, then requests authentication in the same way.
            result.sendResult(null)
            autoMediaBrowserCallback?.onAuthenticationRequired(applicationContext, mediaSession)
            return
        }
        super.onSearch(query, extras, result)
    }

    override fun onDestroy() {
        Log.debug(TAG, "onDestroy called")
        super.onDestroy()
        // Cancelling after super.onDestroy stops a legacy handler build still in flight. Passing
        // false then restores wake word detection, which launch initialization overrode with true.
        mediaScope.cancel()
        WakeWordHelper.overrideOrRestoreWakeWordDetection(applicationContext, false)
    }
}
