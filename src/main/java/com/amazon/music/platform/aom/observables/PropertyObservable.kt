/*
 * Calls each registered callback, in registration order, with every value passed to
 * notifyObservers; duplicates run twice.
 */
package com.amazon.music.platform.aom.observables

internal abstract class PropertyObservable<T> {

    private val observers = mutableListOf<(T) -> Unit>()

    fun addObserver(observer: (T) -> Unit) {
        observers.add(observer)
    }

    fun clearObservers() {
        observers.clear()
    }

    fun notifyObservers(newVal : T) =
        observers.forEach { it(newVal) }
}
