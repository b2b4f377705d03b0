package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackPauseDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaybackController" and name "Pause".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackPauseDirective>("Alexa.PlaybackController", "Pause") {

    override fun build(): GUIPlaybackPauseDirective {
      return GUIPlaybackPauseDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackPauseDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackPauseDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
