package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackStartOverDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaybackController" and name "StartOver".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackStartOverDirective>("Alexa.PlaybackController", "StartOver") {

    override fun build(): GUIPlaybackStartOverDirective {
      return GUIPlaybackStartOverDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackStartOverDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackStartOverDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
