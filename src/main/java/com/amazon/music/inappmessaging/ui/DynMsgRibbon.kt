/*
 * Shows a one-line in-app message ribbon when a broadcast carrying the message as JSON arrives.
 * init stores the style sheet and the two candidate containers, registers the receiver and creates
 * one content id; destroy unregisters the receiver and has to follow a matching init. On each
 * broadcast the receiver parses the Ribbon, picks a container by its bauhaus flag, and
 * setupRibbonView fills the text, wires the dismiss and deeplink clicks, optionally applies colors
 * and icons, then makes the container visible and sends view and latency metrics. Click handlers
 * hide the container they were wired on and report UI click events tagged with the shared content
 * id.
 */
package com.amazon.music.inappmessaging.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.inappmessaging.R
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender
import com.amazon.music.inappmessaging.external.model.Ribbon
import com.amazon.music.inappmessaging.external.model.Trigger
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import java.util.UUID

class DynMsgRibbon {
    /**
     * Extra key under which the broadcast carries the Ribbon JSON.
     */
    private val RIBBON_JSON_KEY = "json"
    private var context: Context? = null
    /**
     * Container for the ribbon currently being shown; the receiver sets it to one of the two
     * containers below, and setupRibbonView and applyStylingForRibbon read it.
     */
    private var featureBannerContainer: ConstraintLayout? = null
    private var dynMsgRibbon: ConstraintLayout? = null
    private var bauhausRibbon: ConstraintLayout? = null
    private lateinit var styleSheet: StyleSheet
    /**
     * Set once per init and reused for every ribbon view, dismiss and action event until init runs
     * again.
     */
    private lateinit var localContentId: String
    /**
     * Copied from the last parsed ribbon; when true, the bauhaus container is used and
     * applyStylingForRibbon is skipped.
     */
    private var bauhausElement = false
    private val gson = Gson()

    fun init(appContext: Context, viewGroup: ViewGroup, styles: StyleSheet,
             dynMsgContainer: ConstraintLayout?,
             bauhausContainer: ConstraintLayout?) {
        styleSheet = styles
        // Because the application context is stored here, the receiver is registered on it, and
        // destroy unregisters from the same object.
        context = appContext.applicationContext
        dynMsgRibbon = dynMsgContainer
        bauhausRibbon = bauhausContainer
        featureBannerContainer?.visibility = View.GONE
        context?.let {
            // Registered as not exported, so only broadcasts with action
            // display_notification_ribbon from within this app reach the receiver.
            ContextCompat.registerReceiver(
                it,
                displayDynMsgBroadcastReceiver,
                IntentFilter("display_notification_ribbon"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // create unique content id for UI Event tracking
        localContentId = UUID.randomUUID().toString()
        localContentId = localContentId.toLowerCase()
    }

    /**
     * Nulling the context makes a second destroy skip unregisterReceiver, which would otherwise
     * throw for a receiver that is no longer registered.
     */
    fun destroy() {
        context?.unregisterReceiver(displayDynMsgBroadcastReceiver)
        featureBannerContainer = null
        context = null
    }

    /**
     * Requires the receiver to have chosen featureBannerContainer first. If it is null, an error
     * event with trigger APP_START is sent and nothing is shown.
     */
    private fun setupRibbonView(ribbon: Ribbon) {
        if (featureBannerContainer == null) {
            LOG.error("Unable to set up DynMsgRibbon. Feature banner container view is not initialized.")
            // track the dynamic messaging error
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                .withErrorCode(DynamicMessagingErrorCode.OTHER)
                .withErrorMessage("Could not display ribbon due to null container")
                .withTrigger(Trigger.APP_START.name)
                .send()
            return
        }

        // setup the view for feature banner
        val featureBannerDismissButton = featureBannerContainer?.findViewById(R.id.ribbon_dismiss) as BaseButton?
        val featureBannerNavigationButton = featureBannerContainer?.findViewById(R.id.ribbon_navigation_icon) as BaseButton?
        val featureBannerMessage = featureBannerContainer?.findViewById(R.id.ribbon_text_area) as TextView?

        val shownContainer = featureBannerContainer
        // handle click for feature banner navigation button
        featureBannerNavigationButton?.setOnClickListener(){deeplinkListener ->
            (ribbonDeeplinkListener(deeplinkListener, ribbon, shownContainer))
        }

        // handle click for feature banner message
        featureBannerMessage?.setOnClickListener(){deeplinkListener ->
            (ribbonDeeplinkListener(deeplinkListener, ribbon, shownContainer))
        }

        // handle clicking on dismiss button
        featureBannerDismissButton?.setOnClickListener {
            // Track UI Click for dismiss in app message
            MetricsHolder.getManager().handleEvent(
                UiClickEvent.builder(ActionType.DISMISS_IAM)
                    .withInteractionType(InteractionType.TAP)
                    .withBlockRef(ribbon.blockRef)
                    .withEventTime(System.currentTimeMillis())
                    .withLocalContentId(localContentId)
                    .build()
            )

            // hide the feature banner on dismiss tap
            shownContainer?.visibility = View.GONE
        }

        // Joins copy and byline with one space. For example, copy Try Premium and byline for free
        // give Try Premium for free, while a null byline adds nothing.
        val text = "" + ribbon.copy +
            when (ribbon.byline) {
                null -> ""
                else -> " " + ribbon.byline
            }
        featureBannerMessage?.text = text

        // Styling is skipped for bauhaus ribbons, so their container keeps its existing
        // background, font and icons.
        if(!bauhausElement) {
            try {
                // Color.parseColor throws IllegalArgumentException for a malformed color string.
                // The catch then returns before the visibility line, so the container's visibility
                // is left unchanged and no content view event is sent.
                applyStylingForRibbon(featureBannerMessage, ribbon, featureBannerDismissButton, featureBannerNavigationButton)
            } catch (e: RuntimeException) {
                LOG.error("Unable to apply styling to DynMsgRibbon", e)
                return
            }
        }
        // Reached for bauhaus ribbons or after styling succeeds. Only then is the content view
        // event sent, with no page or reason type.
        featureBannerContainer?.visibility = View.VISIBLE

        // record content view metrics
        DynamicMessageViewUtil.sendUIContentViewEvent(
            ribbon.blockRef,
            localContentId, null, null, ContainerType.RIBBON)
    }

    /**
     * shownContainer is the container captured when the handlers were wired, so a later broadcast
     * that switches featureBannerContainer does not change which view this click hides. The click
     * metric is sent before the deeplink is handled, and a failure in either step is logged. The
     * finally block hides the container whether or not handling the deeplink succeeds.
     */
    private fun ribbonDeeplinkListener(deeplinkListener: View, ribbon: Ribbon, shownContainer: ConstraintLayout?) {
        val deeplinkManager: DeeplinksManager = DeeplinksManager.get(deeplinkListener.context);
        val primaryDeeplink = Uri.parse(ribbon.primaryDeeplink)
        try {
            try {

                // Track UI Click for ribbon navigation
                MetricsHolder.getManager().handleEvent(
                    UiClickEvent.builder(ActionType.ACT_ON_IAM)
                        .withInteractionType(InteractionType.TAP)
                        .withBlockRef(ribbon.blockRef)
                        .withEventTime(System.currentTimeMillis())
                        .withLocalContentId(localContentId)
                        .build()
                )

                deeplinkManager.handleInternal(primaryDeeplink)

            } catch (e: Exception) {
                LOG.error(
                    "Unable to handle provided internal deeplink " + primaryDeeplink.toString(), e
                )
            }

        } finally {
            shownContainer?.visibility = View.GONE
        }
    }

    /**
     * Displays the ribbon described by the JSON carried in the received broadcast
     */
    private val displayDynMsgBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without extras are ignored.
                val extras = intent.extras ?: return

                val DynMsgRibbon = extras.getString(RIBBON_JSON_KEY)
                // Gson maps the JSON string found under the json key onto a Ribbon.
                val ribbon = gson.fromJson(DynMsgRibbon, Ribbon::class.java)

                // Only the exact string true selects the bauhaus container; any other value
                // selects the dynamic-message container.
                bauhausElement = ribbon.bauhausElement.equals("true")
                // The container is chosen again on every broadcast. The dismiss and deeplink
                // handlers act on the container their ribbon was shown in.
                featureBannerContainer = when(bauhausElement) {
                    true -> bauhausRibbon
                    false -> dynMsgRibbon
                }

                // The latency covers all of setupRibbonView, including its null-container and
                // styling-failure paths, and is tagged with the ribbon's template.
                val renderingStartTime = System.currentTimeMillis()
                setupRibbonView(ribbon)

                // Track the render latency
                val renderLatencyMillis = System.currentTimeMillis() - renderingStartTime
                DynamicMessageEventSender
                    .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                    .withRenderLatencyMillis(renderLatencyMillis)
                    .withTemplate(ribbon.template)
                    .send()
            }
        }

    /**
     * Needs styleSheet, which init sets before it registers the receiver that leads here. Icons
     * are styled only when the small icon size, the primary icon style, the button and the context
     * are all present. The background and text colors come from the ribbon's color strings, and
     * the primary font is applied only if the style sheet has one.
     */
    private fun applyStylingForRibbon(
        featureBannerMessage : TextView?,
        ribbon : Ribbon,
        featureBannerDismissButton : BaseButton?,
        featureBannerNavigationButton : BaseButton?
    ) {
        val iconSize = styleSheet.getIconSize(IconSizeKey.SMALL)
        val iconStyle = styleSheet.getIconStyle(IconStyleKey.PRIMARY)

        // Style the icons only when both iconSize and iconStyle are available
        iconSize?.let {
            iconStyle?.let {
                featureBannerDismissButton?.let {
                    context?.let { contextInstance ->
                        if (contextInstance.resources != null) {
                            val closeIconDrawable = contextInstance.resources.getDrawable(R.drawable.ic_action_cancel2)
                            closeIconDrawable?.let {
                                (BaseButton.StyleBuilder()
                                    .withSize(iconSize)
                                    .withStyle(iconStyle)
                                    .withIcon(closeIconDrawable)
                                    .applyStyle(featureBannerDismissButton)
                                    )
                            }
                        }
                    }
                }

                featureBannerNavigationButton?.let {
                    context?.let { contextInstance ->
                        if (contextInstance.resources != null) {
                            val forwardIconDrawable = contextInstance.resources.getDrawable(R.drawable.ic_chevron_right)
                            forwardIconDrawable?.let {
                                (
                                    BaseButton.StyleBuilder()
                                        .withSize(iconSize)
                                        .withStyle(iconStyle)
                                        .withIcon(forwardIconDrawable)
                                        .applyStyle(featureBannerNavigationButton)
                                )
                            }
                        }
                    }
                }
            }
        }

        // Set background color
        val bg = GradientDrawable()
        bg.shape = GradientDrawable.RECTANGLE
        // Either parseColor call can throw. Because the background is assigned last, any such
        // failure leaves the container background unchanged.
        bg.setColor(Color.parseColor(ribbon.backgroundColor))
            featureBannerMessage?.let {
                val fontStyle: FontStyle? = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
                fontStyle?.let { FontUtil.applyFontStyle(featureBannerMessage, it) }
                featureBannerMessage.setTextColor(Color.parseColor(ribbon.textColor))
            }
            featureBannerContainer?.background = bg
    }

    /**
     * Initialized when the instance is constructed, so it is ready before any method or receiver
     * callback logs through it.
     */
    private val LOG = LoggerFactory.getLogger(DynMsgRibbon::class.java)
}
