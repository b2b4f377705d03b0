/*
 * Sets a click listener on an optional Alexa button when constructed. A tap sends a GO_ALEXA click
 * metric for the page, then opens Alexa from the bottom bar entry point. After destroy, visibility
 * calls do nothing because the button reference is null.
 */
package com.amazon.mp3.auto

import android.content.Context
import android.view.View
import com.amazon.mp3.voice.AlexaIngressHelper
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.voice.AlexaEntryPoint

/**
 * Drives the Alexa button of a car mode page: a tap starts an Alexa interaction and is reported
 * for the page.
 */
class CarModeAlexaFabViewController(
    context: Context,
    private var alexaButton: View?,
    private val pageType: PageType
) {
    private val alexaIngressHelper = AlexaIngressHelper(context)

    init {
        alexaButton?.setOnClickListener {
            AutoUiEventUtil.sendUiClickEvent(ActionType.GO_ALEXA, pageType, ExperienceMode.CAR_MODE)
            alexaIngressHelper.handleAlexaIngress(AlexaEntryPoint.BOTTOM_BAR)
        }
    }

    fun setAlexaFabButtonVisibility(visible: Boolean) {
        alexaButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Clearing the listener drops the view's hold on this controller's lambda, and nulling the
     * field releases the view.
     */
    fun destroy() {
        alexaButton?.setOnClickListener(null)
        alexaButton = null
    }
}
