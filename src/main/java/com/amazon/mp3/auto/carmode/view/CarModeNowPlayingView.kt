package com.amazon.mp3.auto.carmode.view

import android.content.Context
import android.util.AttributeSet
import com.amazon.mp3.playback.PlayerNavigationListener
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.MiniPlayerView
import com.amazon.mp3.playback.view.PlayerViewConfig
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey

/**
 * The player of the car mode now playing page. The play queue and podcast episode list are
 * reachable from it (the queue button; for a podcast episode, its show's episodes) only while enabled.
 */
class CarModeNowPlayingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MiniPlayerView(context, attrs) {
    private var playQueueEnabled = false
    private var podcastEpisodeListEnabled = false

    fun setEnablePlayQueue(enabled: Boolean) {
        playQueueEnabled = enabled
    }

    fun setEnablePodcastEpisodeList(enabled: Boolean) {
        podcastEpisodeListEnabled = enabled
    }

    fun setStyleSheet(styleSheet: StyleSheet) {
        styleSheet.getColor(ColorKey.COLOR_BASE)?.let { setBackgroundColor(it) }
    }

    override fun addPlayerNavigationListener(listener: PlayerNavigationListener) {
        super.addPlayerNavigationListener(object : PlayerNavigationListener by listener {
            override fun showPlayQueue() {
                // A podcast episode has no play queue: its queue button lists the show's episodes.
                if (isPodcastPlaying()) showPodcastEpisodeList() else if (playQueueEnabled) listener.showPlayQueue()
            }

            override fun showPodcastEpisodeList() {
                if (podcastEpisodeListEnabled) listener.showPodcastEpisodeList()
            }
        })
    }

    override fun updatePlaybackControl(playerViewConfig: PlayerViewConfig) {
        super.updatePlaybackControl(playerViewConfig)
        if (isPodcastPlaying() && podcastEpisodeListEnabled) mPlayQueueButton?.visibility = VISIBLE
    }

    private fun isPodcastPlaying(): Boolean =
        PlaybackControllerProvider.getController(ControlSource.APP_UI).currentMediaItem?.type == MediaItem.Type.PODCAST_CONTENT

    /** Drops the listeners the view holds, so the page can be released. */
    fun clear() {
        super.addPlayerNavigationListener(null)
        addPlayerClickListener(null)
        addPlayerVerticalSwipeListener(null)
    }
}
