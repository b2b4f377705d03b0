/*
 * Tallies items with a per-item count map plus a running total; add and put update both, and
 * mostCommon ranks items by their counts.
 */
package com.amazon.scrublib.utils

import kotlin.math.min

class Counter<T> {

    private val counts: AtomicMap<T, Int> = AtomicMap()
    private val backingInt: AtomicInt = AtomicInt(0)

    fun getTotalCount(): Int {
        return backingInt.get()
    }

    fun add(item: T, v: Int) {
        if (counts.containsKey(item)) {
            counts[item] = counts[item]!! + v
        } else {
            counts[item] = v
        }
        backingInt.set(backingInt.get() + v)
    }

    fun put(item: T) {
        add(item, 1)
    }

    /**
     * Returns up to n keys by descending count, with n clamped to the number of entries; for
     * example, counts {a=3, b=5} with n=5 give [b, a].
     */
    fun mostCommon(n: Int): List<T> {
        return counts.entries
            .sortedByDescending { it.value }
            .subList(0, min(counts.entries.size, n))
            .map { it.key }
    }

    fun getCount(item: T): Int {
        // Items never added report 0 rather than null.
        return if (!counts.containsKey(item)) 0 else counts[item]!!
    }
}
