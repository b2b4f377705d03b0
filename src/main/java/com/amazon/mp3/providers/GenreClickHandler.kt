/*
 * Starts a genre station when its action icon is tapped. It gives haptic feedback, opens a latency
 * metric leg for PLAY_STATION on the BROWSE_GEMA page, converts the station metadata, and asks a
 * StationPlaybackHandler whether playback can start.
 */
package com.amazon.mp3.providers

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.playback.handler.StationPlaybackHandler
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.providers.GenreClickListenerProvider

class GenreClickHandler(private val activity: FragmentActivity?) : GenreClickListenerProvider {

    override fun onStationActionIconClick(context: Context, stationMetadata: StationMetadata) {
        HapticsUtil.hapticFeedbackOnPlayback()
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(ActionType.PLAY_STATION, PageType.BROWSE_GEMA)
        val station = PrimeItemsTransformationUtil.convertToStation(stationMetadata)
        // A fresh handler is built on each tap with an UNKNOWN playback page type, and the
        // activity is passed through even when it is null.
        StationPlaybackHandler(activity, PlaybackPageType.UNKNOWN)
            .checkCanStartPlayback(station, PrimeCollectionTask.Task.PLAYBACK)
    }
}
