package com.amazon.mp3.catalog.fragment.datasource

/**
 * Told when a like (or the download that adds the track) went through.
 */
interface LikeStatusUpdateCompletionHandler {
    fun onLikeSuccessful()
}
