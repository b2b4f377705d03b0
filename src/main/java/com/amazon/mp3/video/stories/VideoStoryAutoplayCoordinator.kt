/*
 * Runs video story autoplay for several fragments. Each fragment id maps to its own handler, and
 * only one handler is active at a time. Callers initialize a handler for a fragment, make it
 * active when the fragment shows, reset it when the fragment leaves, and destroy it at teardown.
 * Texture views, the recycler view, play and pause all go only to the active handler, and nothing
 * happens when no handler is active. Scroll and visibility events resume or pause playback
 * depending on whether the shoveler model's index in the page model falls inside the completely
 * visible item range. The shared reason flag lets an explicitly started playback ignore later
 * plain resume requests.
 */
package com.amazon.mp3.video.stories

import android.view.TextureView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.providers.VideoStoryAutoPlayViewProvider

internal class VideoStoryAutoplayCoordinator : VideoStoryAutoPlayViewProvider {
    private var currentActiveAutoPlayHandler: VideoStoryAutoPlayHandler? = null
    /**
     * Keyed by fragment id; calling initializeHandler again for the same id replaces the old
     * handler.
     */
    private var autoPlayHandlerMap = mutableMapOf<Int, VideoStoryAutoPlayHandler>()
    /**
     * Once this holds PLAYBACK_STARTED, pauseAutoPlay never clears it, and only a resume with a
     * reason other than NONE can change it.
     */
    private var playStateChangedReason = AutoplayStateChangeReason.NONE
    private val ALBUM_PAGE = "detail-album"

    fun initializeHandler(fragmentId: Int) {
        autoPlayHandlerMap[fragmentId] = VideoStoryAutoPlayHandler()
    }

    fun setActiveHandler(fragmentId: Int) {
        // An id that was never initialized, or was already destroyed, leaves no active handler.
        // Listeners of the previously active handler are not reset here.
        currentActiveAutoPlayHandler = autoPlayHandlerMap[fragmentId]
        currentActiveAutoPlayHandler?.setViewListeners()
    }

    fun resetActiveHandler(fragmentId: Int) {
        // Clears the active handler only if it belongs to this fragment, so a later fragment's
        // active handler is left alone.
        if (currentActiveAutoPlayHandler == autoPlayHandlerMap[fragmentId]) {
            currentActiveAutoPlayHandler?.resetViewListeners()
            currentActiveAutoPlayHandler = null
        }
    }

    fun destroyHandler(fragmentId: Int) {
        if (currentActiveAutoPlayHandler == autoPlayHandlerMap[fragmentId]) {
            resetActiveHandler(fragmentId)
        }
        // The map entry is removed whether or not this fragment's handler was active.
        autoPlayHandlerMap.remove(fragmentId)
    }

    fun setShovelerViewId(viewRefId: String?) {
        viewRefId?.let {
            currentActiveAutoPlayHandler?.setShovelerViewId(it)
        }
    }

    fun playStoryIfStoryShovelerInFocus(recyclerView: RecyclerView, pageModel: PageGridViewModel?) {
        val shovelerPosition = getVideoStoryShovelerPosition(pageModel)
        // Returns early if there is no layout manager. A position of -1 is returned when no item
        // is completely visible.
        val firstVisibleItemPosition =
            (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
                ?: return
        val lastVisibleItemPosition =
            (recyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
                ?: return
        // Example: shoveler at index 3 with items 2..5 completely visible resumes playback. This
        // path only resumes and never pauses.
        if (shovelerPosition != -1 &&
            shovelerPosition >= firstVisibleItemPosition && shovelerPosition <= lastVisibleItemPosition) {
            resumeAutoPlay()
        }
    }

    fun handleVisibleStateChange(
        visibleState: ThrottleTrackingBus.VisibleState,
        pageModel: PageGridViewModel?
    ) {
        if (isVideoStoryShovelerInFocus(visibleState, pageModel)) {
            resumeAutoPlay()
        } else {
            pauseAutoPlay()
        }
    }

    /**
     * Example: after resumeAutoPlay(PLAYBACK_STARTED), a plain resumeAutoPlay() returns here.
     * resumeAutoPlay(PLAYBACK_ENDED) records the new reason and resumes.
     */
    fun resumeAutoPlay(stateChangeReason: AutoplayStateChangeReason = AutoplayStateChangeReason.NONE) {
        if (stateChangeReason == AutoplayStateChangeReason.NONE &&
            playStateChangedReason == AutoplayStateChangeReason.PLAYBACK_STARTED
        ) {
            return
        }
        playStateChangedReason = stateChangeReason
        currentActiveAutoPlayHandler?.resumePlayback()
    }

    fun pauseAutoPlay (stateChangeReason: AutoplayStateChangeReason = AutoplayStateChangeReason.NONE) {
        // The active handler is always paused, but the reason is recorded only when it is not
        // PLAYBACK_STARTED.
        if (playStateChangedReason != AutoplayStateChangeReason.PLAYBACK_STARTED) {
            playStateChangedReason = stateChangeReason
        }
        currentActiveAutoPlayHandler?.pausePlayback()
    }

    fun isCurrentlyActiveHandler(handler: VideoStoryAutoPlayHandler) =
        handler == currentActiveAutoPlayHandler

    override fun setTextureView(
        asin: String,
        position: Int,
        textureView: TextureView
    ) {
        currentActiveAutoPlayHandler?.setTextureView(textureView, position, asin)
    }

    override fun setRecyclerView(recyclerView: RecyclerView) {
        currentActiveAutoPlayHandler?.setRecyclerView(recyclerView)
    }

    // for detail page header
    override fun setTextureViewForHeader(
        position: Int,
        textureView: TextureView,
        shouldPlay: Boolean,
        asin: String?
    ) {
        currentActiveAutoPlayHandler?.setTextureViewForHeader(textureView, position, asin)
        // The header is treated as an album detail page and starts playing at once when asked to.
        currentActiveAutoPlayHandler?.setBrowsePageType(ALBUM_PAGE)
        // This uses the default NONE reason, so it is skipped while PLAYBACK_STARTED is recorded.
        if (shouldPlay) {
            resumeAutoPlay()
        }
    }

    override fun playStoryInTextureView(
        fragmentActivity: FragmentActivity,
        storiesMetadata: List<VideoStoryMetadata>,
        selectedAsin: String,
        pageType: String
    ) {
        // Bypasses the active handler entirely and delegates the tap to VideoStoriesUtil.
        VideoStoriesUtil.onClickStoryInHeader(fragmentActivity, storiesMetadata, selectedAsin, pageType)
    }

    enum class AutoplayStateChangeReason() {
        PLAYBACK_STARTED, PLAYBACK_ENDED, NONE;
    }

    /**
     * Returns -1 when the page has no shoveler model, when pageModel is null, or when the model is
     * not in its list.
     */
    private fun getVideoStoryShovelerPosition(pageModel: PageGridViewModel?): Int {
        val model = VideoStoriesBrowseHomeHelper.getVideoStoryShovelerModel(pageModel)
        if (model == null) return -1
        return pageModel?.models?.indexOf(model) ?: -1
    }

    /**
     * Both ends of the range are inclusive. A page without a shoveler (-1) is never in focus.
     */
    private fun isVideoStoryShovelerInFocus(visibleState: ThrottleTrackingBus.VisibleState,
                                            pageModel: PageGridViewModel?) =
        getVideoStoryShovelerPosition(pageModel).let {
            it != -1 && it in visibleState.firstCompletelyVisible..visibleState.lastCompletelyVisible
        }
}
