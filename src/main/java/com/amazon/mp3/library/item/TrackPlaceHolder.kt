package com.amazon.mp3.library.item

/**
 * Stands for a track row whose data hasn't been read yet, so a paged list can show the full
 * count of rows before every page is loaded.
 */
object TrackPlaceHolder : MusicTrack()
