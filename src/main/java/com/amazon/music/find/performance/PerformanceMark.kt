package com.amazon.music.find.performance

/**
 * Implementation for a mark: a point in time, so its duration is zero
 */
class PerformanceMark(
    override val name: String,
    override val startTime: Long
) : GenericPerformanceEntry(name, EntryType.MARK, startTime, 0)
