package com.amazon.music.okhttp3.policy.tiered

import android.os.SystemClock.elapsedRealtime
import androidx.annotation.VisibleForTesting
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport
import kotlin.math.abs
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SingleTierThrottler(
    private val tierThrottlerSettings: ThrottlerSettings,
    private val externallyImposedMax: () -> Int,
    private val hostData: HostCapacityData,
    private val logName: String
) {
    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(SingleTierThrottler::class.java)

        /**
         * Registration order is the order in which queues are resumed, so throttlers registered
         * earlier are served first.
         */
        private val registeredThrottlers = ArrayList<SingleTierThrottler>()

        internal fun registerThrottler(throttler: SingleTierThrottler) {
            registeredThrottlers.add(throttler)
        }

        /**
         * Resumes queued requests in each registered throttler, in registration order,
         * stopping at the first throttler that still has queued work it could not resume.
         */
        @VisibleForTesting
        internal fun resumeQueuedRequestsInRegisteredThrottlers() {
            for (throttler in registeredThrottlers.iterator()) {
                val result = throttler.resumeQueuedRequests()
                // Stopping here keeps later throttlers from being woken while an earlier one still
                // has waiting work it could not place.
                if (result != QueueResumption.COMPLETE) {
                    return
                }
            }
        }

        internal fun stringifyCapacity(): String {
            return registeredThrottlers.joinToString(transform = SingleTierThrottler::reportCapacity)
        }
    }

    private val waitingQueue: Queue<WorkItem> = ConcurrentLinkedQueue()
    private val tierInFlightRequestCountAtomic = AtomicInteger()
    private val leakDetection: LeakDetection =
        LeakDetection(tierInFlightRequestCountAtomic::get, tierThrottlerSettings)

    @VisibleForTesting
    enum class QueueResumption {
        COMPLETE,
        PARTIAL
    }

    @VisibleForTesting
    class WorkItem(
        val hostname: String,
        val hostInFlightRequestCount: AtomicInteger,
        val thread: Thread,
        val sn: Long,
        private val timeMs: Long = elapsedRealtime()
    ) {
        @Volatile
        internal var complete = false

        /**
         * For example, times of 100 and 104 ms count as simultaneous, but 100 and 105 ms do not.
         */
        internal fun simultaneousWith(other: WorkItem): Boolean {
            // consider two events simultaneous if they occur within 5ms of each other
            return abs(timeMs - other.timeMs) < 5
        }
    }

    internal fun reportCapacity(): String {
        // The effective maximum is the lower of the two limits. For example, inFlightMax 6, an
        // external limit of 4 and 3 in flight reports "free: 4 - 3 = 1".
        val max = tierThrottlerSettings.inFlightMax.coerceAtMost(externallyImposedMax())
        val count = tierInFlightRequestCountAtomic.get()
        return "$logName [free: $max - $count = ${max - count}, queued: ${waitingQueue.size}]"
    }

    private enum class UnParkReason(val display: String) {
        INTERRUPTED("Interrupted"),
        RESUMED("Resumed")
    }

    // Why a thread had to park; reported in the debug log.
    private enum class ParkReason(val display: String) {
        DEFER_TO_ENQUEUED("Not first in queue"),
        DEFER_TO_EXTERNAL("Higher priority running"),
        HOST_MAX_REACHED("Host maximum reached"),
        TIER_MAX_REACHED("Tier maximum reached")
    }

    /**
     * The target counts as first only if every item ahead of it is complete, simultaneous with it,
     * or for another host already at its cap. If the target is absent, this returns false.
     */
    private fun isFirstInQueue(target: WorkItem): Boolean {
        // Walk the queue up to the target; unpark the first other eligible work item found, if any.
        run {
            for (item in waitingQueue) {
                if (item != target) {

                    // An item ahead with the same hostname always takes precedence. Items for
                    // other hosts take precedence only while their host is below its cap.
                    if (!item.complete && !item.simultaneousWith(target) &&
                        (item.hostname == target.hostname || (item.hostInFlightRequestCount.get()
                                < hostData.getMaxHostCapacity(item.hostname)))) {
                        // this is the next unpark-able thread; unpark it and finish.
                        LockSupport.unpark(item.thread)

                        // We're done here; only one item is unparked per call.
                        break
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }

    /*
     * Pauses the current thread using LockSupport.park(); observes the duration and emits a log message.
     * Returns immediately once the thread has been unparked.
     */
    private fun parkCurrentThreadUntilUnparked(currentWorkItem : WorkItem, parkReason: ParkReason): UnParkReason {
        var unPark : UnParkReason = UnParkReason.RESUMED

        val parkStarted = elapsedRealtime()
        // park may return spuriously, and it returns at once if unpark came first. The caller's
        // loop therefore re-checks capacity after every wake-up.
        LockSupport.park(this)

        // check (and clear) the interrupt flag as soon as the thread was unparked
        if (Thread.interrupted()) {
            unPark = UnParkReason.INTERRUPTED
        }

        // park duration inspection
        val parkEnded = elapsedRealtime()
        LOGGER.debug(
            "$logName priority thread paused for ${parkEnded - parkStarted} ms " +
                "(host: ${currentWorkItem.hostname}, thread: ${currentWorkItem.thread.name}, " +
                "reasons: ${parkReason.display} / ${unPark.display}) | sn: ${currentWorkItem.sn}"
        )

        return unPark
    }

    internal fun blockUntilAllowed(hostname: String, sn: Long): Boolean {
        // necessary checks:
        // does this host have capacity?
        // is this tier over capacity?
        // is this request the next in the queue?
        // if there's anything more important waiting, make way for it.
        //

        leakDetection.reportSuspectedLeaks()

        val thread = Thread.currentThread()
        val hostCapacity = hostData.getMaxHostCapacity(hostname)
        val hostInFlightRequestCountAtomic =
            hostData.getHostInFlightRequestCountAtomic(hostname)

        val currentWorkItem = WorkItem(hostname, hostInFlightRequestCountAtomic, thread, sn)
        // The item is enqueued before any capacity check, so queue order is arrival order.
        waitingQueue.add(currentWorkItem)
        var sawInterrupt = false
        var sawParkedPeriod = false

        try {
            park@ while (true) {
                var threadParkReason: ParkReason? = null

                // try to safely atomically reserve tier and host capacity
                var incrementedTierCount = false
                var incrementedHostCount = false
                var keepCapacity = false

                try {
                    while (true) {
                        val tierCount = tierInFlightRequestCountAtomic.get()

                        // * ensure this tier won't go over-capacity
                        if (tierCount >= tierThrottlerSettings.inFlightMax) {
                            threadParkReason = ParkReason.TIER_MAX_REACHED
                            break  // step out of the retry loop without updating anything; we have to park
                        } else if (tierInFlightRequestCountAtomic.compareAndSet(
                                tierCount,
                                tierCount + 1
                            )
                        ) {
                            // incrementing the tier means that we have to track that we have incremented
                            incrementedTierCount = true

                            // tierCount is the count before this request was added. With an
                            // external limit of 2 and tierCount 2, this request would be the
                            // third, so it defers, and the finally block undoes the increment.
                            if (tierCount >= externallyImposedMax()) {
                                // defer to the limit imposed by external factors
                                threadParkReason = ParkReason.DEFER_TO_EXTERNAL
                                break
                            }
                            val hostInFlightRequestCountAtomic =
                                hostData.getHostInFlightRequestCountAtomic(hostname)
                            val hostCount = hostInFlightRequestCountAtomic.get()

                            // * ensure this host + tier won't go over capacity
                            if (hostCount >= hostCapacity) {
                                threadParkReason = ParkReason.HOST_MAX_REACHED
                                break // step out of the retry loop; we have to park
                            } else {
                                // If the host CAS fails, the tier increment is undone and the
                                // whole loop restarts, so the tier and external limits are checked
                                // again.
                                if (hostInFlightRequestCountAtomic.compareAndSet(
                                        hostCount,
                                        hostCount + 1
                                    )
                                ) {
                                    // incrementing the host count means that we have to track that we have incremented
                                    incrementedHostCount = true

                                    break
                                } else {
                                    // host CAS failed; undo the tier increment and try again
                                    tierInFlightRequestCountAtomic.decrementAndGet()
                                    incrementedTierCount = false
                                    continue
                                }
                            }
                        } // tier CAS failed; try again
                    } // end while()

                    // let items wait if they aren't the next item in the queue
                    if (threadParkReason == null && !isFirstInQueue(currentWorkItem)) {
                        threadParkReason = ParkReason.DEFER_TO_ENQUEUED
                    }
                    keepCapacity = threadParkReason == null
                } finally {
                    // Capacity can't be held while parked or after a failure; return whatever was
                    // reserved unless this request is about to run.
                    if (!keepCapacity) {
                        if (incrementedTierCount) {
                            tierInFlightRequestCountAtomic.decrementAndGet()
                        }
                        if (incrementedHostCount) {
                            safeDecrementHostInFlightRequestCount(hostname)
                        }
                    }
                }

                // either run now, or park and try again once unparked
                if (threadParkReason == null) {
                    break@park
                } else {
                    // we can't run, enter something like sleep
                    val unpark = parkCurrentThreadUntilUnparked(currentWorkItem, threadParkReason)

                    // No capacity is held here, because the finally block above has already
                    // returned it.
                    if (unpark == UnParkReason.INTERRUPTED) {
                        sawInterrupt = true
                        sawParkedPeriod = true
                        break
                    } else {
                        sawParkedPeriod = true
                    }
                }
            } // end while:park()
        } finally {
            // this item no longer waits; take it out of the queue
            currentWorkItem.complete = true
            waitingQueue.remove(currentWorkItem)
        }

        // This thread may have used up a wake-up meant for running work, so the other queues are
        // resumed before the exception is thrown.
        if (sawInterrupt) {
            // let other waiting threads take this thread's place
            resumeQueuedRequestsInRegisteredThrottlers()
            throw InterruptedException()
        } else {
            // True when the thread parked at least once, which PrioritizerWrapper reports as
            // BLOCKED.
            return sawParkedPeriod
        }
    }

    /**
     * The count never goes below zero, and a decrement at zero is dropped.
     */
    private fun safeDecrementHostInFlightRequestCount(hostname: String) {
        // 'updateAndGet' guards against the host in-flight count going below zero.
        hostData.getHostInFlightRequestCountAtomic(hostname)
            .updateAndGet {
                if (it > 0) {
                    it - 1
                } else {
                    it
                }
            }
    }

    internal fun recoverCapacity(hostname: String) {
        // Called once for each successful blockUntilAllowed. Unlike the host count, the tier count
        // is not clamped at zero.
        tierInFlightRequestCountAtomic.decrementAndGet()

        // host capacity must be safely decremented. It *should* never go below zero because we go
        // up if and only if there's room below the host max, but things can go wrong.
        safeDecrementHostInFlightRequestCount(hostname)

        // This resumes every registered throttler, not only this one, because freed capacity can
        // let other tiers proceed.
        resumeQueuedRequestsInRegisteredThrottlers()
    }

    @VisibleForTesting
    internal fun resumeQueuedRequests(): QueueResumption {
        val maxAvailableRequests = tierThrottlerSettings.inFlightMax.coerceAtMost(externallyImposedMax())
        // For example, inFlightMax 5, an external limit of 3 and 1 in flight leaves 2. Up to two
        // waiting items whose host has room are unparked, and a third one still waiting gives
        // PARTIAL.
        var availableRequests = maxAvailableRequests - tierInFlightRequestCountAtomic.get()
        for (item in waitingQueue.iterator()) {

            // items that are complete but remain in the queue should be ignored.
            if (item.complete) {
                continue
            }

            if (availableRequests <= 0) {
                // we ran out of capacity, and items may linger, let the caller know.
                return QueueResumption.PARTIAL
            }

            if (item.hostInFlightRequestCount.get() < hostData.getMaxHostCapacity(item.hostname)) {
                // unpark reserves nothing, and the woken thread competes for capacity again. Items
                // skipped because their host is full do not use up the budget.
                LockSupport.unpark(item.thread)
                --availableRequests
            }
        }
        return QueueResumption.COMPLETE
    }

    internal fun inFlightRequests(): Int {
        return tierInFlightRequestCountAtomic.get()
    }
}
