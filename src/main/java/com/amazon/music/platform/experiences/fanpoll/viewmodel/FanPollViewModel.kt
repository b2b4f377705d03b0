/*
 * Drives a fan poll screen. Intents pass through sendEvent to the base view model, which uses
 * FanPollReducer to produce the next FanPollState. A vote for a new choice also submits the vote
 * to the repository and restarts the timer. Metrics and latency logs are skipped while the screen
 * state matches the one last logged, unless canHandleMultipleViewEvents is set.
 * initializeTimerManager must be called before any timer restart takes effect, and clear drops the
 * timer again.
 */
package com.amazon.music.platform.experiences.fanpoll.viewmodel

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent
import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.experiences.fanpoll.model.Poll
import com.amazon.music.platform.experiences.fanpoll.repository.FanPollRepository
import com.amazon.music.platform.metrics.event.ValviDexMetricsViewEventConverter
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.MetricsIntentConverter
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.mvi.base.BaseRemoteRepository
import com.amazon.music.platform.mvi.base.BaseViewModel
import com.amazon.music.platform.mvi.base.Reducer
import com.amazon.music.platform.mvi.lifecycle.LifeCycle
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import com.amazon.music.platform.util.TimerConfig
import com.amazon.music.platform.util.TimerManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class FanPollViewModel(
    override val repository: FanPollRepository,
    emitMetrics: ((MetricsWrapper) -> Unit)?,
    coroutineContext: CoroutineContext,
    initialState: FanPollState,
    private val latencyWrapper: LatencyTrackingWrapper?,
    private var trackAsin: String?,
    private val musicTerritory: String?
) : BaseViewModel<
        FanPollState,
        FanPollIntent,
        MetricsIntentConverter.FanPollMetricsIntentConverter,
        ValviDexMetricsViewEventConverter>(
    repository,
    MetricsIntentConverter.FanPollMetricsIntentConverter(trackAsin, musicTerritory),
    ValviDexMetricsViewEventConverter(trackAsin),
    emitMetrics,
    latencyWrapper,
    coroutineContext
) {
    /**
     * The reducer starts from the state passed to the constructor.
     */
    override val reducer: FanPollReducer = FanPollReducer(initialState)

    /**
     * Stays null until initializeTimerManager runs, so the safe-call restarts before then do
     * nothing.
     */
    private var timerManager: TimerManager? = null

    /**
     * Screen state recorded after the last metrics log; a repeat of the same state is not logged
     * again.
     */
    private var lastLoggedMetricsState: FanPollScreenState? = null
    /**
     * Screen state recorded when latency completion was last logged; logLatencyRendering compares
     * against it.
     */
    private var lastLoggedRenderingState: FanPollScreenState? = null

    // variable to store whether a poll is being displayed on the xray screen currently
    private var isXrayOnScreen: Boolean = false

    // variable to store that the impression event has started and not yet had a completion event
    private var hasImpressionStarted: Boolean = false

    // This variable is used to handle multiple View Events
    var canHandleMultipleViewEvents = false

    // variable to store that the latency rendering event has started and not yet had a completion event
    private var shouldCompleteLatencyLog: Boolean = false

    /**
     * Falls back to Poll.mockModel when the state is not a success state or holds no poll, so
     * callers always get a Poll.
     */
    public val poll: Poll
        get() = when (val currentState = this.state.value) {
            is FanPollState.FanPollSuccessState -> currentState.fanPoll ?: Poll.mockModel
            else -> Poll.mockModel
        }

    class FanPollReducer(initialValue: FanPollState) : Reducer<FanPollState, FanPollIntent>(initialValue) {
        /**
         * Expand and collapse share one handler that receives the intent itself, while view
         * results needs only the old state.
         */
        override fun reduce(oldState: FanPollState, event: FanPollIntent): FanPollState {
            return when (event) {
                is FanPollIntent.VoteIntent -> setNewStateOnVote(event.voteId, oldState)
                is FanPollIntent.ExpandIntent,
                FanPollIntent.CollapseIntent -> FanPollUtils.newStateOnExpandCollapse(oldState, event)
                is FanPollIntent.ViewResultsIntent -> FanPollUtils.newStateOnViewResults(oldState)
                is FanPollIntent.RotateIntent -> FanPollUtils.newStateOnRotate(oldState, event)
            }
        }

        private fun setNewStateOnVote(voteId: String, oldState: FanPollState): FanPollState {
            return when (voteId) {
                // Voting again for the already selected choice keeps oldState unchanged. For
                // example, with selectedId "b", a vote for "b" returns the same state.
                oldState.successState?.selectedId -> oldState
                else -> FanPollUtils.newStateOnVote(oldState, voteId)
            }
        }
    }

    /**
     * Runs on the view model scope and returns at once. A success is ignored, and a failure emits
     * a flex metric carrying the poll and vote ids.
     */
    private fun vote(pollId: String, voteId: String) {
        this.scope.launch {
            val vote = Vote(pollId, voteId)
            val voteOutcome = repository.vote(vote)
            when (voteOutcome) {
                is Outcome.Failure -> {
                    // A missing network gets its own metric name, separate from every other
                    // failure cause.
                    val name = if (voteOutcome.cause is BaseRemoteRepository.NoNetworkException) {
                        "fanPollVoteNetworkError"
                    } else {
                        "fanPollUnableToSubmitCustomerVote"
                    }
                    val wrapper = FlexWrapper.Builder()
                        .withName(name)
                        .withStr1(pollId)
                        .withStr2(voteId)
                        .withEmitterId("em_290")
                        .build()
                    emitMetrics(wrapper)
                }
                else -> {}
            }
        }
    }

    override fun sendEvent(event: FanPollIntent) {
        // Read before super.sendEvent because the new state may already hold this vote as its
        // selection, which would make every vote look like a repeat.
        val selectedId = state.value.successState?.selectedId
        super.sendEvent(event)
        when (event) {
            is FanPollIntent.VoteIntent -> {
                // A repeat tap on the current choice neither submits again nor restarts the timer.
                if (event.voteId != selectedId) {
                    vote(event.pollId, event.voteId)
                    this.timerManager?.restartTimer()
                }
            }
            is FanPollIntent.ViewResultsIntent -> {
                this.timerManager?.restartTimer()
            }
            else -> {}
        }
    }

    fun isTopChoice(id: String): Boolean {
        val successState = state.value.successState
        // A known screen state other than ViewResults hides the top choice; a null screen state is
        // let through.
        if (successState?.screenState != null &&
            successState.screenState !is FanPollScreenState.ViewResults)
            return false

        // With no choices this is -1, so the check below returns false.
        val topChoicePercentage = poll.choices.maxByOrNull { it.percentage }?.percentage ?: -1
        // When every percentage is zero, no choice is marked as top.
        if (topChoicePercentage <= 0) {
            return false
        }
        // Ties count: with percentages 40, 40 and 20, both ids at 40 return true.
        return poll.choices.mapNotNull { choice -> choice.id.takeIf { topChoicePercentage == choice.percentage } }.contains(id)
    }

    fun initializeTimerManager(timerManager: TimerManager) {
        // The manager is configured before it is stored, so any restart uses FanPollTimerConfig.
        timerManager.initialize(TimerConfig.FanPollTimerConfig)
        this.timerManager = timerManager
    }

    override fun clear() {
        super.clear()
        this.timerManager = null
    }

    // in expanded mode there is no tap on view results required
    // when content is displayed as already expanded
    // But still need to log metrics as expected , for this
    // manually trigger view events as Appeared
    // with the pending state being updated in viewmodel
    fun logMetricOnViewResultsFromExpandedState() {
        // Emits an Appeared event straight from the current state. This bypasses
        // shouldLogMetricsEvent and does not update lastLoggedMetricsState.
        val viewEvent = metricsViewEventConverter.convertToMetrics(
            LifeCycle.ViewEvent.Appeared,
            state.value
        )
        viewEvent?.let { emitMetrics?.invoke(it) }
    }

    override fun logMetrics(viewEvent: LifeCycle.ViewEvent) {
        if (shouldLogMetricsEvent()) {
            super.logMetrics(viewEvent)
            // Recorded after logging, so the next call with the same screen state is skipped.
            lastLoggedMetricsState = state.value.successState?.screenState
        }
    }

    override fun logLatencyComplete() {
        // Completes only when a rendering log is pending, or when multiple view events are
        // allowed. It then clears the pending flag.
        if (shouldCompleteLatencyLog || canHandleMultipleViewEvents) {
            super.logLatencyComplete()
            shouldCompleteLatencyLog = false
            lastLoggedRenderingState = state.value.successState?.screenState
        }
    }

    override fun logLatencyRendering() {
        if (shouldLogLatencyEvent()) {
            // Set before the base call so that a later logLatencyComplete knows a rendering log is
            // open.
            shouldCompleteLatencyLog = true
            super.logLatencyRendering()
        }
    }

    private fun shouldLogMetricsEvent(): Boolean {
        if (canHandleMultipleViewEvents)
            return true

        // Unless both flags are set, nothing is logged; otherwise only a change of screen state is
        // logged.
        if (!hasImpressionStarted || !isXrayOnScreen)
            return false

        return (lastLoggedMetricsState != state.value.successState?.screenState)
    }

    private fun shouldLogLatencyEvent(): Boolean {
        if (canHandleMultipleViewEvents) {
            return true
        }
        // Logs rendering only when the screen state differs from the one recorded at the last
        // completion.
        return state.value.successState?.screenState != lastLoggedRenderingState
    }

    companion object {
        private val tag = this::class.simpleName ?: "FanPollViewModel"
    }
}
