package com.amazon.music.platform.mvi.base

import com.amazon.music.platform.metrics.event.MetricsIntentConverter
import com.amazon.music.platform.metrics.event.MetricsViewEventConverter
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.mvi.lifecycle.LifeCycle.ViewEvent
import com.amazon.music.platform.mvi.lifecycle.LifeCycleOwner
import com.amazon.music.platform.providers.LatencyTrackingWrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Abstract class representing a base ViewModel
abstract class BaseViewModel<S : BaseData, E : Intent, T : MetricsIntentConverter<E>, MEC : MetricsViewEventConverter>(repository: BaseRepository,
                                                                                                                       private val metricsConverter: T,
                                                                                                                       val metricsViewEventConverter: MEC,
                                                                                                                       val emitMetrics: ((MetricsWrapper) -> Unit)?,
                                                                                                                       private val latencyTracker: LatencyTrackingWrapper?,
                                                                                                                       private val coroutineContext: CoroutineContext) {

    abstract val reducer: Reducer<S, E>

    abstract val repository: BaseRepository

    // CoroutineScope for managing coroutines
    val scope = CoroutineScope(coroutineContext + SupervisorJob())

    /**
     * Gets the state of the view model
     */
    val state: StateFlow<S>
        get() = reducer.state

    /**
     * Null until the reducer has set a state at least once.
     */
    val previousState: S?
        get() = reducer.previousState
    // Function to send an event to the ViewModel
    open fun sendEvent(event: E) {
        // Captured before reducing so the metrics converter can compare the states before and
        // after the event.
        val olderState = state.value
        reducer.sendEvent(event)
        // Emit metrics for the event
        emitMetrics(event, olderState)
    }

    /**
     * Nothing is emitted when the converter returns null or no emitMetrics callback was given.
     */
    open fun emitMetrics(event: E, olderState : S?) {
        val metricsWrapper = metricsConverter.convertToMetrics(event, state.value, olderState)
        metricsWrapper?.let {
            emitMetrics?.invoke(it)
        }
    }

    open fun emitMetrics(metricsWrapper: MetricsWrapper) {
        emitMetrics?.invoke(metricsWrapper)
    }

    /**
     * Binds the life cycle of the view model to a CoroutineScope with life cycle owner
     */
    fun bindToLifeCycleOwner(lifeCycleOwner: LifeCycleOwner, scope: CoroutineScope) {
        // Collection runs in the caller's scope, not this view model's scope, so clear() does not
        // stop it; cancel the passed scope for that.
        scope.launch(Dispatchers.Default) {
            lifeCycleOwner.lifeCycle.state.collect {
                onViewEvent(it)
            }
        }
    }

    /**
     * Function callback when there is a UI life cycle event
     * @param viewEvent The corresponding view event that got triggered form the UI
     */
    open fun onViewEvent(viewEvent: ViewEvent) {
        // Initialized marks rendering latency and Appeared marks completion; every view event,
        // including those two, is then converted to metrics.
        if (viewEvent == ViewEvent.Initialized) {
            logLatencyRendering()
        }
        if (viewEvent == ViewEvent.Appeared) {
            logLatencyComplete()
        }
        logMetrics(viewEvent)
    }

    open fun logLatencyRendering() {
        latencyTracker?.rendering()
    }

    open fun logLatencyComplete() {
        latencyTracker?.complete()
    }

    /**
     * Converts the [ViewEvent] to a [MetricsWrapper] objects
     */
    open fun logMetrics(viewEvent: ViewEvent) {
        metricsViewEventConverter.convertToMetrics(viewEvent, state.value)?.let {
            emitMetrics?.invoke(it)
        }
    }

    /**
     * Called when the lifecycle session for view model is over
     */
    open fun clear() {
        // Cancels every coroutine launched in scope before clearing the repository. Scope uses a
        // SupervisorJob, so one failed child does not cancel the others before this.
        scope.cancel("Destroying scope on clear")
        repository.clear()
    }

}
