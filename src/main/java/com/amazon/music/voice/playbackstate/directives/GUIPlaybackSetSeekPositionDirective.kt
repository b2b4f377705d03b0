/*
 * Parses a seek directive from JSON into an object that exposes the requested position. The
 * Factory reads payload.positionMilliseconds first and then the two ids, all into one Builder, and
 * the constructor copies that Builder's position.
 */
package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackSetSeekPositionDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  /**
   * The value is copied once at construction, so later Builder calls don't change it.
   */
  val position = builder.position

  companion object

  class Builder : SuperbowlDirective.Builder<GUIPlaybackSetSeekPositionDirective>(
          "Alexa.SeekController", "SetSeekPosition") {

    /**
     * This stays 0 unless seekPosition is called, because the private setter makes that method the
     * only writer.
     */
    var position: Long = 0
      private set

    override fun build(): GUIPlaybackSetSeekPositionDirective {
      return GUIPlaybackSetSeekPositionDirective(this)
    }

    fun seekPosition(position: Long): Builder {
      this.position = position
      return this
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackSetSeekPositionDirective>() {
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackSetSeekPositionDirective {
      return Builder()
              .seekPosition(getSeekPosition(json))
              .messageId(getMessageId(json))
              .dialogRequestId(getDialogRequestId(json))
              .build()
    }

    private fun getSeekPosition(json: JSONObject?): Long {
      // The throw fires only when json is null; a missing payload or field makes org.json throw
      // JSONException instead. For example, {"payload":{"positionMilliseconds":90000}} gives
      // 90000.
      return json?.getJSONObject("payload")?.getLong("positionMilliseconds") ?: throw Exception("Unable to parse positionInMilliSeconds for GUIPlaybackSetSeekPositionDirective")
    }

  }
}
