package com.amazon.music.find.performance

/**
 * The kinds of [PerformanceEntry]: a point in time (mark) or a span between two points (measure).
 */
enum class EntryType {
    MARK,
    MEASURE
}
