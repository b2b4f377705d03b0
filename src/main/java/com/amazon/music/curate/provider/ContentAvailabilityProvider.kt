package com.amazon.music.curate.provider

import io.reactivex.rxjava3.core.Observable

interface ContentAvailabilityProvider {
    /**
     * Current value only. Use getContentAvailabilityObserver to hear about later changes.
     */
    val isContentPresent: Boolean

    /**
     * Returns an observable which emits content present updates every time the content availability changes.
     * @return An observable which emits the current content present status and subsequent updates.
     */
    fun getContentAvailabilityObserver(): Observable<Boolean>
}
