package com.amazon.music.find.performance

/**
 * Implementation for a measure
 */
class PerformanceMeasure(
    override val name: String,
    override val startTime: Long,
    override val duration: Long
) : GenericPerformanceEntry(name, EntryType.MEASURE, startTime, duration)
