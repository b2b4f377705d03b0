package com.amazon.music.curate.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track

/**
 * Track and catalog playlist status are looked up by ASIN, user playlists by collection id. Each
 * status LiveData may hold null, so observers must handle a missing status.
 */
interface DownloadProvider{

    /**
     * Simple data class for holding a collection of tracks identified by ASIN (playlist, album, etc).
     */
    data class TrackCollection(val id:String, val tracks: List<Track>)

    /**
     * Requests that the download system download a single track
     */
    fun download(track: Track)

    /**
     * Request that the download system download all tracks in the given playlist
     */
    fun download(playlist: Playlist, activity: FragmentActivity)

    /**
     * Gets a status live data wrapper for the requested track
     */
    fun getTrackDownloadStatus(asin: String, context: Context): LiveData<DownloadStatus?>

    /**
     * Gets a status live data wrapper for the requested catalog playlist
     */
    fun getCatalogPlaylistDownloadStatus(asin: String, context: Context): LiveData<DownloadStatus?>

    /**
     * Gets a status live data wrapper for the requested user playlist
     */
    fun getUserPlaylistDownloadStatus(collectionId: String, context: Context): LiveData<DownloadStatus?>

}
