package com.amazon.music.find.performance

/**
 * A named performance entry: where it starts and how long it lasts, in the supplier's units.
 */
interface PerformanceEntry {
    val name: String
    val entryType: EntryType
    val startTime: Long
    val duration: Long
}
