package com.amazon.mp3.auto.carmode.view

import android.view.ContextMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.amazon.mp3.playback.PlayerNavigationListener
import com.amazon.mp3.playback.view.MiniPlayerViewController
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Drives the car mode now playing player: playback controls as in the mini player, while
 * navigation away from the player is left to the car mode page's [navigationListener].
 */
class CarModeNowPlayingViewController(
    activity: FragmentActivity,
    view: CarModeNowPlayingView,
    lifecycleOwner: LifecycleOwner,
    private val pageType: PageType,
    private val navigationListener: PlayerNavigationListener
) : MiniPlayerViewController(activity, view, lifecycleOwner, MiniPLayerSource.CAR_MODE) {

    override fun getCurrentPageType(): PageType = pageType

    override fun showNowPlaying(interactionType: InteractionType) = navigationListener.showNowPlaying(interactionType)

    override fun showPlayQueue() = navigationListener.showPlayQueue()

    override fun showPodcastEpisodeList() = navigationListener.showPodcastEpisodeList()

    override fun showCastingView() = navigationListener.showCastingView()

    override fun addTrackToLibrary() = navigationListener.addTrackToLibrary()

    override fun onCreateContextMenu(menu: ContextMenu) = navigationListener.onCreateContextMenu(menu)
}
