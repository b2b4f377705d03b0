package com.amazon.music.find.service

import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.metrics.UiEventMetadata
import com.amazon.music.find.performance.Performance
import com.amazon.music.find.viewmodels.SearchOperation

/**
 * Object to keep common lifecycle/context data for search operations.
 */
interface ExecutionContext {
    /**
     * Holds the named marks set by the mark* methods below; complete() turns them into latencies.
     * Expected order: operation started, API request, response, conversion, rendering, operation
     * completed.
     */
    val performance: Performance
    /**
     * In ExecutionContextDefault, latencies are reported only when this is non-null.
     */
    val searchOperation: SearchOperation?
    val searchPageContext: SearchPageContextData?
    val emitUiPageView: Boolean
    /**
     * In ExecutionContextDefault, when true the page view carries the operation latency; when
     * false it carries 0.
     */
    val emitUiPageViewMilliseconds: Boolean
    val emitPageLatencies: Boolean
    /**
     * Tells whether searchViewFocus should be applied at all; searchViewFocus alone cannot say
     * this because false is a valid value.
     */
    val requestSearchViewFocus: Boolean
    /**
     * Null when focus was never requested through the default builder.
     */
    val searchViewFocus: Boolean?
    val resetScrollPosition: Boolean
    val uiEventMetadata: UiEventMetadata?
    val injectContentInfo: Boolean
    /**
     * Null unless set while building.
     */
    val eventId: String?

    /**
     * Operation started. Used for computing "wholesale" latency for all tasks which were started by view model
     * to render data on the page. Includes full stack latency (view model + content service + cloud response timing + UI)
     * Should be marked by view model BEFORE any execution have been started
     */
    fun markOperationStarted()

    /**
     * Operation has been completed. All data were rendered and updated on the page.
     * Should be marked by view model AFTER all rendering and processing completed
     */
    fun markOperationCompleted()

    /**
     * Response started. Content service started to handle API response for processing (parsing etc...)
     * Content service request API endpoint for Gateway service
     */
    fun markResponseStarted()

    /**
     * Response from cloud service has been completed to the content service for processing
     * Cloud (Gateway) returned response for content service
     */
    fun markResponseCompleted()

    /**
     * Request to cloud (Gateway) service sent
     * Content service request API endpoint for Gateway service
     */
    fun markApiRequestStarted()

    /**
     * Response from cloud completed from the cloud side.
     * It doesn't help to compute latency on the client side, but helpful for computing cloud
     * response time (not transport latency)
     */
    fun markApiRequestCompleted()

    /**
     * CS API response has been parsed and response conversion started for view model
     * CS conversion happens inside content service and may include domain entities build etc...
     * Content service mark start of the CloudSearch response to Android domain entities conversion
     *
     */
    fun markConversionStarted()

    /**
     * CS API response has been finished to get converted for view model
     * CS conversion happens inside content service and may include domain entities build etc...
     * Content service mark end of the CloudSearch response to Android domain entities conversion
     */
    fun markConversionCompleted()

    /**
     * Elements has been sent to render on the page inside view model
     * Should be marked by VM before view render invoked (liveData populated)
     */
    fun markRenderingStarted()

    /**
     * Presentation layer (list adapter etc...) has been rendered
     * Should be marked by VM AFTER view render invoked (liveData populated)
     */
    fun markRenderingCompleted()

    /**
     * Request executed. Used for emitting all collected latencies to metrics service
     */
    fun complete(searchMetricsService: SearchMetricsService)
}
