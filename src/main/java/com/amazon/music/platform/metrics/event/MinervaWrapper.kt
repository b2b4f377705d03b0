package com.amazon.music.platform.metrics.event

/**
 * The MinervaWrapper class is used to encapsulate a Minerva metric event.
 *
 * @property metricsGroupId Optional string identifier for grouping related metrics.
 * @property metricSchema Optional string identifying the schema for this metric.
 * @property metrics Map of key-value pairs for the metric payload.
 * @property paramList List of parameters for the metric event.
 */
data class MinervaWrapper(
    var metricsGroupId: String? = null,
    var metricSchema: String? = null,
    override var metrics: Map<String, Any?>,
    var paramList: List<Any?>,
) : MetricsWrapper {
    /**
     * Event name and timestamp are always null here, while metrics stays reassignable as a var.
     */
    override val metricsEventName: String?
        get() = null
    override val timeStamp: Long?
        get() = null

    companion object
}
