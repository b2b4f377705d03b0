package com.amazon.mp3.find.util

import androidx.fragment.app.Fragment
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Track playback handler for Car Mode search. Enables the circular queue and does not
 * play in full screen.
 */
class CarModeSearchTrackPlaybackHandler(private val mFragment: Fragment, private val pageType: PageType, override val playbackPageType: PlaybackPageType) : BaseSearchTrackPlaybackHandler(mFragment, pageType, playbackPageType) {

    /**
     * Car Mode search enables the circular queue and does not play in full screen.
     */
    override val shouldEnableCircularQueue = true
    /**
     * Tracks played from here are not recorded for blended search history.
     */
    override val shouldTrackEntitiesForBlendedSearchHistory = false
    override fun getPrimeCollectionTask() = PrimeCollectionTask.Task.PLAYBACK
    override val shouldPlayFullscreen = false
    override val useDefaultFallbackHandling = false
}
