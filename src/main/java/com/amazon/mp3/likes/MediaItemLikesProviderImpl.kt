package com.amazon.mp3.likes

import android.content.Context
import android.util.Log
import com.amazon.music.connect.firefly.LikesService
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.ratings.LikeState

/**
 * Implementation of the MediaItemLikesProvider interface.
 *
 * @property context The context used to create the likes service proxy.
 */
class MediaItemLikesProviderImpl(
    private val context: Context
) : MediaItem.MediaItemLikesProvider {

    /**
     * Log tag taken from this class's simple name.
     */
    private val TAG: String = MediaItemLikesProviderImpl::class.java.simpleName
    private var mLikesServiceProxy: LikesServiceProxy? = LikesServiceProxy(context)

    /**
     * Fetches the tracks' like state using the provided ASINs and sets the first retrieved like state to the provided MediaItem.
     *
     * @param mediaItem the MediaItem to set the like state.
     * @param asinList the ASINs of the tracks to get the like state.
     */
    override fun fetchAndInitializeLikeState(mediaItem: MediaItem, asinList: List<String>) {
        // With no proxy there is nothing to query, so the media item keeps its current like state.
        if (mLikesServiceProxy == null) {
            return
        }
        try {
            // Only the first returned state is used. An empty result throws at get(0), is caught
            // below, and leaves the media item unchanged.
            val tracksLikeState = mLikesServiceProxy?.get()
                ?.getLikeStates(asinList)?.get(0)

            mediaItem.setLikeState(tracksLikeState)

        } catch (e: Exception) {
            Log.d(TAG, "Exception encountered while attempting to retrieve LikeState. $e")
        }
    }

    /**
     * Sets the ASIN of the track to be liked or disliked and the new LikeState.
     *
     * @param tracksAsin the ASIN of the track to be updated.
     * @param likeState the new LikeState.
     */
    override fun setLikeState(tracksAsin: String?, likeState: LikeState) {
        // A null ASIN sends nothing to the service and only logs an error.
        tracksAsin?.let {
            mLikesServiceProxy?.get()?.setLikeState(it, likeState)
        } ?: kotlin.run {
            Log.e(TAG, "Exception encountered while attempting to set LikeState. ")
        }
    }
}
