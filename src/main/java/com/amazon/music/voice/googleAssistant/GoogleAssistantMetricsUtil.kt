/*
 * Records a voice failure as a single flex event and hands it to the shared metrics manager. The
 * event carries the error name, the message cut to its first 128 characters (left out when null)
 * and the handler name.
 */
package com.amazon.music.voice.googleAssistant

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

object GoogleAssistantMetricsUtil {

    fun emitGoogleAssistantVoiceFailedMetric(error: GoogleAssistantError, errorMsg: String?, voiceHandler: String) {
        FlexEvent.builder("thirdPartyVoiceError")
            .withHcFlexStr1(error.toString())
            .also { builder ->
                errorMsg?.let {
                    builder.withHcFlexStr2(it.take(128))
                }
            }
            .withHcFlexStr3(voiceHandler)
            .build().run {
                MetricsHolder.getManager().handleEvent(this)
            }
    }
}
