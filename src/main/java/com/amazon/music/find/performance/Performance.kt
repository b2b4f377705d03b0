/*
 * Records named marks and measures in one list kept sorted by start time, with all reads and
 * writes serialized on a single lock. Every timestamp comes from a TimestampSupplier chosen
 * through Builder, which defaults to SystemClock.elapsedRealtime in milliseconds. A start mark
 * taken at construction serves as the time origin for duration and for measures without a start
 * mark. Names must be unique per entry type, compared case-insensitively, and a duplicate makes
 * mark or measure throw PerformanceException.
 */
package com.amazon.music.find.performance

import android.os.SystemClock

/**
 * Keeps named performance marks and measures, timed from the moment tracking started.
 */
class Performance private constructor(private val mTimestampSupplier: TimestampSupplier) {

    /**
     * Guards mEntries, so the list is never read mid-insert or mid-removal; getEntries returns a
     * copy so callers cannot mutate the shared list.
     */
    private val mEntriesLock = Object()

    private val mEntries = mutableListOf<PerformanceEntry>()

    private val mEntriesComparator = PerformanceEntryComparator()

    /**
     * Set once from the supplier when the object is built and never added to mEntries, so clear()
     * cannot remove it and measure() cannot find it by name.
     */
    private val mInitEntryMark = PerformanceMark(PERFORMANCE_TRACKING_START, now())

    companion object {
        private const val PERFORMANCE_TRACKING_START = "PERFORMANCE_TRACKING_START"
    }

    /**
     * Orders entries by startTime only; a null on either side compares as equal rather than
     * throwing.
     */
    class PerformanceEntryComparator : Comparator<PerformanceEntry> {
        override fun compare(o1: PerformanceEntry?, o2: PerformanceEntry?): Int {
            if (o1 != null && o2 != null) {
                return o1.startTime.compareTo(o2.startTime)
            }
            return 0
        }
    }

    fun getStartTime() : Long {
        return mInitEntryMark.startTime
    }

    /**
     * Raw supplier units, unlike getDurationMilliseconds, which converts the same interval.
     */
    val duration: Long
        get() = now() - mInitEntryMark.startTime

    fun getUnits() : String {
        return mTimestampSupplier.getUnits()
    }

    fun getDurationMilliseconds() : Long {
        return mTimestampSupplier.toMilliseconds(now() - mInitEntryMark.startTime)
    }

    fun clearMarks(name: String? = null) {
        synchronized(mEntriesLock) {
            if (name != null) {
                mEntries.removeAll { (it.entryType == EntryType.MARK) && name.equalsIgnoreCase(it.name) }
            } else {
                mEntries.removeAll { it.entryType == EntryType.MARK }
            }
        }
    }

    fun clearMeasures(name: String? = null) {
        synchronized(mEntriesLock) {
            if (name != null) {
                mEntries.removeAll { (it.entryType == EntryType.MEASURE) && name.equalsIgnoreCase(it.name) }
            } else {
                mEntries.removeAll { it.entryType == EntryType.MEASURE }
            }
        }
    }

    fun clear(name: String? = null) {
        synchronized(mEntriesLock) {
            if (name != null) {
                // Removes marks and measures alike whose name matches case-insensitively.
                mEntries.removeAll { name.equalsIgnoreCase(it.name) }
            } else {
                mEntries.clear()
            }
        }
    }

    fun getEntries() : List<PerformanceEntry> {
        synchronized(mEntriesLock) {
            return mEntries.toList()
        }
    }

    fun getEntriesByName(name: String, type: EntryType? = null) : List<PerformanceEntry> {
        synchronized(mEntriesLock) {
            return mEntries
                .filter { (if (type != null) it.entryType == type else true) && name.equalsIgnoreCase(it.name) }
        }
    }

    fun getEntriesByType(type: EntryType) : List<PerformanceEntry> {
        synchronized(mEntriesLock) {
            return mEntries.filter { it.entryType == type }
        }
    }

    /**
     * The timestamp is read before the lock is taken, and the mark is inserted by start time, so a
     * mark taken earlier can land before one that was inserted first.
     */
    @Throws(PerformanceException::class)
    fun mark(name: String) : PerformanceMark {
        return PerformanceMark(name, now())
            .also {
                synchronized(mEntriesLock) {
                    addSorted(it)
                }
            }
    }

    @Throws(PerformanceException::class)
    fun measure(name: String, startMark: String? = null, endMark: String? = null) : PerformanceMeasure {
        synchronized(mEntriesLock) {
            val now = now()
            var startTime = mInitEntryMark.startTime
            if (startMark != null) {
                // The first mark matching case-insensitively is used, and a missing name throws
                // before anything is added.
                startTime = mEntries
                    .find { (it.entryType == EntryType.MARK) && startMark.equalsIgnoreCase(it.name) }
                    ?.startTime
                    ?: throw PerformanceException("Mark $startMark was not found")
            }
            var endTime = now
            if (endMark != null) {
                endTime = mEntries
                    .find { (it.entryType == EntryType.MARK) && endMark.equalsIgnoreCase(it.name) }
                    ?.startTime
                    ?: throw PerformanceException("Mark $endMark was not found")
            }
            return PerformanceMeasure(name, now, endTime - startTime)
                .also {
                    addSorted(it)
                }
        }
    }

    /**
     * Returns null when no mark has that name, or when more than one matches.
     */
    fun getMarkByName(name: String) : PerformanceMark? {
        return getEntriesByName(name, EntryType.MARK)
            .let {
                if (it.size == 1) {
                    it[0] as PerformanceMark
                } else {
                    null
                }
            }
    }

    fun getMeasureByName(name: String) : PerformanceMeasure? {
        return getEntriesByName(name, EntryType.MEASURE)
            .let {
                if (it.size == 1) {
                    it[0] as PerformanceMeasure
                } else {
                    null
                }
            }
    }

    fun hasMark(name: String) : Boolean {
        return getMarkByName(name) != null
    }

    fun hasMeasure(name: String) : Boolean {
        return getMeasureByName(name) != null
    }

    private fun now() : Long {
        return mTimestampSupplier.now()
    }

    private fun String.equalsIgnoreCase(value: String?): Boolean {
        return this.equals(value, true)
    }

    private fun exists(entry: PerformanceEntry) : Boolean {
        return mEntries.any {
            it.name.equalsIgnoreCase(entry.name)
                && it.entryType == entry.entryType
        }
    }

    @Throws(PerformanceException::class)
    private fun addSorted(entry: PerformanceEntry) {
        if (exists(entry)) {
            throw PerformanceException("Entry with name ${entry.name} already exists")
        }

        // binarySearch returns the index of an entry with an equal startTime, or -(insertionPoint)
        // - 1 when there is none. For start times [10, 30], inserting 20 gives -2, so (-2 + 1) *
        // -1 = 1, and the entry goes between them.
        val index = mEntries.binarySearch(entry, mEntriesComparator).let { lookup ->
            if (lookup < 0) {
                lookup
                    .let { it + 1 } // convert to a valid index
                    .let { it * -1 }
            } else {
                lookup
            }
        }

        mEntries.add(index, entry)
    }

    class Builder {

        private var mTimestampSupplier: TimestampSupplier? = null
        /**
         * elapsedRealtime counts milliseconds since boot, including deep sleep, so the conversion
         * to milliseconds returns the interval unchanged.
         */
        private val mDefaultTimestampSupplier = object : TimestampSupplier {

            override fun now(): Long {
                return SystemClock.elapsedRealtime()
            }

            override fun getUnits(): String {
                return "milliseconds"
            }

            override fun toMilliseconds(interval: Long): Long {
                return interval
            }
        }

        fun withTimestampSupplier(timestampSupplier: TimestampSupplier) : Builder {
            this.mTimestampSupplier = timestampSupplier
            return this
        }

        fun build() : Performance {
            // With no supplier set, the default clock is used.
            return Performance(this.mTimestampSupplier ?: mDefaultTimestampSupplier)
        }
    }
}
