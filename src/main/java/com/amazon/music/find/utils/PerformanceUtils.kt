/*
 * Names the timing markers for a request. The first group runs from operation start through API
 * response and conversion to operation completion. The second covers the API call, response
 * handling and rendering.
 */
package com.amazon.music.find.utils

object PerformanceUtils {
    // Request Lifecycle Markers
    const val MARK_OPERATION_STARTED = "operation_started"
    const val MARK_API_REQUEST_COMPLETED = "api_response_completed"
    const val MARK_CONVERSION_STARTED = "conversion_started"
    const val MARK_CONVERSION_COMPLETED = "conversion_completed"
    const val MARK_OPERATION_COMPLETED = "operation_completed"

    // API Lifecycle Markers
    const val MARK_API_REQUEST_STARTED = "api_request_sent"
    const val MARK_RESPONSE_STARTED = "response_started"
    const val MARK_RESPONSE_COMPLETED = "response_completed"
    const val MARK_RENDERING_STARTED = "rendering_started"
    const val MARK_RENDERING_COMPLETED = "rendering_completed"
}
