/*
 * Hands a list of tracks and an activity to the host app to start a station.
 */
package com.amazon.music.curate.provider

import androidx.fragment.app.FragmentActivity
import com.amazon.music.curate.model.Track

/**
 * Starts stations from tracks.
 */
interface StationProvider {
    fun startStationFromTrackList(tracks: List<Track>, activity: FragmentActivity)
}
