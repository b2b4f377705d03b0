/*
 * Lists the experience modes, each giving its metric string through MetricValueType.
 */
package com.amazon.music.metrics.mts.event.types

import com.amazon.music.metrics.mts.event.types.core.MetricValueType

enum class ExperienceMode(private val metricsValue: String) : MetricValueType {
    MOBILE("MOBILE"),
    ANDROID_AUTO("ANDROID_AUTO"),
    CAR_MODE("CAR_MODE"),
    ;

    /**
     * Returns the constructor string, which matches each constant's name.
     */
    override val metricValue: String
        get() = metricsValue
}
