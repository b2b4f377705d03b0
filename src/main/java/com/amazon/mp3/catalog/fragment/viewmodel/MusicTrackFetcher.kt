package com.amazon.mp3.catalog.fragment.viewmodel

import android.net.Uri
import com.amazon.mp3.library.item.MusicTrack

/**
 * Looks up the track behind a library URI among the tracks a page already holds.
 */
interface MusicTrackFetcher {
    fun getMusicTrack(uri: Uri?): MusicTrack?
}
