/*
 * Connects the playback controller to a PreviewPlayerViewModel by turning the controller's queue,
 * current index and play status into per-track duration and progress lists. A play-state change
 * rebuilds both lists and the status, while the position handler rebuilds only the progress list
 * on each tick. Both feeds run only between attachToPlaybackListener and detachPlaybackListener,
 * and both stop the queue at getEndPosition.
 */
package com.amazon.mp3.previews

import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.util.ProgressUpdateHandler

class PreviewPlayerDispatcher(
        private val modelPreview: PreviewPlayerViewModel
) : OnPlayStateChangedListener {

    private val playbackController: PlaybackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
    private val mOnPositionChangedListener = object : ProgressUpdateHandler.OnPositionChangedListener {
        // Ignores positionMillis and rebuilds the whole progress list, reading the current
        // position back from mProgressUpdateHandler.
        override fun onPositionChanged(positionMillis: Long) {
            val progressList = ArrayList<Long>()

            fillProgressLists(progressList)

            modelPreview.updateProgressList(progressList)
        }
    }
    private val mProgressUpdateHandler: ProgressUpdateHandler = ProgressUpdateHandler(
            playbackController,
            500L,
            mOnPositionChangedListener
    )

    /**
     * Builds the progress for each track: the full duration for tracks before the current index,
     * the live position for the current track, and zero for later tracks up to getEndPosition.
     * With durations of 30000 each, current index 1, end 3 and position 1200, the list is [30000,
     * 1200, 0]. If the current index is at or past the end position, no entry is added for the
     * current track.
     */
    private fun fillProgressLists(progressList: MutableList<Long>) {
        for (i in 0 until playbackController.getCurrentIndex()) {
            progressList.add((playbackController.getCurrentQueue().get(i) as MediaItem).getDurationMillis())
        }

        for (i in playbackController.getCurrentIndex() until getEndPosition()) {
            if (i == playbackController.getCurrentIndex()) {
                progressList.add(mProgressUpdateHandler.getPositionMillis())
            } else {
                progressList.add(0L)
            }
        }
    }

    /**
     * Registers for play-state callbacks and starts position updates, and detachPlaybackListener
     * undoes both. Calls should be paired so that updates stop reaching the view model.
     */
    fun attachToPlaybackListener() {
        playbackController.addOnPlayStateChangedListener(this)
        mProgressUpdateHandler.setEnabled(true)
    }

    fun detachPlaybackListener() {
        playbackController.removeOnPlayStateChangedListener(this)
        mProgressUpdateHandler.setEnabled(false)
    }

    private fun updatePlayerState(){
        val durationList = ArrayList<Long>()
        val progressList = ArrayList<Long>()

        // Durations stop at getEndPosition so that they line up index for index with the progress
        // list.
        for (i in 0 until getEndPosition()) {
            durationList.add((playbackController.getCurrentQueue().get(i) as MediaItem).getDurationMillis())
        }

        modelPreview.updateDurationList(durationList)

        fillProgressLists(progressList)

        modelPreview.updateProgressList(progressList)
        modelPreview.updatePlayerState(playbackController.getPlayStatus())
    }

    /**
     * The end position of the track list shown should be segmented based on the duplicates at the
     * beginning of the collection.
     *
     * @return the upper bounds of the track list to load
     */
    private fun getEndPosition(): Int {
        var endIndex = playbackController.getCurrentQueue().size
        if (endIndex > 0) {
            val firstPosition = 0
            val startIndex = 0
            // lastIndexOf finds the last occurrence of the first queue item. If that is index 0,
            // the item appears only once and the full size is kept. For a queue of six whose first
            // item appears again at index 3, the end is 3 / 2 + 1 = 2.
            val origIndex = playbackController.getCurrentQueue().lastIndexOf(playbackController.getCurrentQueue().get(firstPosition))
            endIndex = if (origIndex != startIndex) origIndex / 2 + 1 else playbackController.getCurrentQueue().size
        }
        return endIndex
    }
    
    override fun onPlayStateChanged() {
        updatePlayerState()
    }

    companion object {
        private val TAG = PreviewPlayerDispatcher::class.java.simpleName
    }
}
