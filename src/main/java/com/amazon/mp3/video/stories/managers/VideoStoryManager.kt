package com.amazon.mp3.video.stories.managers

object VideoStoryManager {

    /**
     * Distinguishes a Video Story from
     * the MUTED_AUTOPLAY story flow
     */
    internal enum class StoryPlayType {
        /**
         * Marks the Video Story flow, as opposed to the muted autoplay flow.
         */
        VIDEO_STORY,
        MUTED_AUTOPLAY
    }
}
