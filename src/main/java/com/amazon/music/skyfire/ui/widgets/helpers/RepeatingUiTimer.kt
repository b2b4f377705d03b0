package com.amazon.music.skyfire.ui.widgets.helpers

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs callbacks on the main looper every timeoutMillis while enabled; a timeout of zero or less
 * never posts.
 */
class RepeatingUiTimer(timeoutMillis: Int = 0) {

    private val isEnabled = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The listener runs before the enabled check, so calling stop() from inside it prevents the
     * next post.
     */
    private val runnable = Runnable {
        listener?.invoke(this)
        if (isEnabled.get()) {
            reschedule()
        }
    }

    private var _timeoutMillis: Int = timeoutMillis

    /** The length of time, in milliseconds, between timer events */
    var timeoutMillis: Int
        get() = _timeoutMillis
        set(value) {
            if (_timeoutMillis != value) {
                // Negative values are stored as 0; a zero timeout makes reschedule post nothing
                // while the timer stays enabled.
                _timeoutMillis = value.coerceAtLeast(0)
                if (isEnabled.get()) {
                    reschedule()
                }
            }
        }

    /** If non-`null`, the callback that will be run each time the timer expires. */
    var listener: ((RepeatingUiTimer) -> Unit)? = null

    /** Start the timer -- the first [listener] callback will occur
     * in [timeoutMillis] milliseconds */
    fun start() {
        // compareAndSet makes a repeated start() a no-op, so a pending tick is not pushed back.
        // With a zero timeout the timer stays disabled.
        if (_timeoutMillis > 0 && isEnabled.compareAndSet(false, true)) {
            reschedule()
        }
    }

    /** Stop the timer. No more [listener] callbacks will be scheduled */
    fun stop() {
        if (isEnabled.compareAndSet(true, false)) {
            // isEnabled is already false, so this only removes the pending callback.
            reschedule()
        }
    }

    private fun reschedule() {
        handler.removeCallbacks(runnable)
        if (isEnabled.get() && _timeoutMillis > 0) {
            handler.postDelayed(runnable, _timeoutMillis.toLong())
        }
    }

}
