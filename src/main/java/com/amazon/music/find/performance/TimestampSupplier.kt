package com.amazon.music.find.performance

/**
 * The clock performance tracking and caches read, with its unit.
 */
interface TimestampSupplier {
    fun now(): Long

    fun getUnits(): String

    /**
     * Converts an interval in this supplier's units to milliseconds.
     */
    fun toMilliseconds(interval: Long): Long
}
