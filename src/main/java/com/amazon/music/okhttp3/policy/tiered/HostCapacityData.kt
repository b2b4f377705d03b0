/*
 * Tracks a per-host in-flight request counter in a bounded LRU cache and looks up each host's
 * capacity limit, using the override map first and the default otherwise. Throttlers fetch the
 * shared counter and compare it against that limit.
 */
package com.amazon.music.okhttp3.policy.tiered

import android.util.LruCache
import java.util.concurrent.atomic.AtomicInteger

class HostCapacityData(
    private val cacheSize: Int,
    private val defaultHostCapacity: Int,
    private val hostCapacityOverrides: Map<String, Int>
) {
    private val hostInFlightRequestCountTracker: LruCache<String, AtomicInteger> =
        LruCache(cacheSize)

    fun getHostInFlightRequestCountAtomic(hostname: String): AtomicInteger {
        var atomicInt = hostInFlightRequestCountTracker[hostname]
        if (atomicInt == null) {
            // The check is repeated under the cache lock so that concurrent first callers for one
            // host share a single counter. An evicted host gets a fresh zero counter on its next
            // lookup.
            synchronized(hostInFlightRequestCountTracker) {
                atomicInt = hostInFlightRequestCountTracker[hostname]
                if (atomicInt == null) {
                    atomicInt = AtomicInteger()
                    hostInFlightRequestCountTracker.put(hostname, atomicInt)
                }
            }
        }
        return atomicInt!!
    }

    fun getMaxHostCapacity(hostname: String): Int {
        return hostCapacityOverrides.getOrDefault(hostname, defaultHostCapacity)
    }

    override fun toString(): String {
        return "HostCapacityData (LruCache using ${hostInFlightRequestCountTracker.size()} of $cacheSize entries)"
    }
}
