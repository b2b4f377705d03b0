package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackPlayDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaybackController" and name "Play".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackPlayDirective>("Alexa.PlaybackController", "Play") {

    override fun build(): GUIPlaybackPlayDirective {
      return GUIPlaybackPlayDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackPlayDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackPlayDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
