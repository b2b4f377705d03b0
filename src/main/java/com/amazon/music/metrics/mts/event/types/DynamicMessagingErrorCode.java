/*
 * Lists the ten error codes a dynamic-messaging metric can carry; each constant passes its own
 * name as the string, so the value sent equals name() for every constant.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum DynamicMessagingErrorCode implements MetricValueType {
    CONTEXTUAL_FALLBACK("CONTEXTUAL_FALLBACK"),
    CONTEXTUAL_FALLBACK_UNAVAILABLE("CONTEXTUAL_FALLBACK_UNAVAILABLE"),
    DEEPLINK_FAILURE("DEEPLINK_FAILURE"),
    HANDLE_ACTION_API_ERROR("HANDLE_ACTION_API_ERROR"),
    INVALID_ASSOCIATE_TAG("INVALID_ASSOCIATE_TAG"),
    MESSAGE_NOT_IN_CACHE("MESSAGE_NOT_IN_CACHE"),
    OTHER("OTHER"),
    SERVER_TIMEOUT("SERVER_TIMEOUT"),
    SERVICE_ERROR("SERVICE_ERROR"),
    VIEW_MODEL_MAPPING_ERROR("VIEW_MODEL_MAPPING_ERROR");

    /**
     * Final and assigned only in the constructor, so a constant's value cannot change at run time.
     */
    private final String mMetricValue;

    DynamicMessagingErrorCode(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
