package com.amazon.music.metrics.mts.event

import com.amazon.music.metrics.mts.MTSEvent
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * ThrottleDistinctEvent is responsible managing MTSEvents.
 * When postEvent is called, it emits the event through a RxJava subscription.
 * Incoming MTSEvents are filtered out with the following conditions:
 * 1. consecutively emitted events are distinct, i.e. no duplicate, consecutive events are allowed
 * 2. MTSEvents that are emitted in quick succession with under the throttle threshold time between them,
 *    are discarded and only the most recent is emitted.
 */
internal open class ThrottleDistinctEvent(
    private val throttleThreshold: Long,
    private val onSuccess: Consumer<MTSEvent>
) {
    private val publishSubject: Subject<MTSEvent> = PublishSubject.create()
    private var disposable: Disposable

    init {
        // Duplicates are removed before the timeout, so a repeated equal event never restarts the
        // quiet window. Each distinct event does restart it, and onSuccess gets only the last one
        // once throttleThreshold ms pass with no new event.
        disposable = publishSubject.distinctUntilChanged()
            .throttleWithTimeout(throttleThreshold, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(onSuccess)
    }

    open fun postEvent(mtsEvent: MTSEvent?) {
        // Null events are dropped and never reach the stream.
        mtsEvent?.let {
            publishSubject.onNext(mtsEvent)
        }
    }
}
