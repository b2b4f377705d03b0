package com.amazon.music.media.playback.ratings

/**
 * An enum class representing the like state of any items like songs/albums/artist etc.
 */
enum class LikeState constructor(value: String) {

    LIKE("LIKE"),
    DISLIKE("DISLIKE"),
    NEUTRAL("");

    val value: String

    init {
        this.value = value
    }

    companion object {
        /**
         * NEUTRAL holds an empty string, so null, empty and any unrecognised value all map to
         * NEUTRAL.
         */
        fun fromString(likeState: String?): LikeState {
            return when (likeState) {
                LIKE.value -> LIKE
                DISLIKE.value -> DISLIKE
                else -> NEUTRAL
            }
        }
    }
}
