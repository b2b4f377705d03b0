/*
 * Shows an event header with a days, hours, minutes and seconds countdown to a start time in epoch
 * milliseconds. configureTimer fills the counters through updateTimeLeft and runs a
 * CountDownTimerManager whose ticks call updateTimeLeft again. When the timer finishes it calls
 * configureTimer, which then collapses the countdown and posts a REFRESH_SELF action through
 * dispatcherContext. Detaching stops the timer, and attaching rebuilds it from
 * lastStartTimeMillis.
 */
package com.amazon.music.explore.widgets.views

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.explore.R
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.managers.CountDownTimerManager
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.Queues
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.views.BaseButton

import java.util.ArrayList
import java.util.Date
import java.util.Random

/**
 * Skyfire-specific view for event header
 *
 * This view packages all of the logic for showing the countdown timer
 */
class EventHeaderView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView
    lateinit var headline: TextView
    @ViewFinder.AView
    lateinit var label: TextView
    @ViewFinder.AView
    lateinit var primaryText: TextView
    @ViewFinder.AView
    lateinit var secondaryText: TextView
    @ViewFinder.AView
    lateinit var buttonContainer: LinearLayout
    @ViewFinder.AView
    lateinit var thumbnail: ImageView
    @ViewFinder.AView
    lateinit var primaryButton: BaseButton
    @ViewFinder.AView
    lateinit var secondaryButton: BaseButton

    @ViewFinder.AView
    lateinit var labelDays: TextView
    @ViewFinder.AView
    lateinit var labelHours: TextView
    @ViewFinder.AView
    lateinit var labelMinutes: TextView
    @ViewFinder.AView
    lateinit var labelSeconds: TextView
    /**
     * Lazy so the array is built only after init has run findViews; the order days, hours,
     * minutes, seconds must match counters.
     */
    val labels by lazy {
        arrayOf(labelDays, labelHours, labelMinutes, labelSeconds)
    }

    @ViewFinder.AView
    lateinit var counterDays: TextView
    @ViewFinder.AView
    lateinit var counterHours: TextView
    @ViewFinder.AView
    lateinit var counterMinutes: TextView
    @ViewFinder.AView
    lateinit var counterSeconds: TextView
    val counters by lazy {
        arrayOf(counterDays, counterHours, counterMinutes, counterSeconds)
    }

    /**
     * Read when the delayed refresh runs, not when it is posted; if it is still null then, the
     * refresh is dropped.
     */
    var dispatcherContext: DispatcherContext? = null

    private var timer: CountDownTimerManager? = null
    /**
     * Zero means no start time: attaching with zero collapses the countdown without requesting a
     * refresh.
     */
    private var lastStartTimeMillis: Long = 0

    init {
        findViews(inflateThis(R.layout.event_header_view))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        configureTimer(lastStartTimeMillis)
    }

    /**
     * Stopping here keeps ticks from updating a detached view, while lastStartTimeMillis is kept
     * so attaching restarts the countdown.
     */
    override fun onDetachedFromWindow() {
        timer?.stop()
        timer = null
        super.onDetachedFromWindow()
    }

    fun configureTimer(startTimeMillis: Long) {
        // Save the last start time so the timer can be re-configured when the view is attached again
        lastStartTimeMillis = startTimeMillis
        val now = Date().time
        val remainingMilliseconds = startTimeMillis - now

        // Collapse time elements when it's too late to show a countdown timer
        for (element in labels + counters) {
            element.collapseIf(remainingMilliseconds <= 0)
        }

        // Stop the timer when the countdown is complete and request a refresh, if a start time
        // was configured
        if (remainingMilliseconds <= 0) {
            timer?.stop()
            timer = null
            // Reset so a later attach does not request another refresh for the same finished
            // event.
            lastStartTimeMillis = 0L

            if (startTimeMillis > 0) {
                requestRefresh(maxWaitSeconds = 0)
            }
            return
        }

        // Truncated to whole seconds: 90061999 ms left gives 90061, shown as 01 days, 01 hours, 01
        // minutes, 01 seconds.
        val secondsLeft = (remainingMilliseconds / 1000).toInt()
        updateTimeLeft(secondsLeft)

        // Any previous timer is replaced, so ticks and finish follow the new start time.
        timer?.stop()
        val manager = object : CountDownTimerManager(remainingMilliseconds, 1000) {
            override fun onTicked(millisUntilFinished: Long) {
                updateTimeLeft((millisUntilFinished / 1000).toInt())
            }

            override fun onFinished() {
                // Time is now up, so this call takes the expired branch, collapsing the countdown
                // and requesting an immediate refresh.
                configureTimer(lastStartTimeMillis)
            }
        }
        manager.start()
        timer = manager
    }

    /**
     * Waits a random whole number of seconds from 0 to maxWaitSeconds minus 1 (0 to 2 with the
     * default of 3); the guard is needed because Random.nextInt throws for a bound of zero.
     */
    private fun requestRefresh(maxWaitSeconds: Int = DEFAULT_MAX_WAIT_SECONDS) {
        val delaySeconds = if (maxWaitSeconds > 0) {
            Random().nextInt(maxWaitSeconds)
        } else {
            0
        }

        postDelayed({
            val dispatcherContext = dispatcherContext ?: return@postDelayed

            dispatcherContext.dispatch(ImmutableTriggerExternalActionMethod.builder()
                    .name("REFRESH_SELF")
                    .queue(Queues.singleTheaded)
                    .build())
        }, delaySeconds * 1000L)
    }

    internal fun updateTimeLeft(timeLeftSeconds: Int) {
        var remaining = timeLeftSeconds

        // Split the remaining seconds into seconds, minutes, hours and days
        val timeUnits = ArrayList<Int>()
        // Each divisor converts to the next larger unit, remainder first: 90061 gives 1 second,
        // then 1501 % 60 = 1 minute, then 25 % 24 = 1 hour, leaving 1 day.
        for (range in TIME_UNITS) {
            timeUnits.add(remaining % range)
            remaining /= range
        }
        // Days are not capped, so more than 99 days prints three or more digits.
        timeUnits.add(remaining)

        // Show the remaining time
        timeUnits.reversed().forEachIndexed {
            i, value ->
            counters[i].text = String.format("%02d", value)
        }
    }

    companion object {
        /**
         * Divisors for seconds to minutes, minutes to hours and hours to days; updateTimeLeft
         * yields one more value than this list, which must equal the four counters.
         */
        private val TIME_UNITS = listOf(60, 60, 24)

        private const val DEFAULT_MAX_WAIT_SECONDS = 3
    }
}
