/*
 * Holds the in-memory count of remaining skips for playback and tells registered listeners
 * whenever it changes. setCount replaces the count, then asks HardCodedRefreshStrategy to check in
 * the background whether the stored allowance is due for a refresh. decrement lowers both the
 * in-memory count and the stored one, and onSkip makes sure the recurring refresh job is
 * scheduled.
 */
package com.amazon.mp3.skiplimit.impl

import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.skiplimit.SkipLimitProvider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Skip limit provider singleton.
 *  1. Will handle decrement of skips
 *  2. Will check if we should try to enable skipping
 *  3. Will store the skip limit count
 */
object SkipLimitProviderImpl : SkipLimitProvider {
    private val TAG = SkipLimitProviderImpl::class.java.simpleName

    private var numSkipRemaining = AtomicInteger(0)

    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates over the
     * list.
     */
    private val skipLimitCountUpdateListeners = CopyOnWriteArrayList<OnSkipLimitUpdateListener>()

    interface OnSkipLimitUpdateListener {
        fun onSkipLimitUpdated()
    }

    override fun setCount(newCount: Int) {
        Log.info(TAG, "Setting number of remaining skips to $newCount.")
        numSkipRemaining.set(newCount)

        skipLimitCountUpdateListeners.forEach { listener ->
            listener.onSkipLimitUpdated()
        }

        HardCodedRefreshStrategy.tryRefreshHardCodeLimitCountInBackground()
    }

    override fun onSkip() {
        HardCodedRefreshStrategy.startRecurringRefresh(false)
    }

    override fun getCount(): Int {
        return numSkipRemaining.get()
    }

    override fun decrement() {
        synchronized(this) {
            // A null sequencer makes the comparison false, so the decrement goes ahead; only an
            // explicit false from the sequencer stops it.
            if (CloudQueueSequencer.getCloudQueueSequencer()?.enforceSkipLimitOrTooltip() == false) {
                return
            }

            // At 0 or below, nothing changes and no listener is told.
            if (numSkipRemaining.get() <= 0) {
                Log.warning(TAG, "Current skip count is 0, cannot decrement.")
                return
            }

            Log.info(TAG, "Decrementing number of remaining skips by 1.")
            numSkipRemaining.decrementAndGet()

            skipLimitCountUpdateListeners.forEach { listener ->
                listener.onSkipLimitUpdated()
            }

            // Keeps the stored count in step with the in-memory one, so a later setCount refresh
            // check sees the lowered value.
            HardCodedRefreshStrategy.onDecrementSkipCount()
        }
    }

    fun addOnSkipLimitUpdateListener(listener: OnSkipLimitUpdateListener) {
        // Adding the same listener twice is ignored, so each one is notified once per change.
        if (skipLimitCountUpdateListeners.contains(listener)) {
            return
        }
        skipLimitCountUpdateListeners.add(listener)
    }

    fun removeOnSkipLimitUpdateListener(listener: OnSkipLimitUpdateListener) {
        skipLimitCountUpdateListeners.remove(listener)
    }
}
