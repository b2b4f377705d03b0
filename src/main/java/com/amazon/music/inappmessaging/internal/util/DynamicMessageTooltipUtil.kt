/*
 * Shows a dynamic-message tooltip anchored to a view and reports its view, dismiss and
 * render-latency metrics. The public entry point emits a single true through an Rx chain that
 * starts on the computation scheduler and delivers on the Android main thread, where the private
 * show method builds and displays the dialog. The companion keeps the last tooltip and its
 * subscription in shared static fields, which are cleared when that tooltip's anchor detaches from
 * its window.
 */
package com.amazon.music.inappmessaging.internal.util

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes
import com.amazon.music.inappmessaging.external.model.TooltipTemplate
import com.amazon.music.inappmessaging.ui.TooltipAlertDialog
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.views.library.styles.StyleSheet
import java.util.Locale
import java.util.UUID
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DynamicMessageTooltipUtil {
    companion object {
        private val styleSheet = DynamicMessageStyleSheetLoader.getInstance().styleSheet
        /**
         * Holds the subscription from the most recent displayDynamicMessageTooltip call; each call
         * overwrites it, and the detach listener in show resets it to null.
         */
        private var tooltipSubscription: Subscription? = null
        private var tooltip: TooltipAlertDialog? = null
        private val TAG: String = DynamicMessageTooltipUtil::class.java.simpleName

        /**
         * Runs on the main thread through the subscriber in displayDynamicMessageTooltip. One
         * random content id is shared by the view event and the dismiss click event, so both
         * events of this tooltip carry the same id.
         */
        private fun show(
            anchorView: View, position:
            TooltipAlertDialog.Position,
            tooltipTemplate: TooltipTemplate,
            dynamicMessageMetricsAttributes: DynamicMessageMetricsAttributes?
        ) {
            // create unique content id for UI Click events
            val localContentId = UUID.randomUUID().toString().toLowerCase(Locale.getDefault())

            // Fires once the dialog is shown and sends the content view event, passing null page
            // and reason types when no metrics attributes were given.
            val showListener: DialogInterface.OnShowListener =
                DialogInterface.OnShowListener {
                    DynamicMessageViewUtil.sendUIContentViewEvent(
                        tooltipTemplate.messageRef,
                        localContentId,
                        dynamicMessageMetricsAttributes?.pageType,
                        dynamicMessageMetricsAttributes?.reasonType,
                        ContainerType.TOOLTIP)
                }

            val dismissListener: DialogInterface.OnDismissListener =
                DialogInterface.OnDismissListener {
                    DynamicMessageModalUtil.sendUIClickEvent(
                        ActionType.DISMISS_IAM,
                        tooltipTemplate.messageRef, localContentId)
                }

            // Track the render latency
            val startTime = System.currentTimeMillis()

            // Render the tooltip
            styleSheet?.let {
                // When the style sheet is null, no dialog is built or shown, yet the latency event
                // below is still sent with the near-zero elapsed time.
                tooltip = TooltipAlertDialog(anchorView.context, styleSheet)
                    .setAnchorView(anchorView)
                    .setPosition(position)
                    .setAttributesWithTemplate(tooltipTemplate)
                    .also {
                        it?.setOnShowListener(showListener)
                    }
                    .also {
                        it?.setOnDismissListener(dismissListener)
                    }
                    .also {
                        it?.show()
                    }
                // Captures this dialog so the detach callback can tell whether the static field
                // still points at it.
                val shownTooltip = tooltip
                anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        // A later tooltip may have replaced the static field by the time this
                        // anchor detaches; the identity check stops an old anchor from clearing
                        // the newer tooltip and its subscription.
                        if (tooltip === shownTooltip) {
                            tooltip = null
                            tooltipSubscription = null
                        }
                    }
                })
            }

            // Track the render latency
            val renderLatencyMillis = System.currentTimeMillis() - startTime
            // The elapsed time covers building the dialog and calling show on it, and is tagged
            // with the template id.
            DynamicMessageEventSender
                .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatencyMillis)
                .withTemplate(tooltipTemplate.templateId)
                .send()
        }

        @JvmStatic
        fun displayDynamicMessageTooltip(
            anchorView: View,
            position: TooltipAlertDialog.Position,
            tooltipTemplate: TooltipTemplate,
            dynamicMessageMetricsAttributes: DynamicMessageMetricsAttributes?
        ) {
            // Emits true and then completes. subscribeOn moves the emission to the computation
            // scheduler and observeOn moves handling to the main thread, where show creates and
            // shows the dialog. Errors anywhere in the chain are only logged.
            tooltipSubscription = Observable.create { subscriber: Subscriber<in Boolean> ->
                subscriber.onNext(true)
                subscriber.onCompleted()
            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ enabled: Boolean? ->
                    if (enabled == true) {
                        show(anchorView, position, tooltipTemplate, dynamicMessageMetricsAttributes)
                    }
                }) { throwable: Throwable? ->
                    Log.e(
                        TAG,
                        "Failed to display DynamicMessaging tooltip: ", throwable
                    )
                }

        }
    }
}
