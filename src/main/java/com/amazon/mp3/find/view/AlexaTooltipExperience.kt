/*
 * Shows a tooltip below the Alexa search button at most once per 24 hours and stops offering it
 * after five presentations. showTooltip runs the eligibility check on the computation scheduler
 * and delivers the result on the main thread. There, a passing check first records the
 * presentation count and timestamp in the experience's preferences and then builds the dialog.
 * Eligibility combines the base one-time-experience flag, an ATC-skip condition, an active
 * subscription, 24 hours since the stored timestamp and a feature switch. Dismissal logs a metrics
 * event and disables the experience once the stored count reaches five; onDestroy tears down the
 * dialog and any pending check.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.view.View
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.ftu.FTUSettingsUtil
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.getCurrentEpochTimeMillis
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import com.amazon.ui.foundations.views.BaseButton
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AlexaTooltipExperience(context: Context) : OneTimeExperience(prefsName, context), TooltipExperienceDecorator {
    /**
     * Captured once at construction, so both the 24-hour check and the stored timestamp use this
     * instance's creation time rather than the time of each show call.
     */
    private val currentTimestamp = getCurrentEpochTimeMillis()
    private var styleSheet: StyleSheet? = null
    private var bauhausTooltip: ToolTipDialog? = null
    private var tooltipDisposable: Disposable? = null

    override fun showTooltip(view: View, styleSheet: StyleSheet?) {
        this.styleSheet = styleSheet
        // The disposable is kept so onDestroy can cancel a check that has not yet delivered, which
        // keeps a dialog from being shown after teardown.
        tooltipDisposable = Observable.create { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(canPresentTooltip())
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ canPresent: Boolean ->
                if (canPresent) {
                    // Preferences are written before the dialog is built, so a presentation is
                    // counted even if it is never dismissed.
                    updateSharedPreferences()
                    show(view, styleSheet)
                }
            }) { t ->
                Log.error(TAG, t.toString())
            }
    }

    fun hideToolTip() {
        bauhausTooltip?.dismiss()
    }

    private fun updateSharedPreferences() {
        val timestamp = getTimestamp()
        val numTooltipViews = getNumTooltipViews()
        val twentyFourHours = TimeUnit.DAYS.toMillis(1)
        val prefsEditor = prefs.edit()
        // For example, a stored count of 2 becomes 3 and the timestamp becomes currentTimestamp.
        prefsEditor.putInt(prefsEntryPresentations, numTooltipViews + 1)
        prefsEditor.putLong(prefsEntryTimestamp, currentTimestamp)
        prefsEditor.apply()
    }

    private fun show(actionBar: View, styleSheet: StyleSheet?) {
        // Without a style sheet no dialog appears, although the caller has already counted the
        // presentation.
        if (styleSheet != null) {
            // Any earlier dialog is dismissed before its reference is replaced, so at most one is
            // held.
            bauhausTooltip?.dismiss()
            bauhausTooltip = ToolTipDialog(actionBar.context, styleSheet)
                .setPosition(ToolTipDialog.Position.BOTTOM)
                .setAnchorPoint(getOffsetX(actionBar), getOffsetY(actionBar))
                .setText(R.string.find_alexa_tooltip)
            bauhausTooltip?.setOnDismissListener { onTooltipDismissed() }
            bauhausTooltip?.setToolTipClickListener { this.dismissBauhausTooltip() }
            bauhausTooltip?.show()
        }
    }

    private fun dismissBauhausTooltip() {
        bauhausTooltip?.dismiss()
    }

    private fun getOffsetX(actionBar: View): Int {
        val alexaButton = actionBar.findViewById<BaseButton>(R.id.search_alexa_button)
        val alexaButtonLeft = alexaButton.left
        val alexaButtonCenterX = alexaButton.width / 2
        // Horizontal centre of the button in the parent's coordinates: with left 0, button left
        // 300 and width 80, the anchor x is 340.
        return actionBar.left + alexaButtonLeft + alexaButtonCenterX
    }

    private fun getOffsetY(actionBar: View): Int {
        val alexaButton = actionBar.findViewById<BaseButton>(R.id.search_alexa_button)
        // Anchors at the button's bottom edge: with action bar top 50 and button bottom 120, the
        // anchor y is 170.
        return actionBar.top + alexaButton.bottom
    }

    fun canPresentTooltip(): Boolean {
        val timestamp = getTimestamp()
        // The checks short-circuit, so the later lookups run only when the earlier ones pass.
        return canPresentExperience()
                && isATCSkipTooltipNotEligible()
                && isEligibleBySubscription()
                && isEligibleByTimestamp(timestamp)
                && AlexaUtil.isAlexaSearchFindBrowseEnabled()
    }

    private fun isEligibleBySubscription(): Boolean {
        val userSubscription = UserSubscriptionUtil.getUserSubscription()
        return userSubscription.hasSubscription()
    }

    private fun isATCSkipTooltipNotEligible(): Boolean {
        // True when the customer did not skip ATC, or skipped it but the search tooltip for that
        // case was already shown.
        return !FTUSettingsUtil.customerSkippedATC(context) || FTUSettingsUtil.searchTooltipOnATCSkipShown(context)
    }

    private fun isEligibleByTimestamp(timestamp: Long): Boolean {
        val twentyFourHours = TimeUnit.DAYS.toMillis(1)
        // A missing timestamp reads as 0 and passes at once; a value T passes only when
        // currentTimestamp is at least T plus 86,400,000 ms.
        return timestamp + twentyFourHours <= currentTimestamp
    }

    private fun getNumTooltipViews(): Int {
        return prefs.getInt(prefsEntryPresentations, 0)
    }

    private fun getTimestamp(): Long {
        return prefs.getLong(prefsEntryTimestamp, 0)
    }

    private fun onTooltipDismissed() {
        trackTooltipUIClickEvent()
        // Because the count is raised on each show, this turns the experience off when the fifth
        // presentation is dismissed.
        if (getNumTooltipViews() >= 5) {
            disableExperiencePresentation()
        }
    }

    private fun trackTooltipUIClickEvent() {
        Log.debug(TAG, "Sending UI click event for tooltip")
        MetricsLogger.sendEvent(
            UiClickEvent.builder(ActionType.DISMISS)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(MetricsLogger.getContentInfo("tooltip"))
                .withEventTime(System.currentTimeMillis())
                .build()
        )
    }

    override fun onDestroy() {
        bauhausTooltip?.dismiss()
        bauhausTooltip = null
        // Disposing stops a pending subscriber from updating preferences or showing a dialog;
        // super runs last, after the local teardown.
        tooltipDisposable?.let { it.dispose() }
        tooltipDisposable = null
        super.onDestroy()
    }

    override fun dismissTooltip(dismissPermanently: Boolean) {
        TODO("Not yet implemented")
    }

    companion object {
        private val TAG = AlexaTooltipExperience::class.java.simpleName
        private const val prefsName = "sfb_alexa_tooltip_experience"
        private const val prefsEntryPresentations = "sfb_alexa_tooltip_num_find_landing_page_views"
        private const val prefsEntryTimestamp = "sfb_alexa_tooltip_timestamp"
    }
}
