/*
 * Declares the contract for an audio/video toggle: a stream of successful toggles by queue type,
 * an optional toggle view, listener wiring, the toggle action itself, metrics reporting and
 * loading of toggle state.
 */
package com.amazon.mp3.playback.usecase

import android.content.Context
import android.view.View
import com.amazon.mp3.prime.requester.HybridQueueType
import rx.Observable

interface AudioVideoToggleUseCase {
    val toggleSuccessfulObservable: Observable<HybridQueueType>

    val toggleView: View?

    fun hideToggle()

    fun setAudioVideoToggleListener(listener: View.OnClickListener)

    fun doToggle(context: Context, hybridQueueType: HybridQueueType)

    fun removeAudioVideoToggleListener()

    fun sendToggleMetrics(asin: String, hybridQueueType: HybridQueueType, blockref: String?)

    fun loadTrackAssociationsBatch(context: Context)

    fun updateToggleState(context: Context)
}
