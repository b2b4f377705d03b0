/*
 * Holds one search operation's settings and a Performance mark store. Instances are made only
 * through the nested Builder, because the constructor is private. Callers stamp named marks at
 * each stage through the mark methods, which log and swallow any Performance failure. complete()
 * turns the marks into PerformanceData, reports latencies and optionally a page view to
 * SearchMetricsService, then clears the marks. The mCompleted flag, set in a finally block, makes
 * that reporting run at most once per instance.
 */
package com.amazon.music.find.service

import com.amazon.music.find.metrics.PerformanceData
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.metrics.UiEventMetadata
import com.amazon.music.find.performance.Performance
import com.amazon.music.find.performance.PerformanceException
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.find.viewmodels.SearchOperation
import com.amazon.music.platform.find.common.EntityType

import org.slf4j.LoggerFactory

class ExecutionContextDefault private constructor (
    override val performance: Performance,
    override val searchOperation: SearchOperation?,
    override val searchPageContext: SearchPageContextData?,
    override val emitUiPageView: Boolean,
    override val emitUiPageViewMilliseconds: Boolean,
    override val emitPageLatencies: Boolean,
    override val requestSearchViewFocus: Boolean,
    override val searchViewFocus: Boolean?,
    override val resetScrollPosition: Boolean,
    override val injectContentInfo: Boolean,
    override val eventId: String?,
    override val uiEventMetadata: UiEventMetadata?,
): ExecutionContext {

    /**
     * Becomes true on the first complete() call even if reporting threw; later calls return at
     * once, so one context never reports twice.
     */
    private var mCompleted = false

    companion object {
        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(ExecutionContextDefault::class.java.name)
    }

    /**
     * Each mark method writes a literal name that getPerformanceData reads back; renaming it on
     * one side only makes the mark look missing, and a missing required mark stops latency
     * reporting.
     */
    override fun markOperationStarted() {
        performanceMarkSafe("operation_started")
    }

    override fun markOperationCompleted() {
        performanceMarkSafe("operation_completed")
    }

    override fun markResponseStarted() {
        performanceMarkSafe("response_started")
    }

    override fun markResponseCompleted() {
        performanceMarkSafe("response_completed")
    }

    /**
     * The two API marks are optional: getPerformanceData falls back to the response marks when
     * either is absent.
     */
    override fun markApiRequestStarted() {
        performanceMarkSafe("api_request_sent")
    }

    override fun markApiRequestCompleted() {
        performanceMarkSafe("api_response_completed")
    }

    override fun markConversionStarted() {
        performanceMarkSafe("conversion_started")
    }

    override fun markConversionCompleted() {
        performanceMarkSafe("conversion_completed")
    }

    override fun markRenderingStarted() {
        performanceMarkSafe("rendering_started")
    }

    override fun markRenderingCompleted() {
        performanceMarkSafe("rendering_completed")
    }

    /**
     * Safely invoke performance.mark method and handle runtime PerformanceException or any other exceptions
     * if they happen during the method execution. Any errors from performance should not interrupt
     * main user flow
     */
    private fun performanceMarkSafe(mark: String) {
        // Both catch branches only log and return, so a broken Performance never breaks the
        // caller's flow; the separate PerformanceException branch changes only the log wording.
        try {
            performance.mark(mark)
        } catch (performanceException: PerformanceException) {
            logger.error("$TAG::tryPerformanceMark. Performance exception during setting the mark $mark: ${performanceException.message}")
        } catch (exception: Exception) {
            logger.error("$TAG::tryPerformanceMark. Unhandled exception during setting the mark $mark: ${exception.message}")
        }
    }

    override fun complete(searchMetricsService: SearchMetricsService) {
        if (mCompleted) {
            return
        }

        try {
            // Null when any of the eight required marks is missing, which skips step 1 below, but
            // not step 2.
            val performanceData = getPerformanceData(performance)

            // 1) Emit latencies
            if (performanceData != null && searchOperation != null) {
                // All three are null when no page context was set; the metrics service receives
                // them as null.
                val searchMode = searchPageContext?.mode
                val isOffline = searchPageContext?.isOffline
                val isLibrary = searchPageContext?.isLibrary
                searchMetricsService.reportLatencies(
                    searchOperation,
                    performanceData,
                    searchMode,
                    isOffline,
                    isLibrary,
                    searchPageContext?.seeMoreEntityType
                )
            }

            // 2) Emit UI ready
            if (emitUiPageView && searchPageContext != null) {
                // Runs even when performanceData is null. With emitUiPageViewMilliseconds on, the
                // load time is operationLatency, or null without data; with it off, the load time
                // is always 0.
                searchMetricsService.trackGenericUiPageView(
                    searchPageContext.mode,
                    searchPageContext.isLibrary,
                    if (emitUiPageViewMilliseconds) performanceData?.operationLatency else 0,
                    searchPageContext.seeMoreEntityType,
                    uiEventMetadata
                )
            }
        } finally {
            // The finally block runs even if a metrics call throws; that exception still
            // propagates after the flag is set and the marks are cleared.
            mCompleted = true
            performance.clear()
        }
    }

    /**
     * Turns marks into durations. Example: operation_started 1000, response_started 1100,
     * api_request_sent 1120, api_response_completed 1300, response_completed 1350, conversion
     * 1350→1400, rendering 1400→1450, operation_completed 1500. This gives responseLatency 250,
     * remoteApiLatency 180, responseProcessingLatency 70, conversionLatency 50, renderingLatency
     * 50 and operationLatency 500.
     */
    private fun getPerformanceData(performance: Performance): PerformanceData? {
        val operationStartedMetric = performance.getMarkByName("operation_started")?.startTime
        val responseStartedMetric = performance.getMarkByName("response_started")?.startTime
        val apiRequestStartedMetric = performance.getMarkByName("api_request_sent")?.startTime
        val apiRequestCompletedMetric = performance.getMarkByName("api_response_completed")?.startTime
        val responseCompletedMetric = performance.getMarkByName("response_completed")?.startTime
        val conversionStartedMetric = performance.getMarkByName("conversion_started")?.startTime
        val conversionCompletedMetric = performance.getMarkByName("conversion_completed")?.startTime
        val renderingStartedMetric = performance.getMarkByName("rendering_started")?.startTime
        val renderingCompletedMetric = performance.getMarkByName("rendering_completed")?.startTime
        val operationCompletedMetric = performance.getMarkByName("operation_completed")?.startTime

        // Required data
        if (operationStartedMetric == null ||
            operationCompletedMetric == null ||
            responseStartedMetric == null ||
            responseCompletedMetric == null ||
            conversionStartedMetric == null ||
            conversionCompletedMetric == null ||
            renderingStartedMetric == null ||
            renderingCompletedMetric == null) {
            return null
        }

        val responseLatency = responseCompletedMetric - responseStartedMetric
        val apiRequestLatency: Long
        val apiRequestStartTimeValue: Long
        val apiRequestCompletedTimeValue: Long

        // Both API marks must be present; if only one is set, both are ignored and
        // remoteApiLatency is 0, so responseProcessingLatency equals the full responseLatency.
        if (apiRequestStartedMetric == null || apiRequestCompletedMetric == null) {
            // No API request marks: fall back to the response timings
            apiRequestLatency = 0
            apiRequestStartTimeValue = responseStartedMetric
            apiRequestCompletedTimeValue = responseCompletedMetric
        } else {
            apiRequestLatency = apiRequestCompletedMetric - apiRequestStartedMetric
            apiRequestStartTimeValue = apiRequestStartedMetric
            apiRequestCompletedTimeValue = apiRequestCompletedMetric
        }

        // responseTimestamp receives the API request start and processingTimestamp the API
        // completion, or the response start and end when the API marks are absent.
        return PerformanceData(
            requestTimestamp = operationStartedMetric,
            responseTimestamp = apiRequestStartTimeValue,
            processingTimestamp = apiRequestCompletedTimeValue,
            renderingTimestamp = renderingStartedMetric,
            loadCompleteTimestamp = operationCompletedMetric,
            responseLatency = responseLatency,
            remoteApiLatency = apiRequestLatency,
            responseProcessingLatency = responseLatency - apiRequestLatency,
            conversionLatency = conversionCompletedMetric - conversionStartedMetric,
            renderingLatency = renderingCompletedMetric - renderingStartedMetric,
            operationLatency = operationCompletedMetric - operationStartedMetric
        )
    }

    /**
     * Every flag defaults to off or null except mResetScrollPosition, which defaults to true. The
     * default Performance is built once per Builder, so repeated build() calls without
     * withPerformance share it.
     */
    class Builder {
        private val mDefaultPerformance = Performance.Builder().build()
        private var mPerformance: Performance? = null
        private var mSearchOperation: SearchOperation? = null
        private var mSearchPageContext: SearchPageContextData? = null
        private var mEmitUiPageView = false
        private var mEmitUiPageViewLoadTimeMilliseconds = false
        private var mEmitPageLatencies = false
        private var mRequestSearchViewFocus = false
        private var mSearchViewFocus: Boolean? = null
        private var mResetScrollPosition = true
        private var mUiEventMetadata: UiEventMetadata? = null
        private var mInjectContentInfo = false
        private var mEventId: String? = null

        fun withPerformance(performance: Performance): Builder {
            mPerformance = performance
            return this
        }

        fun withSearchOperation(searchOperation: SearchOperation?): Builder {
            mSearchOperation = searchOperation
            return this
        }

        fun withPageContext(searchPageContext: SearchPageContextData?): Builder {
            mSearchPageContext = searchPageContext
            return this
        }

        /**
         * Shortcut that builds the SearchPageContextData from its parts; seeMoreEntityType stays
         * null unless given.
         */
        fun withPageContext(
            mode: SearchExperienceMode,
            isOffline: Boolean?,
            isLibrary: Boolean?,
            seeMoreEntityType: EntityType? = null
        ): Builder {
            mSearchPageContext = SearchPageContextData(mode, isOffline, isLibrary, seeMoreEntityType)
            return this
        }

        /**
         * Should emit page view data in addition to other latencies or not
         */
        fun withUiPageView(emitUiPageViewLoadTimeMilliseconds: Boolean = false): Builder {
            // Any call turns the page view on; the argument only chooses between the real
            // operation latency and 0 as the reported load time.
            mEmitUiPageView = true
            mEmitUiPageViewLoadTimeMilliseconds = emitUiPageViewLoadTimeMilliseconds
            return this
        }

        fun withPageLatencies(): Builder {
            mEmitPageLatencies = true
            return this
        }

        fun withSearchViewFocus(searchViewFocus: Boolean = false): Builder {
            // Any call sets the request flag; searchViewFocus stays null only if this method is
            // never called.
            mRequestSearchViewFocus = true
            mSearchViewFocus = searchViewFocus
            return this
        }

        fun withResetScrollPosition(shouldResetScrollPosition: Boolean = true): Builder {
            mResetScrollPosition = shouldResetScrollPosition
            return this
        }

        fun withUiEventMetadata(uiEventMetadata: UiEventMetadata): Builder {
            mUiEventMetadata = uiEventMetadata
            return this
        }

        /**
         * The default argument is false, so calling this with no argument leaves content info
         * injection off.
         */
        fun withInjectContentInfo(shouldInjectContentInfo: Boolean = false): Builder {
            mInjectContentInfo = shouldInjectContentInfo
            return this
        }

        /**
         * Sets the event identifier.
         *
         * @param eventId The event identifier
         * @return This Builder for method chaining
         */
        fun withEventId(eventId: String): Builder {
            mEventId = eventId
            return this
        }

        /**
         * Arguments are positional in constructor order, with uiEventMetadata last; several
         * neighbours are Booleans, so a swapped pair would still compile.
         */
        fun build(): ExecutionContextDefault {
            return ExecutionContextDefault(
                mPerformance ?: mDefaultPerformance,
                mSearchOperation,
                mSearchPageContext,
                mEmitUiPageView,
                mEmitUiPageViewLoadTimeMilliseconds,
                mEmitPageLatencies,
                mRequestSearchViewFocus,
                mSearchViewFocus,
                mResetScrollPosition,
                mInjectContentInfo,
                mEventId,
                mUiEventMetadata,
            )
        }
    }
}
