/*
 * Enumerates overlay kinds, with partial and fullscreen variants for lyrics and x-ray.
 */
package com.amazon.mp3.view.stage.overlay

/**
 * Possible overlay types
 */
enum class OverlayType {
    LYRICS_PARTIAL, LYRICS_FULLSCREEN, XRAY_PARTIAL, XRAY_FULLSCREEN, CASTING, PLAY_QUEUE,  ALBUM_ART, LYRICS_SELECTION, LYRICS_CARDS_SELECTION
}
