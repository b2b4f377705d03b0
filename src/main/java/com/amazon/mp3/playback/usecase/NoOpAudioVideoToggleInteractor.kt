/*
 * Implements the toggle contract with no behavior. Every method returns at once and the view is
 * always null. The success stream is backed by a subject that this class never emits to, so
 * subscribers receive no items.
 */
package com.amazon.mp3.playback.usecase

import android.content.Context
import android.view.View
import com.amazon.mp3.prime.requester.HybridQueueType
import rx.Observable
import rx.subjects.PublishSubject

class NoOpAudioVideoToggleInteractor : AudioVideoToggleUseCase {
    private val _toggleSuccessfulSubject: PublishSubject<HybridQueueType> = PublishSubject.create()
    /**
     * Exposed through asObservable so that holders of the stream cannot cast it back to the
     * subject and push values into it.
     */
    private val _toggleSuccessfulObservable: Observable<HybridQueueType> =
        _toggleSuccessfulSubject.asObservable()
    override val toggleSuccessfulObservable: Observable<HybridQueueType>
        get() = _toggleSuccessfulObservable

    /**
     * Always null here, since this implementation has no view to show.
     */
    override val toggleView: View?
        get() = null

    override fun hideToggle() {
        // No Op
    }

    override fun setAudioVideoToggleListener(listener: View.OnClickListener) = Unit;

    override fun doToggle(context: Context, hybridQueueType: HybridQueueType) = Unit;

    override fun removeAudioVideoToggleListener() = Unit;

    override fun sendToggleMetrics(
        asin: String,
        hybridQueueType: HybridQueueType,
        blockref: String?
    ) = Unit;

    override fun loadTrackAssociationsBatch(context: Context) = Unit;

    override fun updateToggleState(context: Context) = Unit;
}
