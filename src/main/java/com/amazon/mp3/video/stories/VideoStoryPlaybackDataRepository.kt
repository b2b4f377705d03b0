/*
 * Fetches video story playback templates through a remote data source, stores each response in a
 * size-limited playback cache keyed by the story ASIN list and base URL, and publishes the results
 * through LiveData. fetchAndStoreVideoStoriesTemplate checks the cache on an IO coroutine and only
 * sends a request on a miss. While a request is in flight its joined ID string sits in
 * requestList. getPlaybackUrlFromAsin waits on responseStoryIds until the response for its ASIN
 * lands, then reads the URL back out of the cache. A local broadcast receiver and the follow-state
 * refresh both write artist follow states into VideoStoryArtistMapProvider from button activity
 * flags.
 */
package com.amazon.mp3.video.stories

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

import DrateNo.v1_0.VideoStoryContent

import Touch.LiveStreamPlayerTemplateInterface.v1_0.ImmutableDisplayGenericErrorMethod
import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate
import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueTemplate
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.alexa.mobilytics.util.Log
import com.amazon.music.explore.Mappers
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.cache.videostory.CachedData
import com.amazon.mp3.library.cache.videostory.StoryPlaybackCachedData
import com.amazon.mp3.library.cache.videostory.VideoPlaybackCache
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.video.stories.VideoStoriesUtil.getPlaybackCacheKeyFromAsinList
import com.amazon.mp3.video.stories.VideoStoriesUtil.getPlaybackCacheKeyFromAsinListAndBaseURL
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.views.library.providers.VideoStoryPlaybackDataProvider

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Used as a single shared instance through get(), so the cache, the LiveData and the request
 * tracking are shared by every caller.
 */
class VideoStoryPlaybackDataRepository : VideoStoryPlaybackDataProvider {

    /**
     * Cache capacity used when getMaxCacheSizeForVideoStories returns null.
     */
    private val DEFAULT_PLAYBACK_CACHE_SIZE = 20

    private val videoPlaybackCache =
        VideoPlaybackCache(VideoStoriesUtil.getMaxCacheSizeForVideoStories() ?: DEFAULT_PLAYBACK_CACHE_SIZE)

    /**
     * Holds the data source for the current request. Each new request replaces it, and a load
     * clears it; both fetch paths write this one field.
     */
    var videoStoryPlaybackDataRemoteDataSource: VideoStoryPlaybackDataRemoteDataSource? = null

    private val context: Context = AmazonApplication.getApplication().applicationContext
    /**
     * True means the receiver is not registered; the register and unregister helpers check it so
     * each runs only when the state actually changes.
     */
    private var isToggleArtistFromADPReceiverUnregistered = true

    private var toggleArtistFromADPExtras: Bundle? = null

    /**
     * Stores the extras and handles the toggle only when the intent carries a non-null Bundle.
     */
    private var toggleArtistFromADPReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            toggleArtistFromADPExtras = intent.extras
            toggleArtistFromADPExtras?.let { handleToggleArtist(intent, it) }
        }
    }

    /**
     * Set to the video items of the most recent loaded template.
     */
    val playbackTemplates: MutableLiveData<List<PlaybackTemplate>> = MutableLiveData()
    /**
     * Set to the story ID list of each response after its cache write; await compares values by
     * identity, so every new list counts as a new value.
     */
    val responseStoryIds: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Joined ID strings of requests still in flight; getPlaybackUrlFromAsin keeps waiting only
     * while this is non-empty.
     */
    val requestList: MutableList<String> = mutableListOf()
    /**
     * The joinToString form of the last requested IDs, so ["a","b"] is stored as "a, b"; the base
     * URL is not part of it.
     */
    var requestedStoryIds: String? = null
    private set
    /**
     * Set back to true when a follow-state load completes.
     */
    var toggleButtonMethodHandled: Boolean = true
    var asinToBeUpdated: String? = null

    /**
     * Fetch and stores the video stories template
     *
     * @param storyIds The stories being requested
     */
    override fun fetchAndStoreVideoStoriesTemplate(storyIds: List<String>){
        fetchAndStoreVideoStoriesTemplate(storyIds, VideoStoriesUtil.SKYFIRE_BASE_URL)
    }

    /**
     * Fetch and stores the video stories template
     *
     * @param storyAsins The stories being requested
     * @param baseUrl The base url for the request
     */
    fun fetchAndStoreVideoStoriesTemplate(storyAsins: List<String>, baseUrl: String) {
        // Register the broadcast receiver
        registerLocalBroadcastActivityReceiver(toggleArtistFromADPReceiver, IntentFilter(Constants.TOGGLE_ARTIST_INTENT))
        // Only remake the request if its for different stories.
        if (requestedStoryIds == storyAsins.joinToString()) {
            // The receiver is already registered by this point, even when a repeated request
            // returns here; the same IDs with another base URL also return here.
            return
        }
        // Remove callback from previous datasource if any.
        videoStoryPlaybackDataRemoteDataSource?.let {
            // Detaches the previous request's callback before dropping the reference to it.
            it.removeCallback()
            videoStoryPlaybackDataRemoteDataSource = null
        }
        // Track the requested stories.
        requestedStoryIds = storyAsins.joinToString()
        // Fetch the cached data and check if all relevant data is present.
        videoCacheIOScope.launch(Dispatchers.IO) {
            // Expired entries are purged first, so a stale entry is not counted as a hit; on a hit
            // nothing is requested and neither LiveData is updated.
            videoPlaybackCache.removeExpiredKeys()
            if (videoPlaybackCache[getPlaybackCacheKeyFromAsinListAndBaseURL(storyAsins, baseUrl)] != null) {
                return@launch
            }
            requestVideoStoriesDataAndUpdatePlaybackTemplate(storyAsins, baseUrl)
        }
    }

    /**
     * Creates a fresh data source, tracks the request, installs the load callback, then dispatches
     * the request methods.
     */
    private fun requestVideoStoriesDataAndUpdatePlaybackTemplate(storyIds: List<String>, baseURL: String) {
        Log.d(TAG, "Making API call to prefetch stories data, and cache them")
        videoStoryPlaybackDataRemoteDataSource = VideoStoryPlaybackDataRemoteDataSource(
            AmazonApplication.getApplication().applicationContext
        ).also {
            // Added before dispatch, so a caller already waiting in getPlaybackUrlFromAsin keeps
            // looping until this response arrives.
            requestList.add(storyIds.joinToString())
            it.setCallback(object : VideoStoryPlaybackDataRemoteDataSource.Callback {
                override fun onDataLoaded(template: Template) {
                    val cachedData = StoryPlaybackCachedData().also { cachedData ->
                        cachedData.template = template as VideoQueueTemplate
                        playbackTemplates.value = template.videoQueue().videoItems()
                    }
                    // The cache write runs before the LiveData updates below, so a waiter woken by
                    // responseStoryIds finds the key list for its story.
                    videoPlaybackCache.put(
                        data = cachedData,
                        key = getPlaybackCacheKeyFromAsinListAndBaseURL(storyIds, baseURL)
                    )
                    // Removes the same joined string that was added when the request started.
                    requestList.remove(storyIds.joinToString())
                    responseStoryIds.value = storyIds
                    (cachedData.template as VideoQueueTemplate).videoQueue().videoItems()?.let {
                        mapArtistFollowStates(it)
                    }
                    // Clears whatever source the field holds when the response arrives.
                    videoStoryPlaybackDataRemoteDataSource?.removeCallback()
                    videoStoryPlaybackDataRemoteDataSource = null
                }
            })
        }
        videoStoryPlaybackDataRemoteDataSource?.dispatchMethods(getSerializedMethods(storyIds))
    }

    /**
     * Builds one HTTP skill call to /showVideoStory with ids and deviceType parameters and a
     * generic error method, then serializes the list and reads it back through the mapper as a
     * List of Method.
     */
    private fun getSerializedMethods(storyIds: List<String>): List<Method> {
        val skickPath = String.format("/showVideoStory")

        val deviceType: String = if (BrowseFactory.isTabletDevice()) {
            "tablet"
        } else {
            "phone"
        }
        val queryParams: MutableMap<String, String> = HashMap()
        // Comma-joined without spaces, so ["a","b"] becomes "a,b".
        queryParams["ids"] = getStoryAsinListAsString(storyIds)
        queryParams["deviceType"] = deviceType

        val onErrorMethods: MutableList<Method> = ArrayList()
        val httpGenericMethod = ImmutableDisplayGenericErrorMethod.builder().queue(
            SkyFireUtils.stHttpQueue()
        ).build()
        onErrorMethods.add(httpGenericMethod)

        val methods: MutableList<Method> = ArrayList()
        val invokeHttpSkillMethod =
            SkyFireUtils.getInvokeHttpSkillMethod(skickPath, queryParams, onErrorMethods)
        methods.add(invokeHttpSkillMethod)
        val serializedMethods = SkyFireUtils.getSerializedMethods(methods)

        lateinit var initialMethods: List<Method>
        try {
            initialMethods = Mappers.mapper().readValue(
                serializedMethods,
                Mappers.mapper().typeFactory.constructCollectionType(
                    MutableList::class.java,
                    Method::class.java
                )
            ) as List<Method>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return initialMethods
    }

    /**
     * Copies the IDs into a mutable list and joins them with "," through TextUtils.
     */
    private fun getStoryAsinListAsString(metadataList: List<String>): String {
        val mutableList = mutableListOf<String>()
        mutableList.addAll(metadataList)
        // join the metadata list
        return TextUtils.join(",", mutableList)
    }

    /**
     * For each TextButtonElement among a story's secondary buttons, records the story's artist
     * ASIN as followed when the button is active. The labelled return skips only the current
     * button when the content or its artistAsin is null.
     */
    private fun mapArtistFollowStates(videoItems: List<PlaybackTemplate>) {
        videoItems.forEach { story ->
            story.secondaryButtons().forEach { button ->
                if (button is TextButtonElement) {
                    VideoStoryArtistMapProvider.setArtistFollowState(
                        (story.playableContent() as VideoStoryContent?)?.artistAsin()
                            ?: return@forEach,
                        button.isActive
                    )
                }
            }

        }
    }

    /**
     * Acts only when the extras hold both the widget ID and the active flag; the widget ID is
     * mapped to an ASIN, and a missing boolean reads as false.
     */
    private fun handleToggleArtist(intent: Intent, it: Bundle) {
        if (it.containsKey(Constants.WIDGET_ID_KEY) && it.containsKey(Constants.IS_ACTIVE_KEY)) {
            intent.getStringExtra(Constants.WIDGET_ID_KEY)?.let {
                VideoStoryArtistMapProvider.setArtistFollowState(
                    VideoStoryArtistMapProvider.getAsinFromWidgetId(it),
                    intent.getBooleanExtra(Constants.IS_ACTIVE_KEY, false)
                )
            }
        }
    }

    /**
     * register a receiver into the [LocalBroadcastManager]
     */
    private fun registerLocalBroadcastActivityReceiver(
        receiver: BroadcastReceiver,
        intentFilter: IntentFilter
    ) {
        // Registering again is skipped while the flag shows the receiver is registered.
        if (!isToggleArtistFromADPReceiverUnregistered) return
        // Register the [toggleArtistFromADPReceiver]
        LocalBroadcastManager.getInstance(
            context
        ).registerReceiver(receiver, intentFilter)
        isToggleArtistFromADPReceiverUnregistered = false
    }

    /**
     * unregister [toggleArtistFromADPReceiver] from [LocalBroadcastManager]
     */
    fun unregisterToggleArtistForStoriesReceiver() {
        // Does nothing if the receiver is not registered.
        if (isToggleArtistFromADPReceiverUnregistered) return
        // Unregister the [toggleArtistFromADPReceiver]
        LocalBroadcastManager.getInstance(
            context
        ).unregisterReceiver(toggleArtistFromADPReceiver)
        isToggleArtistFromADPReceiverUnregistered = true
    }

    /**
     * Fetch and Update the client's artist follow state cache
     *
     */
    fun fetchAndUpdateFollowState() {
        // Fetch the methods from remote data source and set the callback.
        videoStoryPlaybackDataRemoteDataSource = VideoStoryPlaybackDataRemoteDataSource(
            AmazonApplication.getApplication().applicationContext
        ).also {
            // Replaces the shared source field; this path writes neither the cache, requestList
            // nor the LiveData.
            it.setCallback(object : VideoStoryPlaybackDataRemoteDataSource.Callback {
                override fun onDataLoaded(template: Template) {
                    val videoItems = (template as VideoQueueTemplate).videoQueue().videoItems()
                    videoStoryPlaybackDataRemoteDataSource?.removeCallback()
                    videoStoryPlaybackDataRemoteDataSource = null
                    mapArtistFollowStates(videoItems)
                    // Marks the follow-state refresh as done.
                    toggleButtonMethodHandled = true
                }
            })
        }
        // Dispatch the methods for the asin to be updated.
        asinToBeUpdated?.let { asin ->
            videoStoryPlaybackDataRemoteDataSource?.dispatchMethods(getSerializedMethods(listOf(asin)))
        }
    }

    /**
     * Get the cached data from Playback Cache
     *
     * @param key The key for the cached data
     */
    fun getFromPlaybackCache(key: String): CachedData? {
        // Returns the cached entry for the key, or null when there is none.
        return videoPlaybackCache[key]
    }

    /**
     * Returns the playback URL for one ASIN, or "" when no URL is found. On a cache miss it waits
     * while requests are in flight. Each responseStoryIds value that contains the ASIN triggers
     * another cache lookup. Example: with "a, b" in flight, a wait resumes with ["a","b"], the key
     * list for "b" is found, and the URL at index 1 is returned. If requestList empties first, the
     * result is "".
     */
    suspend fun getPlaybackUrlFromAsin(asin: String): String {
        var playbackUrl: String = ""
        // Read before the cache, so a response that lands after this point is still awaited below.
        var lastResponseKeys = responseStoryIds.value
        var keyList = videoPlaybackCache.getKeyListFromAsin(asin)

        if (keyList != null) {
            playbackUrl = getPlaybackUrlFromAsinKeyList(keyList, asin) ?: ""
        } else {
            while (keyList == null && (requestList.isNotEmpty())) {
                // Passing the last list seen makes the wait skip the current value and resume only
                // on a newer one.
                val responseKeys = responseStoryIds.await(lastResponseKeys)
                lastResponseKeys = responseKeys
                if (responseKeys.contains(asin)) {
                    keyList = videoPlaybackCache.getKeyListFromAsin(asin)
                    keyList?.let {
                        playbackUrl = getPlaybackUrlFromAsinKeyList(it, asin) ?: ""
                    }
                }
            }
        }
        return playbackUrl
    }

    /**
     * Rebuilds the cache key from the key list and takes the item at the ASIN's index there. This
     * assumes the template items follow the key-list order. Example: keyList ["a","b","c"] with
     * "c" gives index 2, the third item's uri. An ASIN missing from the list gives index -1, and
     * getOrNull turns that into null.
     */
    private fun getPlaybackUrlFromAsinKeyList(
        keyList: List<String>,
        currentVideoId: String
    ): String? {
        val key = getPlaybackCacheKeyFromAsinList(keyList)
        val cachedValue = videoPlaybackCache[key] as StoryPlaybackCachedData
        val videoStoryContentList = (cachedValue.template as VideoQueueTemplate).videoQueue()
                .videoItems().map {
                    it.playableContent() as VideoStoryContent
                }
        return videoStoryContentList.getOrNull(keyList.indexOf(currentVideoId))?.uri()
    }

    /**
     * Suspends until the LiveData delivers a value that is not the seen one. observeForever and
     * removeObserver are called on the main dispatcher, as LiveData requires.
     */
    suspend fun <T> LiveData<T>.await(seen: T? = null): T {
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { continuation ->
                val observer = object : Observer<T> {
                    override fun onChanged(value: T) {
                        // The value the caller has already seen is passed over, so the wait lasts
                        // until a new one is set.
                        if (value === seen) return
                        // Detaching after the first new value means each await resumes once.
                        removeObserver(this)
                        continuation.resume(value, null)
                    }
                }

                // If the LiveData already holds a value, it is delivered as soon as the observer
                // is registered, and taken unless it is the one already seen.
                observeForever(observer)
                // A cancelled wait detaches its observer, so no observer outlives it.
                continuation.invokeOnCancellation {
                    removeObserver(observer)
                }
            }
        }
    }

    companion object {
        private val TAG = VideoStoryPlaybackDataRepository::class.java.simpleName
        private var sInstance: VideoStoryPlaybackDataRepository? = null

        /**
         * Returns the single instance of VideoStoryPlaybackDataRepository
         */
        @MainThread
        fun get(): VideoStoryPlaybackDataRepository {
            if (sInstance == null) {
                sInstance = VideoStoryPlaybackDataRepository()
            }
            return sInstance!!
        }

        /**
         * Shared scope for cache work. With a SupervisorJob, a failing launch does not cancel the
         * other coroutines in the scope.
         */
        val videoCacheIOScope = CoroutineScope(SupervisorJob())

    }
}
