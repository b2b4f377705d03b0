/*
 * Builds the FlexWrapper events that ConfigurationMetrics sends. Each function gives the event a
 * name equal to its own function name and puts its single string argument into str1. There are two
 * exceptions. failedToReadConfigurationItem fills both str1 and str2. arcusConfigFetchThrottled
 * fills num1 instead of a string field.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.MetricsWrapper

object ConfigurationMetricsWrapper {
    /**
     * The built event carries the name literal, not the Kotlin function name. Renaming a function
     * leaves the events unchanged, while editing a string changes what is recorded.
     */
    fun remoteConfigurationCreationFailed(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("remoteConfigurationCreationFailed")
            .withStr1(error)
            .build()

    fun localConfigurationCreationFailed(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("localConfigurationCreationFailed")
            .withStr1(error)
            .build()

    fun arcusConfigIdNotAvailable(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("arcusConfigIdNotAvailable")
            .withStr1(error)
            .build()

    fun decodingErrorNoValueForConfigKey(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("decodingErrorNoValueForConfigKey")
            .withStr1(error)
            .build()

    /**
     * ConfigurationReader passes its whole unparsed document here when parsing fails, so str1 can
     * be as long as the configuration text.
     */
    fun unexpectedConfigFormat(data: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("unexpectedConfigFormat")
            .withStr1(data)
            .build()

    /**
     * The key goes in str1 and the error in str2, which differs from the single-field layout of
     * the other events.
     */
    fun failedToReadConfigurationItem(key: String, error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("failedToReadConfigurationItem")
            .withStr1(key)
            .withStr2(error)
            .build()

    fun failedToCreateOrOpenArcusAttribute(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("failedToCreateOrOpenArcusAttribute")
            .withStr1(error)
            .build()

    public fun failedToOpenCachedArcusConfiguration(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("failedToOpenCachedArcusConfiguration")
            .withStr1(error)
            .build()

    /**
     * Only num1 is set; this event carries no string fields.
     */
    public fun arcusConfigFetchThrottled(waitPeriodInSeconds: Float): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("arcusConfigFetchThrottled")
            .withNum1(waitPeriodInSeconds)
            .build()

    public fun failedToReadConfiguration(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("failedToReadConfiguration")
            .withStr1(error)
            .build()

    public fun arcusConfigFetchFailed(error: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("arcusConfigFetchFailed")
            .withStr1(error)
            .build()
}
