package com.amazon.music.platform.metrics.event

/**
 * One metrics event for the MetricsProvider: its name, when it happened and, for the kinds that
 * carry them as a map, its values (the others keep their values in their own fields).
 */
interface MetricsWrapper {
    val metricsEventName: String?
    val timeStamp: Long?
    val metrics: Map<String, Any?>
        get() = emptyMap()
}
