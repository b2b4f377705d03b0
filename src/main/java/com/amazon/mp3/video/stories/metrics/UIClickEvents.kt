/*
 * Builds a UI click metrics wrapper from the caller's action, interaction, page and entity
 * details, then sends it through UIMetricsEvent. All string fields are passed through unchanged,
 * with no defaults applied.
 */
package com.amazon.mp3.video.stories.metrics

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.metrics.event.UIClickWrapper

/**
 * Helper class to send UI click metrics.
 */
internal object UIClickEvents {
    fun sendUIClickMetrics(
        actionType: ActionType,
        interactionType: InteractionType,
        pageType: String,
        pageSubType: String,
        entityId: String,
        entityType: String,
        entityIdType: String
    ) {
        // The action type is recorded through toString(), while the interaction type is recorded
        // through its enum name.
        val mediaWrapperBuilder = UIClickWrapper.Builder().apply {
            withActionType(actionType.toString())
            withInteractionType(interactionType.name)
            withPageType(pageType)
            withPageSubType(pageSubType)
            withEntityId(entityId)
            withEntityIdType(entityIdType)
            withEntityType(entityType)
        }
        // A new builder is made on every call, so no state carries over between clicks.
        UIMetricsEvent.sendMetricsEvent(mediaWrapperBuilder.build())
    }
}
