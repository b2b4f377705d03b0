/*
 * Builds fast-forward directives from incoming JSON. The Factory reads the message id and the
 * dialog request id through its base-class helpers and sets them on a Builder that is fixed to the
 * "Alexa.PlaybackController" and "FastForward" strings. build() then passes that Builder to the
 * directive's constructor.
 */
package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackFastForwardDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  class Builder : SuperbowlDirective.Builder<GUIPlaybackFastForwardDirective>(
          "Alexa.PlaybackController", "FastForward") {

    override fun build(): GUIPlaybackFastForwardDirective {
      return GUIPlaybackFastForwardDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackFastForwardDirective>() {
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackFastForwardDirective {

      // No payload fields are read, so the directive carries only these two ids.
      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
