/*
 * Shows a days, hours, minutes and seconds countdown to an event start time and reports through
 * optional UIEvents callbacks. configureCountdown stores the start time, passes whether it has
 * passed to collapseIf on the counters and labels, and then either requests a sync or starts a
 * one-second CountDownTimerHelper whose ticks feed updateTimeLeft. onDetachedFromWindow stops and
 * drops the timer, and onAttachedToWindow rebuilds it from the stored start time. The lazy view
 * lookups work only because init inflates the layout before any of them is read.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.alps.R
import com.amazon.music.alps.util.CountDownTimerHelper
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.views.BaseButton
import java.util.Date

class NewEventHeaderView(
    context: Context,
    private val uiEvents: UIEvents?
) : ConstraintLayout(context) {
    private val counterDays: TextView by lazy { findViewById(R.id.counter_days) }
    private val counterHours: TextView by lazy { findViewById(R.id.counter_hours) }
    private val counterMinutes: TextView by lazy { findViewById(R.id.counter_minutes) }
    private val counterSeconds: TextView by lazy { findViewById(R.id.counter_seconds) }
    val labelDays: TextView by lazy { findViewById(R.id.label_days) }
    val labelHours: TextView by lazy { findViewById(R.id.label_hours) }
    val labelMinutes: TextView by lazy { findViewById(R.id.label_minutes) }
    val labelSeconds: TextView by lazy { findViewById(R.id.label_seconds) }
    val labels: Array<TextView> by lazy {
        arrayOf(
            this.labelDays,
            this.labelHours,
            this.labelMinutes,
            this.labelSeconds,
        )
    }
    /**
     * Kept in days, hours, minutes, seconds order, because updateTimeLeft writes counters by index
     * from the largest unit down.
     */
    val counters: Array<TextView> by lazy {
        arrayOf(
            this.counterDays,
            this.counterHours,
            this.counterMinutes,
            this.counterSeconds,
        )
    }
    val buttonContainer: LinearLayout by lazy { findViewById(R.id.button_container) }

    val primaryButton: BaseButton by lazy { findViewById(R.id.primary_button) }

    val secondaryButton: BaseButton by lazy { findViewById(R.id.secondary_button) }

    @VisibleForTesting
    var primaryText: TextView

    @VisibleForTesting
    var secondaryText: TextView

    @VisibleForTesting
    var label: TextView

    @VisibleForTesting
    var headline: TextView

    private var timer: CountDownTimerHelper? = null
    /**
     * Zero means there is no countdown to resume; configureCountdown resets it to zero once the
     * start time has passed.
     */
    private var lastStartTimeMillis = 0L

    init {
        inflate(context, R.layout.new_event_header_view, this)
        label = findViewById(R.id.label)
        headline = findViewById(R.id.headline)
        primaryText = findViewById(R.id.primary_text)
        secondaryText = findViewById(R.id.secondary_text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureCountdown(lastStartTimeMillis)
    }

    override fun onDetachedFromWindow() {
        this.timer?.stop()
        this.timer = null
        super.onDetachedFromWindow()
    }

    fun configureCountdown(startTimeMillis: Long) {
        lastStartTimeMillis = startTimeMillis
        // Milliseconds until the start, measured against the device's current wall-clock time, so
        // it is negative once the start has passed.
        val timeLeft = startTimeMillis - Date().time
        (labels + counters).forEach { view: TextView ->
            view.collapseIf(timeLeft <= 0L)
        }
        if (timeLeft <= 0L) {
            timer?.stop()
            timer = null
            lastStartTimeMillis = 0L
            // A sync is requested only for a real start time, so reattaching after expiry, which
            // replays the stored zero, does not request again.
            if (startTimeMillis > 0L) {
                uiEvents?.onRequestCountdownSync?.invoke() // fetch new countdown
            }
            return
        }
        // Fills the counters at once rather than waiting for the first tick; integer division
        // truncates, so 1999 ms shows as one second.
        updateTimeLeft((timeLeft / 1000).toInt())
        // Any previous timer is replaced, so ticks and finish follow the new start time.
        timer?.stop()
        timer = object : CountDownTimerHelper(timeLeft, 1000) {
            override fun onFinished() {
                // Clears the reference so onDetachedFromWindow does not stop a timer that has
                // already finished.
                this@NewEventHeaderView.timer = null
                uiEvents?.onCountdownFinished?.invoke()
            }

            override fun onTicked(msRemaining: Long) {
                updateTimeLeft((msRemaining / 1000).toInt())
            }
        }.also {
            it.start()
        }
    }

    /**
     * For example, 90061 seconds yields remainders 1 second, 1 minute and 1 hour, with 1 left over
     * as days; the list is then reversed to match counters. Days have no upper bound, so %02d can
     * print three or more digits.
     */
    private fun updateTimeLeft(timeLeftSeconds: Int) {
        var timeDivision = timeLeftSeconds
        val times = mutableListOf<Int>()
        for (t in TIME_UNITS) {
            times.add(timeDivision % t)
            timeDivision /= t
        }
        times.add(timeDivision)
        for ((i: Int, time: Int) in times.reversed().withIndex()) {
            counters[i].text = String.format("%02d", time)
        }
    }

    data class UIEvents(
        val onCountdownFinished: () -> Unit = {},
        val onRequestCountdownSync: () -> Unit = {},
    )

    data class UserEvents(
        val onClickPrimaryButton: (url: String, actionType: ActionType?) -> Unit = { _, _ -> },
        val onClickSecondaryButton: (url: String, actionType: ActionType?) -> Unit = { _, _ -> },
        val onAddToCalendar: () -> Unit = {},
        val onShare: () -> Unit = {},
    )

    companion object {
        // Successive divisors from seconds to minutes to hours to days; whatever remains after the
        // last division is the day count.
        private val TIME_UNITS = listOf(60, 60, 24)
    }
}
