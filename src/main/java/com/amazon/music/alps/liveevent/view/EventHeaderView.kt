package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.alps.R
import com.amazon.music.alps.util.CountDownTimerHelper
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.views.BaseButton
import java.util.Date

/**
 * Header view for a livestream event. Includes displays for label, headline,
 * primary and secondary text, a countdown timer and some action buttons.
 */
class EventHeaderView(
    context: Context,
    private val uiEvents: UIEvents?
) : ConstraintLayout(context) {

    data class UIEvents(
        val onCountdownFinished: () -> Unit = {},
        val onRequestCountdownSync: () -> Unit = {},
    )

    data class UserEvents(
        val onClickPrimaryButton: (url: String) -> Unit = {},
        val onClickSecondaryButton: (url: String) -> Unit = {},
        val onAddToCalendar: () -> Unit = {},
        val onShare: () -> Unit = {},
    )

    val thumbnail: ImageView by lazy { findViewById(R.id.thumbnail) }

    private val counterDays: TextView by lazy { findViewById(R.id.counter_days) }
    private val counterHours: TextView by lazy { findViewById(R.id.counter_hours) }
    private val counterMinutes: TextView by lazy { findViewById(R.id.counter_minutes) }
    private val counterSeconds: TextView by lazy { findViewById(R.id.counter_seconds) }

    val labelDays: TextView by lazy { findViewById(R.id.label_days) }
    val labelHours: TextView by lazy { findViewById(R.id.label_hours) }
    val labelMinutes: TextView by lazy { findViewById(R.id.label_minutes) }
    val labelSeconds: TextView by lazy { findViewById(R.id.label_seconds) }

    val primaryButton: BaseButton by lazy { findViewById(R.id.primary_button) }
    val secondaryButton: BaseButton by lazy { findViewById(R.id.secondary_button) }
    val buttonContainer: LinearLayout by lazy { findViewById(R.id.button_container) }

    val labels: Array<TextView> by lazy {
        arrayOf(
            labelDays,
            labelHours,
            labelMinutes,
            labelSeconds,
        )
    }

    val counters: Array<TextView> by lazy {
        arrayOf(
            counterDays,
            counterHours,
            counterMinutes,
            counterSeconds,
        )
    }

    @VisibleForTesting
    var label: TextView

    @VisibleForTesting
    var headline: TextView

    @VisibleForTesting
    var primaryText: TextView

    @VisibleForTesting
    var secondaryText: TextView

    private var lastStartTimeMillis: Long = 0
    private var timer: CountDownTimerHelper? = null

    init {
        View.inflate(context, R.layout.event_header_view, this)

        label = findViewById(R.id.label)
        headline = findViewById(R.id.headline)
        primaryText = findViewById(R.id.primary_text)
        secondaryText = findViewById(R.id.secondary_text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the countdown from the remembered start time, because detaching stops and drops
        // the timer.
        configureCountdown(lastStartTimeMillis)
    }

    override fun onDetachedFromWindow() {
        // Stops ticks while the view is off screen. The next attach creates a new timer.
        timer?.stop()
        timer = null

        super.onDetachedFromWindow()
    }

    /**
     * Configures the countdown timer with a new start time. If the given
     * time is in the past, hides the timer and, for a set start time,
     * requests a countdown sync.
     */
    fun configureCountdown(startTimeMillis: Long) {
        lastStartTimeMillis = startTimeMillis
        val timeLeftMillis = startTimeMillis - Date().time

        (labels + counters).forEach { it.collapseIf(timeLeftMillis <= 0) }

        when (timeLeftMillis <= 0) {
            true -> {
                timer?.stop()
                timer = null
                // Reset to 0 so that a later re-attach does not request another sync for the same
                // past start time.
                lastStartTimeMillis = 0

                // A start time of 0 means none was set, so only a real start time that has passed
                // asks for a sync.
                if (startTimeMillis > 0) {
                    uiEvents?.onRequestCountdownSync?.invoke()
                }
            }
            false -> {
                // Integer division drops the partial second, so 1,999 ms shows as 1 second.
                updateTimeLeft((timeLeftMillis / 1000).toInt())

                // Any previous timer is replaced, so ticks and finish follow the new start time.
                timer?.stop()
                timer = object : CountDownTimerHelper(timeLeftMillis, 1000) {
                    override fun onTicked(msRemaining: Long) {
                        updateTimeLeft((msRemaining / 1000).toInt())
                    }

                    override fun onFinished() {
                        uiEvents?.onCountdownFinished?.invoke()
                    }
                }.also(CountDownTimerHelper::start)
            }
        }
    }

    /**
     * Takes the total seconds left until event start and splits them into
     * labeled units (e.g. 1 day, 12 hours, etc).
     */
    private fun updateTimeLeft(timeLeftSeconds: Int) {
        // Example: 131,405 seconds gives parts [5, 30, 12, 1], shown as 01 12 30 05. There are
        // always four parts, one per counter.
        val parts = mutableListOf<Int>()
        var remaining = timeLeftSeconds
        TIME_UNITS.forEach { unitSize ->
            parts.add(remaining % unitSize)
            remaining /= unitSize
        }
        // What is left after the last unit is days, with no upper limit, so it can exceed two
        // digits.
        parts.add(remaining)

        // Largest unit first, matching the order of the counters
        parts.reversed().forEachIndexed { index, content ->
            counters[index].text = "%02d".format(content)
        }
    }

    companion object {
        /**
         * Smallest unit first, because each step divides what the step before left over.
         */
        private val TIME_UNITS = listOf(
            60, // Seconds to minutes
            60, // Minutes to hours
            24, // Hours to days
        )
    }
}
