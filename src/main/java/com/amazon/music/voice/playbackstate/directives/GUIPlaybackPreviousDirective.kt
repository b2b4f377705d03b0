package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackPreviousDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaybackController" and name "Previous".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackPreviousDirective>("Alexa.PlaybackController", "Previous") {

    override fun build(): GUIPlaybackPreviousDirective {
      return GUIPlaybackPreviousDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackPreviousDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackPreviousDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
