package com.amazon.music.find.performance

/**
 * A generic implementation of a [PerformanceEntry]
 */
abstract class GenericPerformanceEntry(
    override val name: String,
    override val entryType: EntryType,
    override val startTime: Long,
    override val duration: Long
) : PerformanceEntry
