/*
 * Ties video story autoplay to the lifecycle of a brush page fragment. onCreate fetches the
 * autoplay coordinator and builds a ThrottleTrackingBus. That bus's visible-state callback
 * forwards each state to the coordinator and reports content view metrics. onActivityCreated
 * registers a handler under the fragment id, but only when muted autoplay is enabled. onResume
 * marks that id active and tries to play, onPause resets it and pauses, and onDestroy unsubscribes
 * the bus and destroys the handler.
 */
package com.amazon.mp3.catalog.fragment

import android.os.Bundle
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.video.stories.ThrottleTrackingBus
import com.amazon.mp3.video.stories.VideoStoriesBrowseHomeHelper
import com.amazon.mp3.video.stories.VideoStoryAutoplayCoordinator
import com.amazon.mp3.video.stories.VideoStoryPlaybackProvider
import com.amazon.music.views.library.models.PageGridViewModel
import rx.functions.Action1

/**
 * Brush fragment for Browse Home that drives video story autoplay.
 */
open class BrowseHomeBrushFragment : BrushFragment() {

    private var mVideoStoryAutoplayCoordinator: VideoStoryAutoplayCoordinator? = null

    /**
     * Callback listener for tracking visible item listener
     */
    private val recyclerViewItemsTrackerCallbackListener =
        Action1<ThrottleTrackingBus.VisibleState> { visibleState ->
            mVideoStoryAutoplayCoordinator?.handleVisibleStateChange(visibleState!!, mPageModel)
            // Content view metrics are reported only for a non-null visible state.
            visibleState?.also {
                VideoStoriesBrowseHomeHelper.reportContentVideoStoryContentViewMetrics(
                    mContentViewManager, mPageModel,
                    visibleState
                )
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AmazonApplication.getCapabilities().isVideoStoriesMutedAutoPlayEnabled) {
            // bind and add this fragment to the handler
            mVideoStoryAutoplayCoordinator?.initializeHandler(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVideoStoryAutoplayCoordinator = VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator()
        // Replaces the tracking bus so that visible-item changes reach
        // recyclerViewItemsTrackerCallbackListener above.
        mThrottleTrackingBus = ThrottleTrackingBus(recyclerViewItemsTrackerCallbackListener, recyclerViewItemsTrackerErrorListener)
    }

    override fun onPause() {
        super.onPause()
        // reset the active handler when the user leaves the fragment
        mVideoStoryAutoplayCoordinator?.resetActiveHandler(id)
        // Pausing after the reset stops any story that was playing while this page was the active
        // handler.
        mVideoStoryAutoplayCoordinator?.pauseAutoPlay(VideoStoryAutoplayCoordinator.AutoplayStateChangeReason.NONE)
    }

    override fun onResume() {
        super.onResume()
        mVideoStoryAutoplayCoordinator?.setActiveHandler(id)

        // Playback may start right away if the story shoveler is already in focus in the current
        // list.
        mVideoStoryAutoplayCoordinator?.playStoryIfStoryShovelerInFocus(mRecyclerView, mPageModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        mThrottleTrackingBus?.unsubscribe()
        mVideoStoryAutoplayCoordinator?.destroyHandler(id)
    }

    override fun updatePageModel(
        pageGridViewModel: PageGridViewModel?,
        isInitialPage: Boolean
    ) {
        super.updatePageModel(pageGridViewModel, isInitialPage)
        // The shoveler id is recomputed from the new mPageModel before the play attempt, so focus
        // is checked against the current page's shoveler.
        mVideoStoryAutoplayCoordinator?.setShovelerViewId( VideoStoriesBrowseHomeHelper.getVideoStoryShovelerRefId(mPageModel))
        mVideoStoryAutoplayCoordinator?.playStoryIfStoryShovelerInFocus(mRecyclerView, mPageModel)
    }

}
