/*
 * Common base for dialog view models. It supplies a helper that publishes a user-interaction event
 * under a given name for UI clicks.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import com.amazon.music.events.UserInteractionAppEvent

open class BaseViewModel (
        private val context: Context,
        private var viewModelCallbacks: ViewModelCallbacks?
) {
    internal fun sendUiClickMetric(eventName: String) {
        UserInteractionAppEvent.builder(eventName).publish()
    }
}
