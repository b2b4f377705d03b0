/*
 * Collects optional settings for a FanPollViewModel through chained setters, each of which returns
 * the builder. build creates the repository from the voting persistence container. It fills in
 * Dispatchers.Main when no coroutine context is set, and FanPollState.InitState when no initial
 * state is set. Trackasin and territory are passed through unchanged to the view model's metrics
 * converters.
 */
package com.amazon.music.platform.experiences.fanpoll.viewmodel

import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.experiences.fanpoll.repository.FanPollRepository
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class FanPollViewModelBuilder {
    private var initialState: FanPollState? = null
    private var votingPersistenceContainer: VotingPersistenceContainer? = null
    private var emitMetrics: ((MetricsWrapper) -> Unit)? = null
    private var latencyWrapper: LatencyTrackingWrapper? = null
    private var isFullScreen = false
    private var coroutineContext: CoroutineContext? = null
    private var trackAsin: String? = null
    private var musicTerritory: String? = null

    /**
     * apply returns this builder, so the setters can be chained in any order.
     */
    fun initialState(initialState: FanPollState) =
        apply { this.initialState = initialState }

    fun votingPersistenceContainer(
        votingPersistenceContainer: VotingPersistenceContainer
    ): FanPollViewModelBuilder = apply {
        this.votingPersistenceContainer = votingPersistenceContainer
    }

    fun emitMetrics(emitMetrics: (MetricsWrapper) -> Unit) =
        apply { this.emitMetrics = emitMetrics }

    fun latencyWrapper(latencyWrapper: LatencyTrackingWrapper?) =
        apply { this.latencyWrapper = latencyWrapper }

    fun fullScreen(isFullScreen: Boolean) =
        apply { this.isFullScreen = isFullScreen }

    /**
     * Passing null here leaves the Dispatchers.Main default in effect at build time.
     */
    fun coroutineContext(coroutineContext: CoroutineContext?) =
        apply { this.coroutineContext = coroutineContext }

    fun trackAsin(trackAsin: String?) =
        apply { this.trackAsin = trackAsin }

    fun musicTerritory(musicTerritory: String?) =
        apply { this.musicTerritory = musicTerritory }

    /**
     * Each call builds a new repository and a new view model. If the container was never set, null
     * is passed to FanPollRepository.create.
     */
    fun build() =
        FanPollViewModel(
            FanPollRepository.create(votingPersistenceContainer),
            emitMetrics,
            coroutineContext ?: Dispatchers.Main,
            initialState ?: FanPollState.InitState,
            latencyWrapper,
            trackAsin,
            musicTerritory
        )
}
