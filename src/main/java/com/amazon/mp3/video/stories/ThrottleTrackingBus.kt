/*
 * Debounces visibility updates, each given as first and last completely visible positions, and
 * delivers them to onSuccess on the Android main thread. Each posted VisibleState goes into a
 * PublishSubject. Consecutive equal states are dropped, and a state is passed on only after 250 ms
 * go by with no newer one. The subscription is made at construction and stays active until
 * unsubscribe is called.
 */
package com.amazon.mp3.video.stories

import java.util.Objects
import java.util.concurrent.TimeUnit

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject

class ThrottleTrackingBus(
    onSuccess: Action1<VisibleState>,
    onError: Action1<Throwable>?
) {
    private val publishSubject: Subject<VisibleState, VisibleState> = PublishSubject.create()
    private var subscription: Subscription? = null

    init {
        subscription = publishSubject
            .distinctUntilChanged()
            .throttleWithTimeout((250).toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError)
    }

    fun postViewEvent(visibleState: VisibleState?) {
        publishSubject.onNext(visibleState)
    }

    /**
     * Posted states are no longer delivered after this call.
     */
    fun unsubscribe() {
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    /**
     * Equality and hash use only the two positions, so states that differ only in impressionTime
     * count as equal and distinctUntilChanged drops the repeat.
     */
    class VisibleState(
        val firstCompletelyVisible: Int, val lastCompletelyVisible: Int,
        val impressionTime: String? = null
    ) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true

            if (o == null || this.javaClass != o.javaClass) return false

            val that = o as VisibleState

            if (firstCompletelyVisible != that.firstCompletelyVisible) return false
            return lastCompletelyVisible == that.lastCompletelyVisible
        }

        override fun hashCode(): Int {
            return Objects.hash(firstCompletelyVisible, lastCompletelyVisible)
        }
    }
}
