/*
 * Reports equalizer screen activity to the shared metrics manager through static companion
 * functions: a page-view event when the screen is shown, and click events for turning the
 * equalizer on or off and for closing the page. The public click functions only choose an action
 * type and pass it to one private builder, so those events reach the manager the same way.
 */
package com.amazon.mp3.playback.service.audioeffects

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Equalizer metrics class
 */
class EqualizerMetrics {

    companion object {

        fun emitEqualizerUIPageView() {
            val event = UiPageViewEvent.builder(PageType.EQUALIZER.metricValue).build()
            MetricsHolder.getManager().handleEvent(event)
        }

        fun emitUiClickEQToggleOn() {
            emitUiClickEvent(ActionType.EQ_ON)
        }

        fun emitUiClickEQToggleOff() {
            emitUiClickEvent(ActionType.EQ_OFF)
        }

        fun emitUiClickEQPageClose() {
            emitUiClickEvent(ActionType.CLOSE_EQ_PAGE)
        }

        /**
         * Builds a click event from the given action type and hands it to the same manager that
         * receives the page view.
         */
        private fun emitUiClickEvent(eqEvent: ActionType?) {
            val event = UiClickEvent.builder(eqEvent).build()
            MetricsHolder.getManager().handleEvent(event)
        }

        fun emitUiClickEQAdjust(bandIndex: Short) {
            // NA at the moment
        }

        fun emitUiClickPreset(name: String) {
            // NA at the moment
        }
    }

}
