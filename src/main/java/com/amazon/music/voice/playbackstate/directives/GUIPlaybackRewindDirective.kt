/*
 * Creates rewind directives from JSON. The Factory fills a Builder, preset to
 * "Alexa.PlaybackController" and "Rewind", with the message id and the dialog request id. build()
 * then constructs the directive from that Builder.
 */
package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackRewindDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  class Builder : SuperbowlDirective.Builder<GUIPlaybackRewindDirective>("Alexa.PlaybackController", "Rewind") {

    override fun build(): GUIPlaybackRewindDirective {
      return GUIPlaybackRewindDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackRewindDirective>() {
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackRewindDirective {

      // This matches the fast-forward factory except for the name string given to the base
      // builder; any payload is ignored.
      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
