/*
 * Wraps typed text as an event whose payload is a JSON object with one "text" field holding the
 * Builder's string. getPayload builds a fresh object on every call.
 */
package com.amazon.music.voice.text

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent
import org.json.JSONObject

class TextMessageEvent(private val builder: Builder) : SuperbowlEvent(builder) {

  companion object

  class Builder(val textMessage: String) : SuperbowlEvent.Builder<TextMessageEvent>(
          "Alexa.Input.Text", "TextMessage") {

    override fun build(): TextMessageEvent {
      return TextMessageEvent(this)
    }

  }
  override fun getPayload(): JSONObject {
    val json = JSONObject()
    json.put("text", builder.textMessage)
    return json
  }
}
