/*
 * Maps fan poll user intents to UI click metrics records. The sealed base returns null for every
 * intent unless a subclass overrides it. The fan poll subclass reads the poll id and the selected
 * option from the current success state. It checks the older state's selection to tell a first
 * vote from a changed vote. It builds each record through one helper that fixes the page and
 * entity fields.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.mvi.base.BaseData
import com.amazon.music.platform.mvi.base.Intent

sealed class MetricsIntentConverter<IntentInstance : Intent> {
    open fun convertToMetrics(intent: Intent, currentState: BaseData?, olderState: BaseData?): MetricsWrapper? = null

    class FanPollMetricsIntentConverter(
        private val pageEntityId: String?,
        private val musicTerritory: String?,
    ) : MetricsIntentConverter<FanPollIntent>() {
        override fun convertToMetrics(
            intent: Intent,
            currentState: BaseData?,
            olderState: BaseData?,
        ): MetricsWrapper? {
            // Any state other than the success state leaves id and selectedId null, yet a matching
            // intent still produces a record, just with null ids.
            val fanPollState = currentState as? FanPollState.FanPollSuccessState
            val id = fanPollState?.fanPoll?.id

            val selectedId: String? = fanPollState?.selectedId
            val oldSelectedId: String? = (olderState as? FanPollState.FanPollSuccessState)?.selectedId

            // A vote counts as a change whenever the older state was a success state with a
            // selection. For example, older selection "a" and new selection "b" give
            // fanPollCustomerChangedVote. An older state of another kind, or with no selection,
            // gives fanPollCustomerVote.
            val isChangeVote = oldSelectedId != null
            return when {
                intent is FanPollIntent.ViewResultsIntent -> generateUIClickMetrics(
                    "fanPollViewResults",
                    id,
                    null,
                )

                intent is FanPollIntent.VoteIntent -> {
                    if (isChangeVote) {
                        generateUIClickMetrics(
                            "fanPollCustomerChangedVote",
                            id,
                            selectedId,
                        )
                    } else {
                        generateUIClickMetrics(
                            "fanPollCustomerVote",
                            id,
                            selectedId,
                        )
                    }
                }

                intent is FanPollIntent.ExpandIntent -> generateUIClickMetrics(
                    "fanPollPreviewCTA",
                    id,
                    null,
                )

                else -> {
                    // Intents other than view results, vote and expand emit no metric.
                    null
                }
            }
        }

        /**
         * Page type, entity id type and entity type are constants here. Only the action, poll and
         * option vary per call, plus the entity id and territory given to the constructor.
         */
        private fun generateUIClickMetrics(
            actionType: String,
            pollId: String?,
            optionId: String?,
        ) = UIClickWrapper(
            actionType = actionType,
            pageType = "nowPlayingStage",
            pollId = pollId,
            entityId = pageEntityId,
            entityIdType = "ASIN",
            entityType = "TRACK",
            musicTerritory = musicTerritory,
            optionId = optionId,
        )

        companion object
    }
}
