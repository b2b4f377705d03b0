/*
 * Distinguishes preloading stories from playing them.
 */
package com.amazon.mp3.video.stories

enum class StoryOperationType {
    PRELOAD_STORIES,
    PLAY_STORIES
}
