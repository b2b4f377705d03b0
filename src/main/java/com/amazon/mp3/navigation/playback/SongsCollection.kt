package com.amazon.mp3.navigation.playback

import com.amazon.mp3.library.fragment.PrimeBrowseSongsPlaybackLoader
import com.amazon.mp3.prime.browse.metadata.PrimeTrack

/**
 * A fixed list of catalogue tracks, as the songs loader reads them.
 */
class SongsCollection(private val tracks: List<PrimeTrack>) : PrimeBrowseSongsPlaybackLoader.SongsCollection {
    override fun getItem(position: Int): PrimeTrack = tracks[position]

    override fun getCount(): Int = tracks.size
}
