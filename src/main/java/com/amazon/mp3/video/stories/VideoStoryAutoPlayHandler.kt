/*
 * Auto-plays a muted, looping preview clip for whichever RecyclerView item is first fully visible,
 * and reports playback metrics for it. Positions are registered with a TextureView and an asin.
 * Scroll events hide the current view and post the fully visible range to a ThrottleTrackingBus.
 * The bus's callback moves currentIndex to the new item and calls prepare. prepare resolves the
 * playback URL on an IO coroutine, then binds the shared player to the view on the main thread and
 * plays it. setRecyclerView and setViewListeners must run before scrolling selects items, and
 * resetViewListeners detaches them.
 */
package com.amazon.mp3.video.stories

import android.view.TextureView
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.video.stories.metrics.EntityRenderingType
import com.amazon.mp3.video.stories.metrics.VideoStoryAutoPlayMetricsImpl
import com.amazon.mp3.video.stories.videostoryplayback.VideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import rx.functions.Action1

class VideoStoryAutoPlayHandler {

    //Views
    private var recyclerView: RecyclerView? = null
    /**
     * Keyed by adapter position. prepare and the scroll listener only act on the entry at
     * currentIndex, so a position without a view is never played.
     */
    val autoPlayViews = mutableMapOf<Int, TextureView>()
    /**
     * Shares keys with autoPlayViews. A null asin makes prepare skip the position, and no metrics
     * are sent for it.
     */
    val autoPlayAsins = mutableMapOf<Int, String?>()


    //Player
    private var player: VideoPlayer? = null

    //Index of the current page in the post
    var currentIndex: Int = 0

    //Index of the previous page in the post
    var previousIndex: Int = 0

    //State of whether the player is playing currently
    private var isPlayingCurrently = false

    /**
     * Exists only between setViewListeners and resetViewListeners. While it is null, scrolling
     * still hides the current view but never selects a new position.
     */
    private var throttleTrackingBus: ThrottleTrackingBus? = null

    private var autoPlayEventHandler: VideoStoryAutoPlayEventHandler? = null

    private var viewId: String? = null

    private var pageType: String? = null

    /**
     * Created on the first metric report, not when the handler is constructed.
     */
    private val autoPlayMetricsSender: VideoStoryAutoPlayMetricsImpl by lazy {
        VideoStoryAutoPlayMetricsImpl()
    }

    private val recyclerViewListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Callbacks with zero deltas are ignored, so only real movement hides views or
                // posts tracking events.
                if (dx != 0 || dy != 0) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast yields null only when no layout manager is set, and then nothing
                    // happens. A non-linear layout manager would throw here.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    layoutManager?.run {
                        //When scrolling away, hide the current textureView
                        if (findFirstCompletelyVisibleItemPosition() != currentIndex) {
                            autoPlayViews[currentIndex]?.let {
                                it.visibility = View.INVISIBLE
                            }
                        }
                        //Start Tracking items
                        throttleTrackingBus?.let {
                            // The visible range goes through the bus, which passes it on to
                            // recyclerViewItemsTrackerCallbackListener.
                            it.postViewEvent(
                                ThrottleTrackingBus.VisibleState(
                                    findFirstCompletelyVisibleItemPosition(),
                                    findLastCompletelyVisibleItemPosition()
                                )
                            )
                        }
                    }

                }
            }
        }

    /**
     * Handed to VideoStoryAutoPlayEventHandler in init. Each report resolves the asin from the
     * index maps at the moment it is called.
     */
    private val autoPlayMetricsReporter = object: AutoPlayMetricsReporter {

        override fun reportVideoStoryIPDMSMetrics(ipdms: Long) {
            autoPlayAsins[currentIndex]?.let {
                autoPlayMetricsSender.sendIPDMSMetrics(it, ipdms.toFloat(), pageType)
            }
        }

        override fun reportVideoStoryContentViewMetrics(entityRenderingType: EntityRenderingType) {
            viewId?.let {
                autoPlayMetricsSender.sendVideoStoryContentViewMetrics(
                    it,
                    entityRenderingType,
                    pageType
                )
            }
        }

        override fun reportVideoStoryAutoPlayDurationMetrics(autoPlayDuration: Long, currentStoryChanged: Boolean) {
            // Integer division counts completed loops. For example, 7500 ms / 3000 gives 2.
            val posPlayed = (autoPlayDuration / AUTO_PLAY_DUR).toInt()
            // By the time a story change is reported, the tracker callback has already moved
            // currentIndex to the new item, so the elapsed time belongs to previousIndex.
            if (currentStoryChanged) {
                autoPlayAsins[previousIndex]?.let {
                    autoPlayMetricsSender.sendAutoPlayDurationMetrics(
                        it,
                        autoPlayDuration.toFloat(),
                        posPlayed,
                        pageType
                    )
                }
            } else {
                autoPlayAsins[currentIndex]?.let {
                    autoPlayMetricsSender.sendAutoPlayDurationMetrics(
                        it,
                        autoPlayDuration.toFloat(),
                        posPlayed,
                        pageType
                    )
                }
            }
        }

    }

    private val recyclerViewItemsTrackerCallbackListener: Action1<ThrottleTrackingBus.VisibleState> =
        Action1 {
            // Runs on the main thread because it changes view visibility and the indices that
            // prepare reads.
            GlobalScope.launch(Dispatchers.Main) {
                autoPlayViews[currentIndex]?.let { view ->
                    view.visibility = View.INVISIBLE
                }
                // Saved before currentIndex is overwritten so duration metrics reported after the
                // change go to the story that was playing.
                previousIndex = currentIndex
                // If no item is fully visible, LinearLayoutManager reports -1, and prepare plays
                // nothing unless a view was registered under that key.
                currentIndex = it.firstCompletelyVisible
                //Start Video
                prepare(true)
            }
        }

    private val recyclerViewItemsTrackerErrorListener: Action1<Throwable> = Action1 {
        logger.error("Error while tracking recycler view items $it")
    }

    private val videoPlayerEventsListener: VideoPlayer.Callback =
        object : VideoPlayer.Callback {
            override fun onContentLoading() = Unit

            override fun onContentReady() = Unit

            override fun onPlaybackStarted() {
                autoPlayEventHandler?.handleAutoPlayEvent(
                    AutoPlayEvent.PLAYBACK_STARTED
                )
            }

            override fun onPlaybackPositionChanged(queuePosition: Int, playbackPosition: Long) {
                // Loops playback: once the position reaches 3000 ms it jumps back to 0, so only
                // the first three seconds repeat.
                if (playbackPosition >= AUTO_PLAY_DUR) {
                    player?.seekPosition(0)
                }
            }

            override fun onPlaybackFinished() = Unit

            override fun onPlayerError(error: Exception) = Unit
        }

    /**
     * The player comes from VideoStoryPlaybackProvider with this handler's callback attached, so
     * playback events reach autoPlayEventHandler.
     */
    init {
        val applicationContext = AmazonApplication.getApplication().applicationContext
        player = VideoStoryPlaybackProvider.getPlayer(
            applicationContext,
            videoPlayerEventsListener
        )
        autoPlayEventHandler = VideoStoryAutoPlayEventHandler(autoPlayMetricsReporter)
    }


    /**
     * Needs both a view and an asin at currentIndex. It continues only if the fetched URL is valid
     * and the coordinator still reports this handler as the active one, otherwise nothing is
     * shown.
     */
    fun prepare(shouldResetSeekPosition: Boolean) {
        autoPlayViews[currentIndex]?.let { view ->
            autoPlayAsins[currentIndex]?.let { asin ->
                VideoStoryPlaybackDataRepository.videoCacheIOScope.launch(Dispatchers.IO) {
                    val dataRepository = VideoStoryPlaybackDataRepository.get()
                    val playbackUrl = dataRepository.getPlaybackUrlFromAsin(asin)
                    if (URLUtil.isValidUrl(playbackUrl) && playbackUrl != null && VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator().isCurrentlyActiveHandler(
                            this@VideoStoryAutoPlayHandler
                        )
                    ) {
                        withContext(Dispatchers.Main) {
                            // Skip if the user has moved on to another story meanwhile
                            if (asin != autoPlayAsins[currentIndex]) {
                                return@withContext
                            }
                            player?.apply {
                                // The content view is cleared before the new item is queued and
                                // set again afterwards, so the player is bound to this view only
                                // once the new URL is prepared.
                                setContentView(null)
                                prepareQueueItem(currentIndex, playbackUrl)
                                setContentView(view)
                                toggleMute(true)
                            }
                            view.visibility = View.VISIBLE
                            // isPlayingCurrently is set only after play, so resumePlayback keeps
                            // retrying until a prepare actually completes.
                            play(shouldResetSeekPosition)
                            isPlayingCurrently = true
                        }

                    }
                }
            }
        }

    }

    companion object {
        // Auto play video for this duration
        private const val AUTO_PLAY_DUR = 3000L

        private val TAG = VideoStoryAutoPlayHandler::class.java.simpleName
        private val logger = LoggerFactory.getLogger(TAG)
    }

    fun setShovelerViewId(viewRefId: String?) {
        viewId = viewRefId
    }

    /**
     * The page type is attached to every metric the reporter sends.
     */
    fun setBrowsePageType(browsePageType: String?) {
        pageType = browsePageType
    }

    fun setTextureView(
        textureView: TextureView,
        index: Int,
        asin: String?
    ) {
        // Only registers the position. Playback starts later, when scrolling selects it or when
        // prepare is called.
        autoPlayViews[index] = textureView
        autoPlayAsins[index] = asin
    }

    fun setTextureViewForHeader(
        textureView: TextureView,
        index: Int,
        asin: String?
    ) {
        autoPlayViews[index] = textureView
        autoPlayAsins[index] = asin
        // The header starts playing at once instead of waiting for a scroll event to select it.
        prepare(true)
    }

    fun resumePlayback() {
        // Returning early prevents a second prepare from restarting a clip that is already
        // playing.
        if(isPlayingCurrently) return
        // Re-attaches this handler's callback, since resetViewListeners may have removed it from
        // the shared player.
        VideoStoryPlaybackProvider.setPlayerCallback(videoPlayerEventsListener)
        // Passes false so the clip continues from where it was paused instead of restarting at 0.
        prepare(false)
    }

    fun pausePlayback() {
        if(isPlayingCurrently) {
            player?.pause()
        }
        // Cleared even when nothing was playing, so the next resumePlayback always prepares again.
        isPlayingCurrently = false

        // Sends a PAUSE event on every call, whether or not the player was actually playing.
        autoPlayEventHandler?.handleAutoPlayEvent(
            AutoPlayEvent.PAUSE
        )
        autoPlayViews[currentIndex]?.let { view ->
            view.visibility = View.INVISIBLE
        }
    }

    fun play(shouldResetSeekPosition: Boolean) {
        // The PLAY event is sent before the player starts, and also when shouldResetSeekPosition
        // is false.
        autoPlayEventHandler?.handleAutoPlayEvent(
            AutoPlayEvent.PLAY
        )
        player?.apply {
            if (shouldResetSeekPosition) {
                seekPosition(0)
            }
            play()
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        // Returning for the same instance avoids registering the scroll listener twice on one
        // RecyclerView.
        if(recyclerView == this.recyclerView) return
        //Move the scroll listener from the previous recycler view to the new one
        this.recyclerView?.removeOnScrollListener(recyclerViewListener)
        this.recyclerView = recyclerView
        this.recyclerView?.addOnScrollListener(recyclerViewListener)
    }

    fun setViewListeners() {
        throttleTrackingBus =
            ThrottleTrackingBus(
                recyclerViewItemsTrackerCallbackListener,
                recyclerViewItemsTrackerErrorListener
            )
        //Add listeners for recycler view
        this.recyclerView?.addOnScrollListener(recyclerViewListener)
    }

    fun resetViewListeners() {
        // Dropping the bus stops new positions from being selected, even if a scroll listener
        // remains attached.
        throttleTrackingBus = null
        //Remove listeners
        this.recyclerView?.removeOnScrollListener(recyclerViewListener)
        if (isPlayingCurrently) {
            // The callback is removed only while playing. resumePlayback attaches it again before
            // the next prepare.
            player?.removeCallback()
        }
    }
}
