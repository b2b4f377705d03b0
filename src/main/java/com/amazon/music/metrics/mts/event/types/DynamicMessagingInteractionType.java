package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * {@link DynamicMessagingInteractionType} is representative of the possible different Dynamic Messaging
 * interactions user can list. 
 */
public enum DynamicMessagingInteractionType implements MetricValueType {
    /** User is coming to the TermsToShare page which fetches dynamic message for the CMS call */
    DYNAMIC_MESSAGES_REQUESTED("dynamicMessagesRequested"),
    /** User got the dynamic message for this AB test from the backend */
    DYNAMIC_MESSAGES_RECEIVED("dynamicMessagesReceived"),
    /** User receives an error for dynamic messaging response for this AB test */
    DYNAMIC_MESSAGING_ERROR("dynamicMessagingError"),
    /** Time for dynamic messaging CMS call for this AB test to fetch the different text variations*/
    DYNAMIC_MESSAGING_API_LATENCY("dynamicMessagingApiLatency"),
    /** Time for rendering dynamic messaging for this AB test */
    DYNAMIC_MESSAGING_RENDER_LATENCY("dynamicMessagingRenderLatency");

    /**
     * The string reported in metrics for this interaction. Renaming a constant leaves reports
     * unchanged; changing this string changes them.
     */
    private final String metricValue;
    
    /**
     * Constructor.
     */
    DynamicMessagingInteractionType(String metricValue) {
        this.metricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        // There is no lookup in this enum; because it implements MetricValueType,
        // MetricsEnumUtil.fromStringValue maps these strings back.
        return metricValue;
    }

}
