/*
 * Declares the playback controls the UI calls: starting content or a track list, transport
 * commands, speed, shuffle and repeat modes, and the now playing metadata. The last four methods
 * have empty default bodies, so an implementation can leave out template, spotlight and video
 * story playback, and those calls then do nothing.
 */
package com.amazon.music.skyfire.ui.providers

import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.SetRepeatStateMethod
import DrateNo.v1_0.SetShuffleStateMethod
import DrateNo.v1_0.Track
import DrateNo.v1_0.Video

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.amazon.music.skyfire.ui.callback.PlaybackViewCallback

interface PlaybackProvider {
    /**
     * context is nullable, so callers may start playback without one.
     */
    fun play(playableContent: PlayableContent, context: Context?)
    fun playTracks(activity: FragmentActivity, tracks: List<Track>)
    fun pause()
    fun resume()
    fun previousTrack()
    fun nextTrack()
    fun seekTo(duration: Int)
    fun setPlaybackSpeed(speed: Float)
    fun changeShuffleMode(state: SetShuffleStateMethod.State)
    fun changeRepeatMode(state: SetRepeatStateMethod.State)
    fun skipForward()
    fun skipBackward()
    fun stopPlaybackAndClearQueue()
    fun setNowPlayingScreenMetadata(title: String?,
                                    primarySubtitle: String?,
                                    secondarySubtitle: String?,
                                    artworkUrl: String?)

    fun startPlaybackTemplate(activity: Activity,
                              callback: PlaybackViewCallback,
                              playableContent: PlayableContent,) {}

    fun playArtistSpotlight(
        activity: Activity,
        callback: PlaybackViewCallback,
        url: String) {}

    /**
     * startingIndex selects which of the videos plays first, and its range is not checked here.
     */
    fun playVideoStories(
        activity: FragmentActivity,
        videos: List<Video>, startingIndex: Int) {}

    fun prefetchVideoStoriesForPlayback(playableContents: List<PlayableContent>, url: String) {}

}
