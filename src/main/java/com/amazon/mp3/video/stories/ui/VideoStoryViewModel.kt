/*
 * ViewModel for video stories with two entry points. One receives cached story playback metadata
 * together with a lifecycle coroutine scope, and the other receives the list of playback items.
 */
package com.amazon.mp3.video.stories.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel

import com.amazon.mp3.library.cache.videostory.StoryPlaybackCachedData
import com.amazon.mp3.video.stories.playback.VideoStoryPlaybackItem

/**
 * ViewModel for Video Stories
 */
class VideoStoryViewModel : ViewModel() {

    fun onMetadataReceived(
        playbackMetadata: StoryPlaybackCachedData,
        lifecycleScope: LifecycleCoroutineScope,
    ) { }

    fun initializePlaybackHandling(
        playbackItemList: List<VideoStoryPlaybackItem>,
    ) { }
}
