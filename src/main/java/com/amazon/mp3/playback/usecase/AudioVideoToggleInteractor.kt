/*
 * Drives the audio/video toggle of the playing track. loadTrackAssociationsBatch asks the
 * requester once per asin for its counterpart. Its callback then runs updateToggleState, which
 * shows the toggle only if the shared state provider maps that asin in either direction. doToggle
 * records the chosen type in the same provider and requests again; once the requester calls back,
 * it emits the type on toggleSuccessfulObservable. The toggle view is created on the first
 * listener registration.
 */
package com.amazon.mp3.playback.usecase

import android.content.Context
import android.view.View
import com.amazon.mp3.prime.requester.HybridQueueTrackRequester
import com.amazon.mp3.prime.requester.HybridQueueType
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider
import com.amazon.mp3.util.MediaPlaybackUtil
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Switches the playing track between its audio and its video form. The audio/video pairs come
 * from the hybrid queue requester and are kept in [hybridQueueStateProvider]; the toggle view is
 * shown only while the playing track has a counterpart.
 */
class AudioVideoToggleInteractor(
    private val context: Context,
    private val hybridQueueStateProvider: HybridQueueStateProvider,
    private val hybridQueueTrackRequester: HybridQueueTrackRequester
) : AudioVideoToggleUseCase {

    /**
     * A PublishSubject delivers only later emissions, so a subscriber added after a toggle
     * finishes misses that toggle.
     */
    private val toggleSuccessfulSubject: PublishSubject<HybridQueueType> = PublishSubject.create()

    override val toggleSuccessfulObservable: Observable<HybridQueueType>
        get() = toggleSuccessfulSubject.asObservable()

    override var toggleView: View? = null
        private set

    override fun hideToggle() {
        toggleView?.visibility = View.GONE
    }

    override fun setAudioVideoToggleListener(listener: View.OnClickListener) {
        // The view is made once and kept, so each new listener replaces the earlier one on the
        // same view. Until this runs, hideToggle and updateToggleState find no view and do
        // nothing.
        toggleView = toggleView ?: View(context)
        toggleView?.setOnClickListener(listener)
    }

    override fun doToggle(context: Context, hybridQueueType: HybridQueueType) {
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin() ?: return
        hybridQueueStateProvider.hybridQueueType = hybridQueueType
        hybridQueueTrackRequester.requestHybridQueueAndUpdateDb(context, true, asin) {
            toggleSuccessfulSubject.onNext(hybridQueueType)
        }
    }

    override fun removeAudioVideoToggleListener() {
        toggleView?.setOnClickListener(null)
    }

    override fun sendToggleMetrics(asin: String, hybridQueueType: HybridQueueType, blockref: String?) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(TOGGLE_EVENT_NAME)
                .withFlexStr1(asin)
                .withFlexStr2(hybridQueueType.name)
                .withFlexStr3(blockref)
                .build()
        )
    }

    override fun loadTrackAssociationsBatch(context: Context) {
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin() ?: return
        // add returns false for an asin already in the set, so each asin is requested at most once
        // through this method.
        if (hybridQueueStateProvider.asinsAlreadyRequested.add(asin)) {
            hybridQueueTrackRequester.requestHybridQueueAndUpdateDb(context, false, asin) {
                updateToggleState(context)
            }
        }
    }

    override fun updateToggleState(context: Context) {
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        // A null asin counts as having no counterpart and hides the toggle.
        val hasCounterpart = asin != null &&
            (hybridQueueStateProvider.audioToVideoMap.containsKey(asin) ||
                hybridQueueStateProvider.videoToAudioMap.containsKey(asin))
        toggleView?.visibility = if (hasCounterpart) View.VISIBLE else View.GONE
    }

    private companion object {
        const val TOGGLE_EVENT_NAME = "audioVideoToggle"
    }
}
