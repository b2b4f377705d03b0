/*
 * Playback operations that curate screens hand to the host app. The first methods play loaded
 * Playlist and Track objects or a Station. The later play methods start playback from an id or
 * ASIN with a page type and content info maps. getPlaybackItem and isPlayStateChanged expose
 * LiveData for screens to observe, and every FragmentActivity parameter is nullable.
 */
package com.amazon.music.curate.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.Track
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

/**
 * Starts and observes playback for curate screens.
 */
interface PlaybackProvider {
    fun shuffle(activity: FragmentActivity?, playlist: Playlist, tracks: List<Track>)

    fun playStation(mySoundtrack: Station, activity: FragmentActivity?)

    fun play(activity: FragmentActivity?, playlist: Playlist, tracks: List<Track>, index: Int)

    /**
     * The observed value can be null.
     */
    fun getPlaybackItem(): LiveData<PlaybackItem?>

    fun isPlayStateChanged(): LiveData<Boolean>

    /**
     * The result is a nullable Boolean, so callers must handle an unknown answer as well as true
     * and false.
     */
    fun isPlaying(context: Context, musicItem: MusicItem?): Boolean?

    fun playUserPlaylist(activity: FragmentActivity?, id: String, isShuffleOn: Boolean, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    /**
     * From here, each play method takes an identifier string instead of loaded tracks, together
     * with a PlaybackPageType and a list of string maps.
     */
    fun playCatalogPlaylist(activity: FragmentActivity?, asin: String, isShuffleOn: Boolean, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    fun playPlaylistOnDemand(activity: FragmentActivity?, playlistId: String, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    fun playSFA(activity: FragmentActivity?, entityId: String, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    fun playStation(activity: FragmentActivity?, idType: String, id: String, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    fun playAlbum(activity: FragmentActivity?, asin: String, isShuffleOn: Boolean, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)

    fun playArtist(activity: FragmentActivity?, asin: String, isShuffleOn: Boolean, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>)
}
