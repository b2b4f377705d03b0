/*
 * Holds the per-track flags, images and availability streams for the stage view. Each availability
 * field is a BehaviorSubject that starts at UNINITIALIZED, so a new subscriber gets the latest
 * state at once, and reset puts every flag, image and stream back to those defaults.
 */
package com.amazon.mp3.view.stage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import rx.subjects.BehaviorSubject

/**
 * StageDataModel primarily contains object/metadata related data pertaining to what
 * is needed by the immersive view UI.
 */
data class StageDataModel(

        var isLyrics: Boolean = false,

        var isXray: Boolean = false,

        var isArtistImage: Boolean = false,

        var artistImage: Drawable? = null,

        var blurArtistImage: Drawable? = null,

        var blurAlbumArt: Bitmap? = null,

        var albumArtAvailability: BehaviorSubject<State> = BehaviorSubject.create<State>(State.UNINITIALIZED),

        val lyricsAvailability: BehaviorSubject<State> = BehaviorSubject.create<State>(State.UNINITIALIZED),

        val xRayAvailability: BehaviorSubject<State> = BehaviorSubject.create<State>(State.UNINITIALIZED),

        val artistImageAvailability: BehaviorSubject<State> = BehaviorSubject.create<State>(State.UNINITIALIZED)) {

    /**
     * Resets data to default state
     */
    fun reset() {
        isLyrics = false
        isXray = false
        isArtistImage = false
        artistImage = null
        blurArtistImage = null
        blurAlbumArt = null
        // Emitting UNINITIALIZED instead of replacing the subjects keeps existing subscribers
        // attached while telling them the data is gone.
        lyricsAvailability.onNext(State.UNINITIALIZED)
        xRayAvailability.onNext(State.UNINITIALIZED)
        artistImageAvailability.onNext(State.UNINITIALIZED)
        albumArtAvailability.onNext(State.UNINITIALIZED)
    }

    override fun toString(): String {
        // Reports only whether the blurred album art exists, and leaves out the images and
        // availability streams.
        return "[ isLyrics - $isLyrics, isXray - $isXray, isArtistImage - $isArtistImage" +
                ", isBlurAlbumArt - ${blurAlbumArt != null} ]"
    }

    enum class State {
        UNINITIALIZED,
        AVAILABLE,
        UNAVAILABLE
    }
}
