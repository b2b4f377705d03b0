/*
 * Runs an action on each resume of the fragment, or only on the first one.
 */
package com.amazon.mp3.util.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

fun Fragment.doOnResume(doOnlyOnce: Boolean, action: () -> Unit): LifecycleObserver {
    val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            action()

            // Removing inside the callback makes the observer one-shot; otherwise the returned
            // observer lets the caller remove it.
            if (doOnlyOnce) {
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(observer)
    return observer
}
