/*
 * Builds UI click and page view metric events, stamps them with the current wall-clock time and
 * passes them to the shared manager from MetricsHolder. Both methods are @JvmOverloads, so Java
 * callers also get shorter overloads that fall back to the car mode experience and no view id.
 */
package com.amazon.mp3.auto

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Sends the UI metrics of the in-car screens (car mode and its settings). Events carry the car
 * mode experience unless the caller names another.
 */
object AutoUiEventUtil {

    @JvmStatic
    @JvmOverloads
    fun sendUiClickEvent(
        actionType: ActionType,
        pageType: PageType,
        experienceMode: ExperienceMode? = ExperienceMode.CAR_MODE,
        viewId: String? = null
    ) {
        // Clicks are always recorded as taps. A null experienceMode leaves the experience field
        // unset through the safe call, and viewId goes into the block reference.
        val event = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withPageType(pageType)
            .withExperienceMode(experienceMode?.metricValue)
            .withBlockRef(viewId)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    @JvmStatic
    @JvmOverloads
    fun sendUiPageViewEvent(pageType: PageType, experienceMode: ExperienceMode? = ExperienceMode.CAR_MODE) {
        // The page view builder takes the page type's metric value string, not the enum itself.
        val event = UiPageViewEvent.builder(pageType.metricValue)
            .withExperienceMode(experienceMode?.metricValue)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
