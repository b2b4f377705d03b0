/*
 * Shows a swipe-control tooltip dialog above an anchor view, at most as often as the
 * OneTimeExperience base allows. showTooltip runs canPresentExperience on the computation
 * scheduler and, if it returns true, builds the dialog on the main thread and logs a content-view
 * event. The two mutable fields carry state between calls: the pending check and the current
 * dialog. A user dismissal goes through the dismiss listener, which logs a click and calls
 * disableExperiencePresentation. dismissTooltip first removes that listener, so a dismissal from
 * code sends no click and disables presentation only when asked to.
 */
package com.amazon.mp3.playback

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SwipeControlTooltipExperience(context: Context) : OneTimeExperience(swipeControlExperienceName, context) {

    private var tooltipSubscription: Subscription? = null
    private var bauhausTooltip: ToolTipDialog? = null

    companion object {
        private val TAG = SwipeControlTooltipExperience::class.java.simpleName
        private const val swipeControlExperienceName = "swipe_control_tooltip_experience"
        private const val swipeControlContentName = "swipeControlTooltip"
        private val tooltipTextResId = R.string.dmusic_swipe_control_tooltip_text
    }

    fun showTooltip(view: View, styleSheet: StyleSheet, inImmersiveMode: Boolean) {
        // The presentation check runs off the main thread; the dialog is shown on the main thread
        tooltipSubscription = Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
            subscriber.onNext(canPresentExperience())
            subscriber.onCompleted()
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    if (success == true) {
                        showBauhausTooltip(view, styleSheet, inImmersiveMode)
                    }
                },
                { error ->
                    Log.error(TAG, "SwipeToolTip failed to show", error)
                }
            )
    }

    private fun showBauhausTooltip(tooltipView: View, styleSheet: StyleSheet, inImmersiveMode: Boolean) {
        // The old dialog's listener is removed before it is dismissed, so replacing it is not
        // logged as a user dismissal and does not disable the experience.
        bauhausTooltip?.setOnDismissListener(null)
        bauhausTooltip?.dismiss()
        bauhausTooltip = ToolTipDialog(tooltipView.context, styleSheet)
            .setPosition(ToolTipDialog.Position.TOP)
            .setAnchorView(tooltipView)
            .setText(tooltipTextResId)
        // A dismissal by the user is logged as a tap and ends the one-time experience.
        bauhausTooltip?.setOnDismissListener { onTooltipDismissed() }
        bauhausTooltip?.show()

        // In immersive mode the dialog window may lay out over the whole screen; otherwise the
        // flag is cleared.
        if (inImmersiveMode) {
            bauhausTooltip?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        } else {
            bauhausTooltip?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }

        // The container is always reported as MINI_TRANSPORT, whatever the anchor view is.
        trackTooltipContentView(ContainerType.MINI_TRANSPORT)
    }

    fun dismissTooltip(dismissPermanently: Boolean) {
        // dismissTooltip() always runs first and cancels any pending check; presentation is
        // disabled only when it returns true and permanence was requested.
        if (dismissTooltip() && dismissPermanently) {
            disableExperiencePresentation()
        }
    }

    private fun dismissTooltip(): Boolean {
        // Cancelling the pending check stops a dialog from appearing after a dismissal has been
        // requested.
        tooltipSubscription?.unsubscribe()
        tooltipSubscription = null

        if (bauhausTooltip == null) {
            return false
        }

        // bauhausTooltip is not set back to null afterwards, so once any dialog exists later calls
        // also return true.
        bauhausTooltip?.setOnDismissListener(null)
        bauhausTooltip?.dismiss()

        return true
    }

    /**
     * Reached only through the dialog's dismiss listener, which means a user dismissal.
     */
    private fun onTooltipDismissed() {
        trackTooltipUIClickEvent()
        disableExperiencePresentation()
    }

    /**
     * The dismissal is reported as a DISMISS action with a TAP interaction and a client timestamp.
     */
    fun trackTooltipUIClickEvent() {
        Log.info(TAG, "Sending UI Click Event for Tooltip Clicked by User")
        MetricsLogger.sendEvent(UiClickEvent.builder(ActionType.DISMISS)
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(MetricsLogger.getContentInfo(ContentName.SWIPE_TOOLTIP.metricValue))
            .withEventTime(System.currentTimeMillis())
            .build())
    }

    fun trackTooltipContentView(containerType: ContainerType) {
        // The tooltip is reported as one item at container index 0.
        val numItems = 1
        val containerIndex = 0

        Log.info(TAG, "Sending Content View Event for Tooltip")
        MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
            .withContainerType(containerType)
            .withContentName(ContentName.SWIPE_TOOLTIP)
            .withContainerIndex(containerIndex.toLong())
            .withNumItemsAccessible(numItems.toLong())
            .withImpressionTimestamp(System.currentTimeMillis())
            .build())
    }
}
