/*
 * Reads like states for a list of tracks and sets one track's like state.
 */
package com.amazon.music.connect.firefly

import com.amazon.music.media.playback.ratings.LikeState

interface LikesService {

    @Throws(Exception::class)
    fun getLikeStates(trackAsins: List<String>): List<LikeState>

    fun setLikeState(trackAsin: String, likeState: LikeState)

}
