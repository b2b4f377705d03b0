/*
 * Kinds of video resource: browse, artist detail or RN detail.
 */
package com.amazon.mp3.video.stories

enum class VideoResourceType {
    BROWSE,
    ARTIST_DETAIL,
    RN_DETAIL,
}
