package com.amazon.mp3.auto

import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Playback started from the in-car screens may come from a voice request (Alexa) or a tap: this
 * picks the control source and the interaction type of its click metric accordingly.
 */
object VoiceUtil {

    @JvmStatic
    fun getControlSource(isVoiceInitiated: Boolean): ControlSource =
        if (isVoiceInitiated) ControlSource.ALEXA else ControlSource.APP_UI

    @JvmStatic
    fun isControlSourceVoice(controlSource: ControlSource?): Boolean = controlSource == ControlSource.ALEXA

    @JvmStatic
    fun sendClickEvent(
        actionType: ActionType,
        pageType: PageType,
        experienceMode: ExperienceMode?,
        viewId: String?,
        isVoiceInitiated: Boolean
    ) {
        val event = UiClickEvent.builder(actionType)
            .withInteractionType(if (isVoiceInitiated) InteractionType.VOICE else InteractionType.TAP)
            .withPageType(pageType)
            .withExperienceMode(experienceMode?.metricValue)
            .withBlockRef(viewId)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
