/*
 * Lists the kinds of content a moderation report can target.
 */
package com.amazon.mp3.moderation

enum class ModerationEntity {
    PLAYLIST,
    ALBUM,
    TRACK,
    PODCAST_SHOW,
    EPISODE,
    NOW_PLAYING_TRACK,
}
