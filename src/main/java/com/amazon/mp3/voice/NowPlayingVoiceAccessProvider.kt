/*
 * Registers a MarketAlexaUiListener with the shared VoiceManagerSingleton when the app
 * capabilities report Alexa enabled, and removes it again on teardown. A tap on the now-playing
 * Alexa control sends a click metric and then hands off to AlexaIngressHelper. initAlexa first
 * calls onDestroy, so calling it again swaps the old listener for a new one instead of adding a
 * second. The Alexa flag is read at construction and read again in initAlexa, and onDestroy acts
 * only when the flag is true, a listener exists and the voice manager is initialized.
 */
package com.amazon.mp3.voice

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.MarketAlexaUiListener
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.voice.AlexaEntryPoint
import com.amazon.music.voice.VoiceManagerSingleton

class NowPlayingVoiceAccessProvider(private val activity: FragmentActivity) {

    /**
     * Listener owned by this provider from a successful initAlexa until onDestroy; null while none
     * is registered.
     */
    private var mMarketAlexaUiListener: MarketAlexaUiListener? = null
    /**
     * Cached Alexa capability; it gates both adding and removing the listener.
     */
    private var mIsAlexaEnabled: Boolean

    init {
        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled
    }

    /**
     * Toggles voice access on / off based on whether Alexa is enabled.
     */
    fun initAlexa() {
        // Runs before the flag is re-read, so removal uses the previous flag value and an earlier
        // listener is dropped before a new one is added.
        onDestroy()
        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled
        if (mIsAlexaEnabled) {
            // The voice manager is initialized when it is missing, or when the factory reports it
            // should be refreshed even though it exists.
            if (!VoiceManagerSingleton.isInitialized() ||
                VoiceManagerFactory.shouldRefresh()
            ) {
                VoiceManagerFactory.initializeVoiceManager(activity.applicationContext)
            }
            // Checked again because initialization may not succeed; in that case no listener is
            // created and only an error is logged.
            if (VoiceManagerSingleton.isInitialized()) {
                mMarketAlexaUiListener = MarketAlexaUiListener()
                VoiceManagerSingleton.getInstance()
                    .addAlexaUiListener(mMarketAlexaUiListener)
            } else {
                Log.error(TAG, "The VoiceManger is not initialized.")
            }
        }
    }

    /**
     * Click event handler. This will ingress into Alexa.
     *
     * @param alexaEntryPoint - The entry point for Alexa.
     */
    fun onAlexaClicked(alexaEntryPoint: AlexaEntryPoint) {
        sendAlexaClickMetric()
        val helper = AlexaIngressHelper(activity)
        helper.handleAlexaIngress(alexaEntryPoint)
    }

    /**
     * When destroyed, dereference the Alexa event listener.
     */
    fun onDestroy() {
        if (mIsAlexaEnabled && mMarketAlexaUiListener != null &&
            VoiceManagerSingleton.isInitialized()
        ) {
            VoiceManagerSingleton.getInstance()
                .removeAlexaUiListener(mMarketAlexaUiListener)
            // The listener is destroyed after it leaves the singleton, and it is cleared so that a
            // second onDestroy does nothing.
            mMarketAlexaUiListener?.destroy()
            mMarketAlexaUiListener = null
        }
    }

    private fun sendAlexaClickMetric() {
        val pageType =
            when {
                // When isYAImmerseEnabled is true the page type is NOW_PLAYING_STAGE; otherwise it
                // is NOW_PLAYING.
                AmazonApplication.getCapabilities().isYAImmerseEnabled -> {
                    PageType.NOW_PLAYING_STAGE
                }
                else -> {
                    PageType.NOW_PLAYING
                }
            }
        val event = UiClickEvent
            .builder(ActionType.GO_ALEXA_NP)
            .withInteractionType(InteractionType.TAP)
            .withPageType(pageType)
            .build()
        MetricsHolder.getManager()
            .handleEvent(event)
    }

    companion object {
        private val TAG = NowPlayingVoiceAccessProvider::class.java.simpleName
    }
}
