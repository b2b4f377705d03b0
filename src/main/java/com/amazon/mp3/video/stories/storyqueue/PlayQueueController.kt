package com.amazon.mp3.video.stories.storyqueue

import com.amazon.mp3.video.stories.playback.VideoStoryPlaybackItem

/**
 * This class is responsible for maintaining the player queue of VideoStory playback items
 */
internal class PlayQueueController {

    private var currentQueueItemPosition: Int = 0

    private val playbackItemList = mutableListOf<VideoStoryPlaybackItem>()

    /**
     * Clears items but leaves currentQueueItemPosition as it was.
     */
    fun reset() {
        playbackItemList.clear()
    }

    fun addItems(playbackItems: List<VideoStoryPlaybackItem>) {
        playbackItemList.addAll(playbackItems)
    }

    /**
     * Stored as given, with no check against the list size.
     */
    fun updateQueuePosition(newPosition: Int) {
        currentQueueItemPosition = newPosition
    }
}
