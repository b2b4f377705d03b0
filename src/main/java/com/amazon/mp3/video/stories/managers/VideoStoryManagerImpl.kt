package com.amazon.mp3.video.stories.managers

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

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.alexa.mobilytics.util.Log
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.cache.videostory.StoryPlaybackCachedData
import com.amazon.mp3.library.cache.videostory.VideoPlaybackCache
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.mp3.video.stories.VideoStoriesUtil
import com.amazon.mp3.video.stories.VideoStoryArtistMapProvider
import com.amazon.mp3.video.stories.playback.MutedAutoplayStrategy
import com.amazon.mp3.video.stories.playback.PlaybackStrategy
import com.amazon.mp3.video.stories.playback.VideoPlaybackController
import com.amazon.mp3.video.stories.playback.VideoStoryPlaybackItem
import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2
import com.amazon.mp3.video.stories.ui.VideoStoryViewModel
import com.amazon.music.explore.Mappers
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.views.library.providers.VideoStoryPlaybackDataProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal object VideoStoryManagerImpl : VideoStoryPlaybackDataProvider
{
    private val TAG = VideoStoryManagerImpl::class.java.simpleName
    private var requestedStoryIds: String? = null
    internal var storyFetchAPIManager: StoryFetchAPIManager? = null
    // The application context is used so this singleton never holds on to an activity.
    internal val context = AmazonApplication.getApplication().applicationContext
    // SupervisorJob keeps one failed cache or network job from cancelling the other launches in
    // this scope.
    internal val videoCacheIOScope = CoroutineScope(SupervisorJob())
    internal val videoPlaybackCache: VideoPlaybackCache by lazy {
        // Falls back to 20 entries when no configured size is available.
        VideoPlaybackCache(VideoStoriesUtil.getMaxCacheSizeForVideoStories() ?: 20)
    }
    internal val preloadDataAvailable = MutableLiveData<Boolean>()
    internal val _mutedAutoplayAsins = MutableLiveData<List<String>>()
    private val playbackController: VideoPlaybackController by lazy { VideoPlaybackController[context] }
    private var isToggleArtistFromADPReceiverUnregistered = true
    private var toggleArtistFromADPExtras: Bundle? = null

    private var toggleArtistFromADPReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            toggleArtistFromADPExtras = intent.extras
            toggleArtistFromADPExtras?.let {
                handleToggleArtist(intent, it)
            }
        }
    }

    private var toggleButtonMethodHandled = true

    private fun handleToggleArtist(intent: Intent, extras: Bundle)
    {
        // Both keys must be present. A missing widget id string skips the update, and the active
        // flag defaults to false.
        if(extras.containsKey(Constants.WIDGET_ID_KEY) && extras.containsKey(Constants.IS_ACTIVE_KEY)) {
            intent.getStringExtra(Constants.WIDGET_ID_KEY)?.let {
                VideoStoryArtistMapProvider.setArtistFollowState(
                    VideoStoryArtistMapProvider.getAsinFromWidgetId(it),
                    intent.getBooleanExtra(Constants.IS_ACTIVE_KEY, false)
                )
            }
        }
    }

    /**
     * This function receives the list of asins from the provider
     * Action to do:
     *  - initiate an API call to receive the actual playback urls, for the stories
     *  - cache the playback urls, along with the story asins
     *  - store this data in local variable
     * @param storyIds the story asins to fetch the videos for
     */
    override fun fetchAndStoreVideoStoriesTemplate(storyIds: List<String>)
    {
        preloadStories(storyIds, VideoStoriesUtil.SKYFIRE_BASE_URL)
        // The controller is set to muted autoplay on the UI thread after the preload has been
        // started.
        context.runOnUiThread{
            initializePlaybackController(VideoStoryManager.StoryPlayType.MUTED_AUTOPLAY)
        }
    }

    fun unregisterToggleArtistForStoriesReceiver() {
        // The flag keeps unregistering idempotent, so repeated calls do not unregister twice.
        if (!isToggleArtistFromADPReceiverUnregistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(toggleArtistFromADPReceiver)
            isToggleArtistFromADPReceiverUnregistered = true
        }
    }

    /**
     * This function requests stories from the story fetch API manager, and caches the result
     * from the acquired playback urls (this is used in muted autoplay)
     */
    fun preloadStories(storyAsinList: List<String>, baseUrl: String)
    {
        val toggleArtistFilter = IntentFilter(Constants.TOGGLE_ARTIST_INTENT)
        registerLocalBroadcastActivityReceiver(toggleArtistFromADPReceiver, toggleArtistFilter)
        // Asin lists are compared as a joined string, e.g. ["a","b"] becomes "a, b", so the same
        // ids in the same order skip the request, but a reordered list does not. The receiver is
        // registered before this check, so it is registered even when no request is sent.
        if (requestedStoryIds?.equals(storyAsinList.joinToString()) == true) return  /* Do not send a request if we have same story */
        requestedStoryIds = storyAsinList.joinToString() /* Set last requested story */
        storyFetchAPIManager = StoryFetchAPIManager(context)

        videoCacheIOScope.launch(Dispatchers.IO)
        {
            videoPlaybackCache.removeExpiredKeys()
            if(videoPlaybackCache.get(VideoStoriesUtil.getPlaybackCacheKeyFromAsinListAndBaseURL(storyAsinList, baseUrl)) != null)
            {
                context.runOnUiThread {
                    _mutedAutoplayAsins.value = storyAsinList
                }
            }
            else
            {
                requestVideoStoriesDataAndUpdatePlaybackUrls(storyAsinList, baseUrl)
            }
        }
    }


    /**
     * Called from the ui thread, when a particular story is opened to see it
     * Initialize already has the playback urls, and requests from ui thread the asins to play
     * @param playbackItemList the highest level data class for the playback, contains the uri and the asin id
     * @param startIndex the story to start watching from
     * @param fragmentActivity the activity that this function is being called from
     */
    suspend fun playStories(playbackItemList: List<VideoStoryPlaybackItem>,
                            startIndex: Int,
                            fragmentActivity: FragmentActivity,
                            storyPlayType: VideoStoryManager.StoryPlayType)
    {
        /* init the controller, clean the previous playback if any was happening */
        initializePlaybackController(storyPlayType)

        /* Storing the story asins that correspond to the list of playback item passed in */
        val storiesList = VideoStoriesUtil.getStoriesAsinFromPlaybackItems(playbackItemList)

        /* start building the fragment */
        launchVideoStoriesFragment(playbackItemList, storiesList, startIndex, fragmentActivity)

        videoCacheIOScope.launch(Dispatchers.IO) {

            /* if we have data, we can start the playback */
            if (preloadDataAvailable.value == true)
            {
                // This runs on the IO thread, and the cached urls are filled into the items before
                // prepare is called.
                preparePlayback(storiesList, playbackItemList, startIndex)
            }
            else
            {
                fragmentActivity.lifecycleScope.launch {
                    // observe has to be called on the main thread, which lifecycleScope provides.
                    // The observer removes itself after the first true value, so playback is
                    // prepared once.
                    preloadDataAvailable.observe(fragmentActivity, object : Observer<Boolean> {
                        override fun onChanged(isDataAvailable: Boolean) {
                            if (isDataAvailable) {
                                preloadDataAvailable.removeObserver(this)
                                videoCacheIOScope.launch(Dispatchers.IO) {
                                    preparePlayback(storiesList, playbackItemList, startIndex)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Create the story fragment when opening it from the UI
     * Checks if there is metadata available before opening the ui that will load the playback url
     * @param playbackItemList the list of stories data used to create the viewmodel data
     * @param storiesList the list of story asins that need metadata
     * @param startIndex the initially selected story
     * @param fragmentActivity the activity that is hosting this manager
     */
    private fun launchVideoStoriesFragment(
        playbackItemList: List<VideoStoryPlaybackItem>,
        storiesList: List<String>,
        startIndex: Int,
        fragmentActivity: FragmentActivity
    ) {
        fragmentActivity.lifecycleScope.launch {
            val fragmentTransaction = fragmentActivity.supportFragmentManager.beginTransaction()
            // The view model is scoped to the activity, so the fragment added below gets the same
            // instance.
            val viewModel = ViewModelProvider(fragmentActivity)[VideoStoryViewModel::class.java]
            viewModel.initializePlaybackHandling(playbackItemList)
            val videoStoryFragmentV2 = VideoStoryFragmentV2.newInstance(
                storiesList,
                playbackItemList[startIndex].asin,
                null
            )

            fragmentTransaction.setCustomAnimations(R.anim.zoom_in_open, R.anim.blank_anim)
            fragmentTransaction.add(
                R.id.home_menu_drawer,
                videoStoryFragmentV2,
                "video_story_fragment_v2"
            ).commitAllowingStateLoss()

            videoCacheIOScope.launch(Dispatchers.IO)
            {
                val cachedData = videoPlaybackCache.get(
                    VideoStoriesUtil.getPlaybackCacheKeyFromAsinListAndBaseURL(storiesList, VideoStoriesUtil.SKYFIRE_BASE_URL)
                ) as StoryPlaybackCachedData?

                if(cachedData?.template != null)
                {
                    // A cached template skips the metadata request entirely.
                    viewModel.onMetadataReceived(cachedData, fragmentActivity.lifecycleScope)
                    return@launch
                }

                requestVideoStoriesMetadata(storiesList) {
                    viewModel.onMetadataReceived(it, fragmentActivity.lifecycleScope)
                }
            }
        }

    }

    /**
     * Retrieves the cached playback url and injects them into the uri for each story, in
     * the playback list
     * Then calls the playback controller, prepare function which has all the playback logic handled
     * @param storiesList the list of story asins that correspond to the uris that will
     *                       be injected into the playbackItemList
     * @param playbackItemList the data class that will be passed to the player
     * @param startIndex the story that will immediately start playing after being prepared
     */
    fun preparePlayback(storiesList: List<String>, playbackItemList: List<VideoStoryPlaybackItem>, startIndex: Int)
    {
        videoPlaybackCache[VideoStoriesUtil.getPlaybackCacheKeyFromAsinListAndBaseURL(storiesList, VideoStoriesUtil.SKYFIRE_BASE_URL)]?.let { cachedData ->
            val playbackUrlList = (cachedData as StoryPlaybackCachedData).playbackUrls
            // zip pairs items and urls by position and stops at the shorter list, e.g. 5 items and
            // 4 urls update only the first 4 items. Items past that keep their previous url.
            playbackItemList.asIterable().zip(playbackUrlList).map {
                it.first.url = it.second
            }
            playbackController.prepare(playbackItemList, startIndex)
        }
    }

    private fun registerLocalBroadcastActivityReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Registers only once, even though preloadStories calls this on every request.
        if(isToggleArtistFromADPReceiverUnregistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            isToggleArtistFromADPReceiverUnregistered = false
        }
    }

    /**
     * Sends a request to the API manager, and gets back the playback urls for all the stories
     * the urls are cached along with the story asins
     * @param storyAsins the asins for the stories
     * @param baseUrl the base url used to build the cache key
     */
    internal fun requestVideoStoriesDataAndUpdatePlaybackUrls(storyAsins: List<String>, baseUrl: String)
    {
        Log.d(TAG, "Making API call to prefetch stories URLs, and cache them")
        // Must run off the main thread: runBlocking waits for the main-thread write, so observers
        // see false before the request goes out.
        runBlocking {
            withContext(Dispatchers.Main) {
                preloadDataAvailable.value = false
            }
        }

        storyFetchAPIManager?.setPrefetchCallback(object : StoryFetchAPIManager.Callback
        {
            override fun onDataLoaded(template: Template)
            {
                val cacheData = StoryPlaybackCachedData()
                val playbackUrls = arrayListOf<String>()
                template.let { baseTemplate ->
                (baseTemplate as VideoQueueTemplate).videoQueue().videoItems().forEach Template@ {
                    playbackUrls.add(
                        ((it.playableContent() as VideoStoryContent).uri() ?: return@Template))
                }}

                cacheData.playbackUrls = playbackUrls

                /* updating the cache */
                videoCacheIOScope.launch(Dispatchers.IO)
                {
                    videoPlaybackCache.put(
                        cacheData,
                        VideoStoriesUtil.getPlaybackCacheKeyFromAsinListAndBaseURL(storyAsins, baseUrl)
                    )
                    // LiveData.value may only be set on the main thread, so the flags are set
                    // there once the cache put above has finished.
                    withContext(Dispatchers.Main) {
                        preloadDataAvailable.value = true
                        _mutedAutoplayAsins.value = storyAsins
                    }
                }
                // The callback is removed after the first result, so later dispatches do not
                // overwrite the cache or reset the flags.
                storyFetchAPIManager?.removePrefetchCallback()
            }
        })
        storyFetchAPIManager?.dispatchMethods(getSerializedMethods(storyAsins))
    }

    /**
     * This is used to get the Video Queue Template from API, and pass it to the callback
     */
    internal fun requestVideoStoriesMetadata(storyAsins: List<String>, callback: (data: StoryPlaybackCachedData) -> Unit)
    {
        Log.d(TAG, "Making API call to prefetch stories data, and cache them")
        storyFetchAPIManager?.setMetadataCallback(object : StoryFetchAPIManager.Callback
        {
            override fun onDataLoaded(template: Template)
            {
                val cacheData = StoryPlaybackCachedData()
                cacheData.template = template as VideoQueueTemplate
                callback(cacheData)
                videoCacheIOScope.launch(Dispatchers.IO)
                {
                    videoPlaybackCache.get(
                        VideoStoriesUtil.getPlaybackCacheKeyFromAsinList(storyAsins)
                    )?.let { existingData ->
                        (existingData as StoryPlaybackCachedData).template = cacheData.template
                    }
                }

                (cacheData.template as VideoQueueTemplate).videoQueue().videoItems()?.let {
                    mapArtistFollowStates(it)
                }
                // Removed after one result so a later metadata request installs its own callback.
                storyFetchAPIManager?.removeMetadataCallback()
            }
        })
        storyFetchAPIManager?.dispatchMethods(getSerializedMethods(storyAsins))
    }



    fun initializePlaybackController(storyPlayType: VideoStoryManager.StoryPlayType)
    {
        // Any running playback is cleared before the strategy is swapped. Play types other than
        // the two below keep the previous strategy.
        playbackController.clearPlayback()

        when(storyPlayType)
        {
            VideoStoryManager.StoryPlayType.VIDEO_STORY -> {
                playbackController.setPlayerStrategy(PlaybackStrategy())
            }
            VideoStoryManager.StoryPlayType.MUTED_AUTOPLAY -> {
                playbackController.setPlayerStrategy(MutedAutoplayStrategy())
            }
            else -> {}
        }
    }

    internal fun mapArtistFollowStates(videoItems: List<PlaybackTemplate>) {
        videoItems.forEach { item ->
            item.secondaryButtons().forEach { button ->
                if (button is TextButtonElement) {
                    // Items without an artist asin are skipped for this button only. The follow
                    // state comes from the button's isActive.
                    val asin = (item.playableContent() as VideoStoryContent?)?.artistAsin() ?: return@forEach
                    VideoStoryArtistMapProvider.setArtistFollowState(asin, button.isActive)
                }
            }
        }
    }

    /* Builds the http skill call for the given stories and deserializes it into methods to dispatch */
    private fun getSerializedMethods(metadataList: List<String>) : List<Method>
    {
        val method = "/showVideoStory"
        // The server receives "tablet" or "phone" depending on the device type.
        val deviceType = if(BrowseFactory.isTabletDevice()) "tablet" else "phone"
        val invokeHttpSkillMethodParams: MutableMap<String, String> = HashMap()
        // The ids are comma-joined with no spaces, e.g. ["A","B"] becomes "A,B".
        invokeHttpSkillMethodParams["ids"] = getStoryAsinListAsString(metadataList)
        invokeHttpSkillMethodParams["deviceType"] = deviceType

        val onErrorMethods = ArrayList<Method>()
        // If the HTTP call fails, the generic error display method runs on the HTTP queue.
        onErrorMethods.add(
            ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue()).build()
        )

        val methods = ArrayList<Method>()
        methods.add(SkyFireUtils.getInvokeHttpSkillMethod(method, invokeHttpSkillMethodParams, onErrorMethods))

        val jsonSerializedMethods = SkyFireUtils.getSerializedMethods(methods)
        // If deserialization throws, initialMethods stays unset and the return below throws
        // UninitializedPropertyAccessException.
        lateinit var initialMethods: List<Method>
        try {
            initialMethods = Mappers.mapper().readValue<List<Method>>(
                jsonSerializedMethods,
                Mappers.mapper().typeFactory.constructCollectionType(MutableList::class.java, Method::class.java)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return initialMethods
    }

    private fun getStoryAsinListAsString(metadataList: List<String>): String {
        val list: MutableList<String> = ArrayList()
        list.addAll(metadataList)
        return TextUtils.join(",", list)
    }
}
