/*
 * Turns the fan poll view's appearance into a content view metrics record. On the Appeared event
 * it picks a content name from the success state's screen state and pairs it with the poll id.
 * Every other view event yields null. The page entity id given at construction fills the entity
 * fields.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.mvi.base.BaseData
import com.amazon.music.platform.mvi.lifecycle.LifeCycle

class ValviDexMetricsViewEventConverter(
    private val pageEntityId: String?,
) : MetricsViewEventConverter() {
    override fun convertToMetrics(viewEvent: LifeCycle.ViewEvent, currentState: BaseData?): MetricsWrapper? {
        val fanPollState = currentState as? FanPollState.FanPollSuccessState
        val id = fanPollState?.fanPoll?.id

        // Both flags are false when the state is not a success state, so the plain name is used.
        val isInPreview: Boolean = fanPollState?.screenState is FanPollScreenState.Preview
        val isInViewResults: Boolean = fanPollState?.screenState is FanPollScreenState.ViewResults

        return when (viewEvent) {
            LifeCycle.ViewEvent.Appeared -> generateContentViewMetrics(
                if (isInPreview) {
                    "xrayPollPreview"
                } else if (isInViewResults) {
                    "xrayPollViewResults"
                } else {
                    "xrayPoll"
                },
                id,
            )

            else -> {
                null
            }
        }
    }

    /**
     * Entity type and id type are set only when a page entity id exists, so a null id leaves all
     * three entity fields null.
     */
    fun generateContentViewMetrics(contentName: String, pollId: String?) =
        UIContentViewWrapper(
            blockRef = null,
            contentName = contentName,
            containerType = null,
            containerIndex = null,
            numItemsAccessible = null,
            emittedOnView = null,
            firstViewableIndex = null,
            lastViewableIndex = null,
            pageType = "nowPlayingStage",
            entityType = pageEntityId?.let { "TRACK" },
            entityIdType = pageEntityId?.let { "ASIN" },
            entityId = pageEntityId,
            pollId = pollId,
        )
}
