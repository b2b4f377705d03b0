/*
 * Starts playback of a Station on a catalog item. It gives haptic feedback and then hands the
 * station to StationUtils.playStation, with fullscreen decided by the task through
 * isFullscreenPlayback.
 */
package com.amazon.mp3.playback.handler

import android.content.Context

import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.prime.browse.CatalogContentPlaybackHandler
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.model.Station
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class StationPlaybackHandler(
    context: Context?,
    private val playbackPageType: PlaybackPageType,
) : CatalogContentPlaybackHandler<Station>(context) {

    override fun startPlayback(station: Station, task: PrimeCollectionTask.Task) {
        // With a null context nothing happens: no haptic feedback and no playback.
        mContext?.let {
            HapticsUtil.hapticFeedbackOnPlayback()
            StationUtils.playStation(it, station, true, isFullscreenPlayback(task), playbackPageType, null)
        }
    }
}
