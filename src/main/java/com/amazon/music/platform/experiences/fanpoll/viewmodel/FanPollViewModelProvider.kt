/*
 * Offers two overloads that build a FanPollViewModel from a poll and display flags. The shorter
 * overload forwards to the longer one with Dispatchers.Default. That default differs from the
 * builder's own Dispatchers.Main fallback. The longer overload derives the initial state with
 * FanPollUtils.initialState from the poll, full-screen flag, container and orientation, then hands
 * every setting to FanPollViewModelBuilder.
 */
package com.amazon.music.platform.experiences.fanpoll.viewmodel

import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer
import com.amazon.music.platform.experiences.fanpoll.model.Poll
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object FanPollViewModelProvider {

    fun createViewModel(
        poll: Poll,
        isFullScreen: Boolean,
        latencyTrackingWrapper: LatencyTrackingWrapper?,
        votingPersistenceContainer: VotingPersistenceContainer,
        portrait: Boolean,
        emitMetrics: (MetricsWrapper) -> Unit,
        trackAsin: String?,
        musicTerritory: String? = null
    ): FanPollViewModel {

        // The coroutine context is fixed to Dispatchers.Default here. musicTerritory defaults to
        // null when omitted.
        return createViewModel(
            poll,
            isFullScreen,
            latencyTrackingWrapper,
            votingPersistenceContainer,
            portrait,
            emitMetrics,
            trackAsin,
            Dispatchers.Default,
            musicTerritory
        )
    }

    fun createViewModel(
        poll: Poll,
        isFullScreen: Boolean,
        latencyTrackingWrapper: LatencyTrackingWrapper?,
        votingPersistenceContainer: VotingPersistenceContainer,
        portrait: Boolean,
        emitMetrics: (MetricsWrapper) -> Unit,
        trackAsin: String?,
        coroutineContext: CoroutineContext,
        musicTerritory: String?
    ): FanPollViewModel {

        // The same container feeds both the initial state and the repository created in build.
        return FanPollViewModelBuilder()
            .initialState(FanPollUtils.initialState(poll, isFullScreen, votingPersistenceContainer, portrait))
            .votingPersistenceContainer(votingPersistenceContainer)
            .coroutineContext(coroutineContext)
            .fullScreen(isFullScreen)
            .emitMetrics(emitMetrics)
            .latencyWrapper(latencyTrackingWrapper)
            .trackAsin(trackAsin)
            .musicTerritory(musicTerritory)
            .build()
    }
}
