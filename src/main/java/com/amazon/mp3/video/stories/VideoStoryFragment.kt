/*
 * Runs a full-screen, portrait-only pager of short video stories, with one player shared by every
 * page. onCreate reads the story ids, block refs, selected id and tag from saved state or
 * arguments. onCreateView builds the pager, adapter and VideoStoryPlayback, pauses other audio and
 * seeds one content-less request per id. onViewCreated registers callbacks and gets the
 * VideoQueueTemplate from the repository cache, from an observer or by a fresh request. The bound
 * items feed both the player queue and the adapter; page selection drives playQueuePosition, and
 * player callbacks drive the spinner, a single progress bar and auto-advance. Every exit path goes
 * through close(), which sends termination metrics, unregisters listeners and closes the page.
 */
package com.amazon.mp3.video.stories

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ImmutableTrack
import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.ToggleButtonMethod
import DrateNo.v1_0.Track
import DrateNo.v1_0.TriggerExternalActionMethod
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod
import DrateNo.v1_0.VideoStoryContent

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate
import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueTemplate
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.BounceBackViewPager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.cache.videostory.StoryPlaybackCachedData
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.VideoStoryPrefetcher
import com.amazon.mp3.video.stories.metrics.UIPageViewEvents
import com.amazon.mp3.video.stories.playback.PlaybackRequest
import com.amazon.mp3.video.stories.storyqueue.StackingPageTransformer
import com.amazon.mp3.video.stories.storyqueue.VideoStoryItemAdapter
import com.amazon.mp3.video.stories.videostoryplayback.VideoStoryPlayback
import com.amazon.music.events.types.EntityIdType
import com.amazon.music.events.types.EntityType
import com.amazon.music.explore.widgets.views.ErrorView
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.metrics.mts.event.types.ResumeReason
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.BauhausLoadingView
import com.amazon.podcast.Podcast
import com.amazon.podcast.media.playback.Playback
import com.amazon.ui.foundations.utils.LayoutParamUtils

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import rx.schedulers.Schedulers

/**
 * Supplies the player with position, screen and content-state hooks; registerListeners attaches
 * this instance, and unRegisterListeners, called from close, detaches it.
 */
class VideoStoryFragment : BaseVideoStoryFragment<VideoQueueTemplate>(),
    VideoStoryPlayback.PositionCallback,
    VideoStoryPlayback.VideoScreenCallback,
    VideoStoryPlayback.ContentStateCallback {
    /**
     * Assigned in onCreateView, so callers such as setPageSwipeForVideoPager must not run before
     * the view exists.
     */
    lateinit var videoPager: BounceBackViewPager
    private lateinit var videoStoryItemAdapter: VideoStoryItemAdapter
    private lateinit var storiesAsins: List<String>
    private lateinit var blockRefStr: String
    /**
     * Null until onCreateView splits blockRefStr on commas; entries line up by index with the
     * story order.
     */
    private var blockRefs: List<String>? = null
    private lateinit var selectedAsin: String
    lateinit var videoStoryPlayback: VideoStoryPlayback
    private lateinit var closeButton : IconButtonView
    private lateinit var progressBarContainer: LinearLayout
    /**
     * Set only from a cached template. While it is null, getSelectedAsinIndex searches
     * storiesAsins instead, and onResume uses it being non-null to decide whether to start the
     * selected position.
     */
    private var videoQueue : List<PlaybackTemplate>? = null
    private lateinit var spinner: BauhausLoadingView
    lateinit var rootView: CoordinatorLayout
        private set
    private lateinit var videoStoryPrefetcher : VideoStoryPrefetcher
    private var storyClickTime: Long = 0L
    lateinit var mStyleSheet : StyleSheet
    private lateinit var storyView: View
    private var associateTag: String? = null
    var apiDelay = 0L

    /**
     * Resolved lazily on first use, which is the pause call in onCreateView.
     */
    private val playbackController: PlaybackController by lazy { PlaybackControllerProvider.getController(ControlSource.APP_UI) }

    private val playback: Playback by lazy { Podcast.getPlayback() }

    /**
     * -1 means no page has been selected yet; onPageSelected compares against it to tell forward
     * from backward moves, and isFirstPlayback relies on the -1.
     */
    private var currentPosition: Int = -1

    /**
     * Cleared in onSaveInstanceState and set again in onResume; onDestroy restores an unspecified
     * orientation only when it is true, so a destroy that follows a state save keeps the forced
     * portrait.
     */
    private var changeOrientationBackToUnspecified = true

    /**
     * Passed to VideoStoriesUtil.closeVideoStoriesPage on every close.
     */
    var swipeDownClose = false

    /**
     * Compared against the width in dp: 1070 px at density 3.0 gives about 356.7 dp, which is
     * XS_SCREEN, while 720 px at density 2.0 gives 360 dp, which is SMALL_SCREEN.
     */
    private val THRESHOLD_WIDTH = 359f
    private val XS_SCREEN = "XS_SCREEN"
    private val SMALL_SCREEN = "SMALL_SCREEN"
    /**
     * With a queue of 20, indexes 15 through 20 are within 5 of the end and trigger a prefetch,
     * while index 14 is 6 away and does not.
     */
    private val THRESHOLD_DIFFERENCE_TO_QUEUE_END = 5
    /**
     * Broadcast action listened for by networkManager; each broadcast re-runs
     * checkConnectionAndResumePlayback.
     */
    private val CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"

    private val closeButtonIconSrc = "https://images.example/images/G/01/music-explore/ic_action_cancel.png"
    /**
     * Filled by populateQueue in storiesAsins order; getCurrentPlaybackRequest reads it at the
     * selected index.
     */
    private var playbackRequestsList = ArrayList<PlaybackRequest>()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // set to false if the activity is being saved, in turn this prevents when onResume&onDestroy are called we don't set the
        // orientation to user that was set in fragment
        changeOrientationBackToUnspecified = false
        // Uses the same keys as newInstance, so onCreate can read whichever bundle is present.
        outState.putStringArray("storiesAsin", storiesAsins.toTypedArray())
        outState.putString("blockRefs", blockRefStr)
        outState.putString("selectedAsin", selectedAsin)
        outState.putLong("storyClickTime", storyClickTime)
        outState.putString("associateTag", associateTag)
    }

    /**
     * Reads the max of the single bar, or 0 before initProgressBar has added it; onContentReady
     * compares this with the player duration to decide whether to rebind the bar.
     */
    private fun getProgressBarDuration(): Int {
        return if (progressBarContainer.childCount == 0) {
            0
        } else {
            (progressBarContainer.getChildAt(0) as ProgressBar?)?.max ?: 0
        }
    }

    /**
     * Idempotent: at most one bar is ever added. Its width is the container's current laid-out
     * width, which is 0 if the container has not been measured yet.
     */
    private fun initProgressBar() {
        if (progressBarContainer.childCount > 0) return
        // only a single progress bar is added to the container
        val progressBar = ProgressBar(context, null, 0, R.style.VideoQueueProgressBar)
        val width = progressBarContainer.width
        val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        progressBarContainer.addView(progressBar, params)
    }

    /**
     * Subscribes at construction; mStyleSheet is assigned on an io scheduler thread, so it stays
     * uninitialized until the first emission, and reading it earlier throws.
     */
    init {
        StyleSheetProvider.getStyleSheetObservable()
            .observeOn(Schedulers.io())
            .subscribe { mStyleSheet = it }
    }

    companion object {
        /**
         * A null storyClickTime is stored as a null value, and the getLong in onCreate then yields
         * 0.
         */
        fun newInstance(storiesAsins: List<String>, blockRefStr: String, selectedAsin: String, storyClickTime: Long?, associateTag: String?) : VideoStoryFragment {
            val fragment = VideoStoryFragment()
            fragment.arguments = bundleOf("storiesAsin" to storiesAsins.toTypedArray(), "blockRefs" to blockRefStr, "selectedAsin" to selectedAsin, "storyClickTime" to storyClickTime, "associateTag" to associateTag)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state takes precedence over the original arguments; missing keys become an empty
        // list, an empty string or 0, and associateTag stays null.
        val bundle = savedInstanceState ?: arguments
        storiesAsins = bundle?.getStringArray("storiesAsin")?.toList() ?: emptyList()
        blockRefStr = bundle?.getString("blockRefs") ?: ""
        selectedAsin = bundle?.getString("selectedAsin") ?: ""
        storyClickTime = bundle?.getLong("storyClickTime") ?: 0L
        associateTag = bundle?.getString("associateTag")
    }

    /**
     * Turns user swiping on or off; this needs onCreateView to have run.
     */
    fun setPageSwipeForVideoPager(isSwipeable: Boolean) {
        videoPager.setPageSwipeEnabled(isSwipeable)
    }

    /**
     * Acts only when some connection exists. checkWifiPlaying may close the screen before the
     * resume call, and any NullPointerException raised inside is printed and swallowed.
     */
    fun checkConnectionAndResumePlayback() {
        try {
            if (ConnectivityUtil.hasAnyInternetConnection(context)) {
                checkWifiPlaying()
                videoStoryPlayback.resumePlaybackAfterConnectionRestored()
            }
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * Creation must come before binding, because binding pushes items into views and the player.
     */
    override fun onCreateAndBindTemplate(ownerId: String, template: VideoQueueTemplate) {
        onCreateTemplate(ownerId, template)
        onBindTemplate(ownerId, template)
    }

    override fun onBindTemplate(ownerId: String, template: VideoQueueTemplate) {
        super.onBindTemplate(ownerId, template)
        // Items reach both the player and the pager through setPlayerQueueAndViewPageAdapter.
        val videoItems = template.videoQueue().videoItems()
        setPlayerQueueAndViewPageAdapter(videoItems)
    }

    /**
     * For each item, every TextButtonElement among its secondary buttons records the artist name
     * with the button's active state. return@forEach skips only that button when the content or
     * the artist name is null.
     */
    private fun mapArtistFollowStates(videoItems: List<PlaybackTemplate>) {
        videoItems.forEach { videoItem ->
            videoItem.secondaryButtons().forEach { button ->
                if (button is TextButtonElement) {
                    val playableContent = videoItem.playableContent() as VideoStoryContent? ?: return@forEach
                    val widgetId = playableContent.artistName() ?: return@forEach
                    VideoStoryArtistMapProvider.setArtistFollowState(widgetId, button.isActive())
                }
            }
        }
    }

    /**
     * The player queue is set before the adapter, follow states are recorded from the same items,
     * and then the selected story's page is shown without animation.
     */
    private fun setPlayerQueueAndViewPageAdapter(videoItems: List<PlaybackTemplate>) {
        this.videoStoryPlayback.setVideoQueue(createVideoQueue(videoItems), false)
        this.videoStoryItemAdapter.setVideoQueue(videoItems)
        mapArtistFollowStates(videoItems)
        videoPager.setCurrentItem(getSelectedAsinIndex(), false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // force portrait
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val view = inflater.inflate(R.layout.video_story_template_view, container, false)
        storyView = view
        spinner = view.findViewById(R.id.video_playback_loading_spinner)
        videoPager = view.findViewById(R.id.video_story_pager)
        rootView = view.findViewById(R.id.video_story_layout_view)
        videoStoryPlayback = VideoStoryPlayback(this)
        videoStoryItemAdapter = VideoStoryItemAdapter(childFragmentManager, this)
        // Split once per view creation; createPlaybackRequest and the page-view metric index into
        // this list.
        blockRefs = blockRefStr.split(",")

        // pause all current playback
        playbackController.pause()
        // Other music is always paused, but the podcast player is paused only when it was the last
        // to play, so entering stories does not play over other audio.
        if (playback.isPodcastLastPlayed) playback.pause()

        videoPager.isClickable = true
        videoPager.setCurrentItem(getSelectedAsinIndex(), false)
        videoPager.setPageTransformer(false, StackingPageTransformer())
        // Each selection shows the page's preview image, logs a swipe direction, resets the bar,
        // plays the position while resumed, may prefetch, and zeroes the player's progress.
        videoPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val fragment = videoStoryItemAdapter.getFragment(videoPager.currentItem)
                fragment?.showPreviewImage()
                var videoChangeReason: VideoChangeReason? = null
                // Forward moves log SKIP_NEXT except for the very first selection and for moves
                // after a finished story. For example, with currentPosition -1 and selected index
                // 2, selecting 2 leaves the reason null.
                if (position > currentPosition) {
                    if (!isFirstPlayback(position) && !videoStoryPlayback.isPlaybackFinished()) {
                        videoStoryPlayback.sendUIClickEvent(ActionType.SKIP_NEXT, InteractionType.SWIPE)
                        videoChangeReason = VideoChangeReason.NEXT
                    }
                } else if (position < currentPosition) {
                    // Backward moves always count as a user swipe to the previous story.
                    videoStoryPlayback.sendUIClickEvent(ActionType.SKIP_PREVIOUS, InteractionType.SWIPE)
                    videoChangeReason = VideoChangeReason.PREV
                }

                if (progressBarContainer.childCount > 0) {
                    val progressBar = progressBarContainer.getChildAt(0)
                    (progressBar as ProgressBar).progress = 0
                }

                // Stored before playing so that the next selection compares against this page.
                currentPosition = position
                // Outside the resumed state nothing plays here; onResume starts or resumes
                // playback later.
                if (isActivityInForeground()) videoStoryPlayback.playQueuePosition(position, videoChangeReason)
                checkWifiPlaying()
                if (shouldPrefetchStories(position)) videoStoryPrefetcher.prefetchStories()
                videoStoryPlayback.setProgress(0)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, arg: Int) {
                // Refreshes the follow button text on every scroll frame, but only when the
                // capability is supported.
                if (AmazonApplication.getCapabilities().isArtistFollowForVideoStoriesSupported()) {
                    val fragment = videoStoryItemAdapter.getFragment(videoPager.currentItem)
                    fragment?.updateFollowButtonText()
                }
            }

            override fun onPageScrollStateChanged(position: Int) {}
        })
        ViewCompat.setOnApplyWindowInsetsListener(videoPager) { v, windowInsets ->
            (v as ViewPager).let { pager ->
                (pager.adapter as VideoStoryItemAdapter).setWindowInsets(
                    windowInsets
                )
            }
            // The insets go to the adapter and are consumed, so they are not passed on any
            // further.
            windowInsets.consumeSystemWindowInsets()
        }
        // The adapter receives its container before it is attached to the pager.
        videoStoryItemAdapter.setContainer(videoPager)
        videoPager.adapter = videoStoryItemAdapter
        closeButton = view.findViewById(R.id.video_story_close_button)
        progressBarContainer = view.findViewById(R.id.video_story_progress_bar_container)

        // metrics
        if (savedInstanceState == null) {
            // Sent only on first creation, not when recreated from saved state; the block ref is
            // taken at the selected index, or an empty string when out of range.
            UIPageViewEvents.sendPageViewMetrics(
                blockRefs?.getOrNull(getSelectedAsinIndex()) ?: "",
                PageType.NOW_PLAYING_VIDEO_STORY.name,
                null,
                null,
                associateTag
            )
        }

        // adjust view based on notch
        handleNotch()
        // set listener for close button
        bindCloseButton()

        // adjust layout based on screen size
        if (getScreenSize() == XS_SCREEN) {
            // Narrow screens use the base margin on the sides and smaller top padding; wider
            // screens use large padding and a huge top spacer.
            setMargins(
                progressBarContainer,
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(com.amazon.music.find.R.dimen.videoQueueProgressBarContainerHeight).toInt(),
                resources.getDimension(R.dimen.video_player_base_margin).toInt(),
                resources.getDimension(R.dimen.video_player_base_margin).toInt(),
                resources.getDimension(R.dimen.large_padding).toInt(),
                resources.getDimension(R.dimen.medium_padding).toInt())
            setMargins(
                closeButton,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.video_player_base_margin).toInt(),
                resources.getDimension(R.dimen.video_player_base_margin).toInt(),
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_base).toInt(),
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_base).toInt()
            )
        } else {
            setMargins(
                progressBarContainer,
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(com.amazon.music.find.R.dimen.videoQueueProgressBarContainerHeight).toInt(),
                resources.getDimension(R.dimen.large_padding).toInt(),
                resources.getDimension(R.dimen.large_padding).toInt(),
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_huge).toInt(),
                resources.getDimension(R.dimen.medium_padding).toInt())
            setMargins(
                closeButton,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.large_padding).toInt(),
                resources.getDimension(R.dimen.large_padding).toInt(),
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_base).toInt(),
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_base).toInt()
            )
        }

        // populate queue to keep track of stories order
        populateQueue(storiesAsins)

        // initialize video story prefetcher
        videoStoryPrefetcher = VideoStoryPrefetcher(this)

        // Tied to the view lifecycle. Back logs GO_BACK with a SWIPE interaction and CLOSE_PLAYER
        // as the reason, then closes.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                videoStoryPlayback.sendUIClickEvent(ActionType.GO_BACK, InteractionType.SWIPE)
                videoStoryPlayback.updateTerminationReason(TerminationReason.CLOSE_PLAYER)
                close()
            }
        })
        return view
    }

    /**
     * Parameters come in the order left, right, top, bottom, and are reordered here into the left,
     * top, right, bottom order that setLayoutMargins takes.
     */
    private fun setMargins(
        view: View,
        width: Int,
        height: Int,
        left: Int,
        right: Int,
        top : Int,
        bottom: Int
    ) {
        LayoutParamUtils.setLayoutMargins(view, width, height, false, left, top, right, bottom)
    }

    /**
     * Adds one request per id, in list order; calling it again appends to what is already there.
     */
    private fun populateQueue(asinsList: List<String>) {
        for (asin in asinsList) {
            val playbackRequest = createPlaybackRequestWithoutContent(asin)
            playbackRequestsList.add(playbackRequest)
        }
    }

    /**
     * Three paths: the cache already holds this id list; a request for exactly these ids is in
     * flight, so wait for the observer; or request the methods now.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerListeners()
        // Get the videoQueue information from the repo and set up the queue for the player
        val instance = VideoStoryPlaybackDataRepository.get()
        val requestQueue = instance.getFromPlaybackCache(VideoStoriesUtil.getPlaybackCacheKeyFromAsinList(storiesAsins))
        if (requestQueue != null) {
            setVideoQueueTemplateFromCache()
        } else {
            // If the data has not been returned then set observer to update the content
            // when it has been returned. Base the cache key on the request ids for comparison
            val requestedIds = instance.requestedStoryIds
            // requestedStoryIds is compared with the ids joined by ", ", so ["a","b"] matches only
            // "a, b".
            if (requestedIds != null && requestedIds == storiesAsins.joinToString()) {
                // If the cache key matches, the data has already been requested
                setVideoQueueTemplateObserver()
            } else {
                // If it does not match, request the methods for these stories
                setInitialMethodsAndRun(videoStoryPrefetcher.getSerializedMethods(storiesAsins))
            }
        }
    }

    /**
     * Re-reads the cache rather than taking a value from the caller. Storing videoQueue switches
     * getSelectedAsinIndex to template order before the player and pager are bound.
     */
    private fun setVideoQueueTemplateFromCache() {
        val instance = VideoStoryPlaybackDataRepository.get()
        val requestQueue = instance.getFromPlaybackCache(VideoStoriesUtil.getPlaybackCacheKeyFromAsinList(storiesAsins))
        requestQueue?.let {
            val cacheData = it as? StoryPlaybackCachedData
            val template = cacheData?.template as VideoQueueTemplate
            videoQueue = template.videoQueue().videoItems()
            setPlayerQueueAndViewPageAdapter(videoQueue!!)
        } ?: run {
            // Nothing cached for these stories, request the methods for them
            setInitialMethodsAndRun(videoStoryPrefetcher.getSerializedMethods(storiesAsins))
        }
    }

    private fun setVideoQueueTemplateObserver() {
        // Runs on every emission while the view lifecycle is active, and re-checks the cache each
        // time.
        VideoStoryPlaybackDataRepository.get().playbackTemplates.observe(viewLifecycleOwner) {
            // Use the cache if it holds these stories, otherwise request them
            val instance = VideoStoryPlaybackDataRepository.get()
            val requestQueue = instance.getFromPlaybackCache(VideoStoriesUtil.getPlaybackCacheKeyFromAsinList(storiesAsins))
            requestQueue?.let {
                setVideoQueueTemplateFromCache()
            } ?: run {
                setInitialMethodsAndRun(videoStoryPrefetcher.getSerializedMethods(storiesAsins))
            }
        }
    }

    // method to identify whether we've reached item from end of queue based on threshold variable to know if
    // we can prefetch next set of stories
    fun shouldPrefetchStories(currIndex: Int): Boolean {
        // abs also counts indexes past the end, so a queue of 10 with index 14 still gives 4 and
        // prefetches.
        return abs(videoStoryPlayback.getVideoQueueSize() - currIndex) <= THRESHOLD_DIFFERENCE_TO_QUEUE_END
    }

    // method to identify whether the device has a small screen width to adjust video queue layout
    private fun getScreenSize(): String {
        val displayMetrics = resources.displayMetrics
        // Width in pixels divided by density gives the width in dp, which is compared with
        // THRESHOLD_WIDTH.
        return if (displayMetrics.widthPixels / displayMetrics.density <= THRESHOLD_WIDTH) {
            XS_SCREEN
        } else {
            SMALL_SCREEN
        }
    }

    /**
     * Does nothing when no bar has been added, because getChildAt returns null for an index that
     * is out of range.
     */
    private fun bindProgressBar(max: Int) {
        (progressBarContainer.getChildAt(0) as ProgressBar?)?.let {
            it.max = max
            it.progress = 0
        }
    }

    /**
     * Below API 28 the default cutout handling stays. On newer devices, content extends into
     * short-edge cutouts, and the attributes are reassigned so that the window applies the change.
     */
    private fun handleNotch() {
        // adjust layout based on notch
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        activity?.window?.let {
            it.attributes = it.attributes.apply { layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
        }
    }

    private fun scheduleShowSpinner() {
        // Shown and hidden only through alpha. The spinner stays in the layout, and the hide waits
        // 130 ms and then fades over 100 ms.
        spinner.animate().alpha(1f).setDuration(100).start()
    }

    private fun hideSpinner() {
        spinner.animate().alpha(0f).setStartDelay(130).setDuration(100).start()
    }

    /**
     * Each template's own index is passed in so that its block ref is looked up by queue position.
     */
    private fun createVideoQueue(playbackTemplates: List<PlaybackTemplate>): List<PlaybackRequest> {
        val requests = mutableListOf<PlaybackRequest>()
        playbackTemplates.forEachIndexed { index, template ->
            val request = createPlaybackRequest(template, index)
            requests.add(request)
        }
        return requests
    }

    /**
     * Returns null when the adapter has no surface for that position.
     */
    override fun getTextureView(queuePosition: Int): TextureView? = videoStoryItemAdapter.getTextureView(queuePosition)

    private fun bindCloseButton() {
        closeButton.setOnClickListener {
            // Logs a tap carrying the selected id and sets CLOSE_PLAYER before close, so close
            // reports that reason.
            videoStoryPlayback.sendUIClickEvent(ActionType.CLOSE_VIDEO_STORY_SCREEN, InteractionType.TAP, selectedAsin)
            videoStoryPlayback.updateTerminationReason(TerminationReason.CLOSE_PLAYER)
            close()
        }
        closeButton.visibility = View.VISIBLE
        closeButton.setImage(closeButtonIconSrc)
    }

    /**
     * Every request built here takes its startingIndex and block ref from the selected index,
     * whatever the id's own position; only the selected id is marked as directed play.
     */
    private fun createPlaybackRequestWithoutContent(playbackAsin: String): PlaybackRequest {
        val position = getSelectedAsinIndex()
        val blockRef = blockRefs?.getOrNull(position)
        val isSelected = playbackAsin == selectedAsin

        return PlaybackRequest(
            videoItem = null,
            content = null,
            startingIndex = position,
            blockRef = blockRef,
            isDirectedPlay = isSelected,
            isShufflePlay = false,
            isAlexaInitiatedPlay = false,
            resourceType = VideoResourceType.BROWSE,
            LinkedHashMap(),
            asin = playbackAsin,
            sourceCollectionID = selectedAsin,
            entityId = playbackAsin,
            entityIdType = EntityIdType.ASIN.metricValue,
            entityType = EntityType.VIDEO.metricValue,
            videoType = VideoType.VIDEO_STORY,
            null,
            null,
            playbackStatus = VideoPlaybackState.PLAYING
        )
    }

    /**
     * Unlike the content-less version, the block ref comes from the item's own index, while
     * startingIndex is still the selected index.
     */
    private fun createPlaybackRequest(playbackTemplate: PlaybackTemplate, index: Int): PlaybackRequest {
        val videoContent = playbackTemplate.playableContent() as VideoStoryContent
        val position = getSelectedAsinIndex()
        val blockRef = blockRefs?.getOrNull(index)
        val asin = videoContent.asin()
        val isSelected = asin == selectedAsin

        return PlaybackRequest(
            videoItem = playbackTemplate,
            content = videoContent,
            startingIndex = position,
            blockRef = blockRef,
            isDirectedPlay = isSelected,
            isShufflePlay = false,
            isAlexaInitiatedPlay = false,
            resourceType = VideoResourceType.BROWSE,
            LinkedHashMap(),
            asin = asin,
            sourceCollectionID = selectedAsin,
            entityId = asin,
            entityIdType = EntityIdType.ASIN.metricValue,
            entityType = EntityType.VIDEO.metricValue,
            videoType = VideoType.VIDEO_STORY,
            null,
            null,
            playbackStatus = VideoPlaybackState.PLAYING
        )
    }

    /**
     * With ids [x, y, z] and y selected, this returns 1; an id that is not found gives 0 instead
     * of -1.
     */
    private fun getSelectedAsinIndex(): Int {
        val queue = videoQueue
        if (queue != null) {
            return queue.indexOfFirst { (it.playableContent() as VideoStoryContent).asin() == selectedAsin }.takeIf { it >= 0 } ?: 0
        }
        return storiesAsins.indexOfFirst { it == selectedAsin }.takeIf { it >= 0 } ?: 0
    }

    private fun isFirstPlayback(position: Int): Boolean {
        // True only for the selected index before any page has been selected.
        return getSelectedAsinIndex() == position && currentPosition == -1
    }

    /**
     * Checks this fragment's own lifecycle state, not the activity's.
     */
    fun isActivityInForeground(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    private fun checkWifiPlaying() {
        context?.let {
            // The screen closes first, and then the Wi-Fi dialog is shown on the activity captured
            // before closing.
            if (VideoStoriesUtil.shouldBlockPlayingVideoStories(it))  {
                close()
                activity?.let { activity -> VideoStoriesUtil.displayWifiErrorDialog(requireContext(), activity) }
            }
        }
    }

    override fun onPlaybackPositionChanged(queuePosition: Int, playbackPosition: Long) {
        // Ignores updates for positions other than the visible page, so a stale position cannot
        // move the bar.
        if(this.videoPager.currentItem != queuePosition) return

        val progressBar = progressBarContainer.getChildAt(0)
        progressBar?.let {
            (it as? ProgressBar)?.progress = playbackPosition.toInt()
        }
        videoStoryPlayback.setProgress(playbackPosition.toInt())
    }

    /**
     * Before the last story, the metrics for the finished story are sent and the pager moves
     * right; onPageSelected then skips SKIP_NEXT because playback is finished. With 5 stories,
     * index 3 advances, while index 4 closes with TRACK_FINISHED.
     */
    override fun onPlaybackFinished() {
        if (videoPager.currentItem < videoStoryPlayback.getVideoQueueSize() - 1) {
            videoStoryPlayback.sendVideoPlaybackTerminatedMetrics(TerminationReason.TRACK_FINISHED, "")
            videoStoryPlayback.sendVideoStreamedMetrics()
            videoPager.arrowScroll(View.FOCUS_RIGHT)
        } else {
            videoStoryPlayback.updateTerminationReason(TerminationReason.TRACK_FINISHED)
            close()
        }
    }

    override fun onContentLoading() {
        scheduleShowSpinner()
    }

    /**
     * Marks firstPlaybackStarted, which close checks, and hides the preview once video frames
     * exist.
     */
    override fun onContentReady() {
        hideSpinner()
        initProgressBar()
        videoStoryPlayback.firstPlaybackStarted = true
        val fragment = videoStoryItemAdapter.getFragment(videoPager.currentItem)
        fragment?.hidePreviewImage()

        val currentRequest = videoStoryPlayback.getCurrentRequest()

        // Unmutes and plays only when the request was not paused and the fragment is resumed.
        if (currentRequest?.playbackStatus != VideoPlaybackState.PAUSED
            && isActivityInForeground()) {
            videoStoryPlayback.toggleMute(false)
            videoStoryPlayback.play()
        }

        // Rebinding resets progress, so it happens only when the duration changed, for example on
        // a new story.
        if (getProgressBarDuration() != videoStoryPlayback.getDuration()) {
            bindProgressBar(videoStoryPlayback.getDuration())
        }
    }

    /**
     * Re-arms the orientation reset. If the queue is loaded but nothing has been requested yet,
     * the selected position starts; otherwise, unless paused, the request is marked as a user
     * start and resumes when connected.
     */
    override fun onResume() {
        super.onResume()
        changeOrientationBackToUnspecified = true
        val currentRequest = videoStoryPlayback.getCurrentRequest()
        if (currentRequest?.playbackStatus != VideoPlaybackState.PAUSED) {
            if (videoQueue != null && videoStoryPlayback.getCurrentRequest() == null) {
                videoStoryPlayback.playQueuePosition(getSelectedAsinIndex(), VideoChangeReason.NONE)
            } else {
                videoStoryPlayback.getCurrentRequest()?.resumeReason = ResumeReason.USER_START
                checkConnectionAndResumePlayback()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes only while still attached, because close calls requireActivity.
        if (isAdded) {
            close()
        }
        if (changeOrientationBackToUnspecified) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        val instance = VideoStoryPlaybackDataRepository.get()
        // The follow state is refetched only when no toggle was handled during this screen.
        if (!instance.toggleButtonMethodHandled) {
            instance.fetchAndUpdateFollowState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses with ENTER_BACKGROUND as the reason; onResume undoes this.
        videoStoryPlayback.pause(VideoChangeReason.ENTER_BACKGROUND)
    }

    /**
     * Reads the content-less list at the selected index; returns null when the list is shorter
     * than that index.
     */
    fun getCurrentPlaybackRequest(): PlaybackRequest? = playbackRequestsList.getOrNull(getSelectedAsinIndex())

    /**
     * The order matters: termination metrics, rebuffering, then unregistering and streamed
     * metrics. The player is shut down only when the activity is not changing configuration, so a
     * rotation keeps it alive.
     */
    fun close() {
        if (videoStoryPlayback.isPlaying()) {
            // use the request's termination reason, or USER_STOP if there is none
            val currentRequest = videoStoryPlayback.getCurrentRequest()
            // The request's own reason wins, for example CLOSE_PLAYER or TRACK_FINISHED; with no
            // request or no reason, USER_STOP is used.
            val terminationReason = currentRequest?.terminationReason ?: TerminationReason.USER_STOP
            videoStoryPlayback.sendVideoPlaybackTerminatedMetrics(terminationReason)
        }

        // terminate if screen was closed while it was loading first track
        if (!videoStoryPlayback.firstPlaybackStarted) {
            // Covers closing while the first story is still loading, when the playing branch above
            // did not fire.
            videoStoryPlayback.sendVideoPlaybackTerminatedMetrics(TerminationReason.CLOSE_PLAYER)
        }
        if (videoStoryPlayback.isRebuffering()) {
            videoStoryPlayback.sendVideoStreamingRebufferingEvent(videoStoryPlayback.getStoryBufferingTime())
        }
        unRegisterListeners()
        videoStoryPlayback.sendVideoStreamedMetrics()
        if (!requireActivity().isChangingConfigurations) videoStoryPlayback.shutdown()
        VideoStoriesUtil.closeVideoStoriesPage(requireActivity(), swipeDownClose)
    }

    /**
     * Paired with unRegisterListeners, which unregisters the network receiver only while it is
     * registered.
     */
    fun registerListeners() {
        // Everything attached here is detached in unRegisterListeners, which close calls.
        videoStoryPlayback.addPositionCallback(this)
        videoStoryPlayback.addContentStateCallback(this)
        videoStoryPlayback.setVideoScreenCallback(this)

        // To check if music are playing in background when entering music video stories
        playbackController.addOnPlaybackEventListener(mPlaybackEventListener)
        playback.addStateCallback(podcastPlaybackStateCallback)

        registerNetworkManager()
    }

    fun unRegisterListeners() {
        videoStoryPlayback.removePositionCallback(this)
        videoStoryPlayback.removeContentStateCallback(this)
        videoStoryPlayback.removeVideoScreenCallback()
        playbackController.removeOnPlaybackEventListener(mPlaybackEventListener)
        playback.removeStateCallback(podcastPlaybackStateCallback)
        // The flag keeps a second close from unregistering the receiver twice.
        if (isNetworkManagerRegistered) {
            activity?.let {
                it.unregisterReceiver(networkManager)
                isNetworkManagerRegistered = false
            }
        }
    }

    /**
     * Set only when an activity existed at registration.
     */
    private var isNetworkManagerRegistered = false

    //region networkManager
    private fun registerNetworkManager() {
        val connectivityReceiverFilter = IntentFilter()
        connectivityReceiverFilter.addAction(CONNECTIVITY_ACTION)
        activity?.let {
            it.registerReceiver(networkManager, connectivityReceiverFilter)
            isNetworkManagerRegistered = true
        }
    }

    private val networkManager: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(cxt: Context, intent: Intent) {
            // Each connectivity broadcast re-checks the Wi-Fi rule and resumes if a connection
            // exists.
            checkConnectionAndResumePlayback()
        }
    }
    //endregion networkManager

    //region mPlaybackEventListener
    private val mPlaybackEventListener = OnPlaybackEventListener { event, _ ->
        if (event == 14) {
            // Only event code 14 from the music controller closes the screen; all other events are
            // ignored.
            close()
        }
    }
    //endregion mPlaybackEventListener

    //region podcastPlaybackStateCallback
    private val podcastPlaybackStateCallback = Playback.StateCallback { state ->
        if (state == 3 || state == 6) {
            // Podcast states 3 and 6 close the screen; other states are ignored.
            close()
        }
    }

    //endregion podcastPlaybackStateCallback
    override fun onHandleExternalAction(method: TriggerExternalActionMethod) {
        // The four navigation actions return early when there is no connection, so they skip
        // super. They keep an existing ARTIST_IMAGE_CLICKED reason instead of overwriting it, then
        // close.
        when (method.name()) {
            "OPEN_ALBUM_DETAIL",
            "OPEN_PLAYLIST_DETAIL",
            "OPEN_ARTIST_DETAIL",
            "OPEN_PODCAST_LINK" -> {
                if (!ConnectivityUtil.checkConnectivityAndShowDialog(context)) return
                val existingReason = videoStoryPlayback.getTerminationReasonIfAvailable()
                if (existingReason != TerminationReason.ARTIST_IMAGE_CLICKED) {
                    videoStoryPlayback.updateTerminationReason(TerminationReason.ACTION_BUTTON_CLICKED)
                }
                close()
            }
            "DISPLAY_ERROR_SCREEN" -> displayErrorScreen(method)
        }

        super.onHandleExternalAction(method)
    }

    /**
     * Missing context keys pass null to the setters. The error view is added on top of the root
     * layout, and its button closes the screen.
     */
    private fun displayErrorScreen(method: TriggerExternalActionMethod) {
        val errorView = ErrorView(context)
        errorView.setPrimaryText(method.context()["PRIMARY_TEXT"])
        errorView.setSecondaryText(method.context()["SECONDARY_TEXT"])
        errorView.setButtonText(method.context()["BUTTON_TEXT"])
        errorView.setButtonClickListener { close() }
        rootView.addView(errorView)
    }

    /**
     * Generic playback and external actions are fully handled here and return early. A toggle is
     * handled locally and then also reaches super, and any other method goes only to super.
     */
    override fun onHandleTemplateMethod(ownerId: String, method: Method?) {
        when (method) {
            is TriggerExternalGenericPlaybackMethod -> {
                handleGenericPlaybackMethod(method)
                return
            }
            is TriggerExternalActionMethod -> {
                onHandleExternalAction(method)
                return
            }
            is ToggleButtonMethod -> {
                toggleArtistFollowState(method)
            }
        }
        super.onHandleTemplateMethod(ownerId, method)
    }

    private fun toggleArtistFollowState(method: ToggleButtonMethod) {
        // The widget id is mapped to the artist id before the follow state is stored and the
        // visible page's button is updated.
        method.isActive()?.let { isActive ->
            method.widgetId()?.let { widgetId ->
                val asin = VideoStoryArtistMapProvider.getAsinFromWidgetId(widgetId)
                VideoStoryArtistMapProvider.setArtistFollowState(asin, isActive)
                val fragment = videoStoryItemAdapter.getFragment(videoPager.currentItem)
                fragment?.updateFollowButtonText(isActive, asin)
            }
        }
        val instance = VideoStoryPlaybackDataRepository.get()
        // Set even when isActive or widgetId is null, which stops onDestroy from refetching follow
        // states.
        instance.toggleButtonMethodHandled = true
    }

    private fun handleGenericPlaybackMethod(method: TriggerExternalGenericPlaybackMethod) {
        // Only the first content item is played.
        var playableContent: PlayableContent? = method.content()?.get(0)
        playableContent?.let {
            if (it is Track) {
                // Track durations arrive in seconds and are converted to milliseconds before
                // playback.
                playableContent = updateTrackDurationToMilliSeconds(it)
            }
            playableContent?.let { content ->
                playbackProvider.play(content, context)
                // Playback always starts from the beginning.
                playbackProvider.seekTo(toMilliSeconds(0))
            }
        }
        // The screen closes with ACTION_BUTTON_CLICKED whether or not anything was played.
        videoStoryPlayback.updateTerminationReason(TerminationReason.ACTION_BUTTON_CLICKED)
        close()
    }

    private fun updateTrackDurationToMilliSeconds(track: Track): Track {
        // A copy of the track is built with only the duration replaced; for example, 215 becomes
        // 215000.
        return ImmutableTrack.builder()
                .from(track)
                .duration(toMilliSeconds(track.duration()))
                .build()
    }

    private fun toMilliSeconds(duration: Int?) : Int {
        // Null becomes 0, and 3 becomes 3000. toInt keeps only the low 32 bits, so inputs above
        // 2147483 seconds wrap.
        return TimeUnit.MILLISECONDS.convert(duration?.toLong() ?: 0, TimeUnit.SECONDS).toInt()
    }

    /**
     * Intentionally empty: this screen takes no action when the player reports new playback.
     */
    override fun onNewPlaybackStarted() {}
}
