/*
 * Starts playback of a video playlist from its context menu and exposes a playlist state provider.
 * Before the tracks task runs, a video that is currently rendering is stopped with a new-source
 * reason. The task is then created from the activity, the playlist ASIN and this menu's page type,
 * and executed.
 */
package com.amazon.mp3.catalog.fragment.contextmenu

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.fragment.contextmenu.VideoPlaylistContextMenuProvider
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class VideoPlaylistContextMenuListener(private val activity: FragmentActivity) :
    VideoPlaylistContextMenuProvider.VideoPlaylistContextMenuProviderListener() {
    private val defaultPlaylistStateProvider = DefaultPlaylistStateProvider(activity)

    override fun startPlaylistPlayback(videoPlaylist: PrimePlaylist) {
        val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
        // A stop happens only when both checks hold: a video is playing and the app UI controller
        // reports RENDERING. Any other playback is not stopped here.
        if (NowPlayingUtil.isVideoPlaying() &&
            playbackController.playStatus == PlayStatus.RENDERING) {
            playbackController.stop(ChangeReason.NEW_SOURCE)
        }
        // The playlist is looked up by its ASIN, so the PrimePlaylist must carry one.
        GetPrimePlaylistTracksTask.createPlaybackTask(
                activity,
                videoPlaylist.asin,
                playbackPageType,
                true).execute()
    }

    override val playlistStateProvider: StateProvider<PrimePlaylist>
        get() = defaultPlaylistStateProvider

    /**
     * Page type reported with playback started from this menu.
     */
    val playbackPageType: PlaybackPageType
        get() = PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST
}
