package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import com.amazon.music.events.UserInteractionAppEvent

/**
 * The callbacks are private here, so subclasses keep their own copy to call them.
 */
open class BaseViewModel (
        open val context: Context,
        open val viewModelCallbacks: ViewModelCallbacks?
) {
    internal fun sendUiClickMetric(eventName: String) {
        UserInteractionAppEvent.builder(eventName).publish()
    }
}
