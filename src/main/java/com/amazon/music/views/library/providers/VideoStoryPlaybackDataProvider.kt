package com.amazon.music.views.library.providers

/**
 * Fetches and keeps the playback data of video stories ahead of their playback.
 */
interface VideoStoryPlaybackDataProvider {
    fun fetchAndStoreVideoStoriesTemplate(storyIds: List<String>)
}
