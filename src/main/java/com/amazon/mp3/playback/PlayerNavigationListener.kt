package com.amazon.mp3.playback

import android.view.ContextMenu
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType

/**
 * What a player view asks its host to open or do: the now playing screen, the play queue, a
 * podcast's episode list, the casting view, adding the track to the library, or its context menu.
 */
interface PlayerNavigationListener {
    fun showNowPlaying(interactionType: InteractionType)

    fun showPlayQueue()

    fun showPodcastEpisodeList()

    fun showCastingView()

    fun addTrackToLibrary()

    fun onCreateContextMenu(contextMenu: ContextMenu)
}
