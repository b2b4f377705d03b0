/*
 * Posts typed text as an event that carries the resolved context and a newly issued dialog request
 * id.
 */
package com.amazon.music.voice.text

import com.amazon.alexa.voice.superbowl.VoicePlugin

class TextPlugin : VoicePlugin() {
  fun sendTextMessageEvent(textMessage: String) {
    val event = TextMessageEvent.Builder(textMessage)
            .addContext(this.resolveContext())
            .dialogRequestId(dialogRequest.newRequestId())
            .build()

    postEvent(event)
  }

  fun cancel() {
    // This issues a new request id and discards it; nothing is posted.
    dialogRequest.newRequestId()
  }
}
