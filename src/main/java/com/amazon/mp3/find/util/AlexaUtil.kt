/*
 * Alexa helpers for Find: one starts Alexa and records the click, the others read capability
 * flags. The @JvmStatic members can be called from Java without going through INSTANCE.
 */
package com.amazon.mp3.find.util

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.bottomnavbar.events.BottomNavBarEvent
import com.amazon.mp3.bottomnavbar.events.BottomNavBarEventType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object AlexaUtil {
    fun triggerAlexa(pageType: PageType) {
        // Alexa is started by posting a TRIGGER_ALEXA event on the default EventBus, which a
        // bottom nav bar subscriber handles. The GO_ALEXA click metric is sent after the event is
        // posted.
        EventBus.getDefault().post(BottomNavBarEvent(BottomNavBarEventType.TRIGGER_ALEXA))
        SearchClickEventUtil.sendClickEvent(ActionType.GO_ALEXA, null, null, null, pageType)
    }

    @JvmStatic
    fun isAlexaSearchFindBrowseEnabled(): Boolean {
        return AmazonApplication.getCapabilities().isAlexaSearchFindBrowseEnabled
    }

    @JvmStatic
    fun isAlexaSearchOrdinalPlaybackEnabled(): Boolean {
        return AmazonApplication.getCapabilities().isAlexaSearchOrdinalPlaybackEnabled
    }

    @JvmStatic
    fun isAlexaSearchFindBrowseInCarModeEnabled(): Boolean {
        return AmazonApplication.getCapabilities().isAlexaSearchFindBrowseInCarModeEnabled
    }

    /**
     * The Alexa button's visibility uses the same find/browse capability flag as
     * isAlexaSearchFindBrowseEnabled.
     */
    fun shouldShowAlexaButton(): Boolean = isAlexaSearchFindBrowseEnabled()
}
