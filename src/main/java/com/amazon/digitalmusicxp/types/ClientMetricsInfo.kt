package com.amazon.digitalmusicxp.types

/**
 * This type holds clientMetricsInfo
 * @property contentBlockRef reference of content block captured for metrics
 */
data class ClientMetricsInfo(
    val contentBlockRef: String? = null
)
