/*
 * Views over the now-playing page; overlay metrics cover all except ALBUM_ART.
 */
package com.amazon.mp3.playback.fragment

enum class NPSViews {
    LYRICS_AUTOMATED_PREVIEW,
    LYRICS_PREVIEW,
    LYRICS_FULL_SCREEN,
    XRAY_FULL_SCREEN,
    ALBUM_ART
}
