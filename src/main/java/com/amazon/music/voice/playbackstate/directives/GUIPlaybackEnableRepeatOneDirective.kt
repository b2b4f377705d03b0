package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackEnableRepeatOneDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaylistController" and name "EnableRepeatOne".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackEnableRepeatOneDirective>("Alexa.PlaylistController", "EnableRepeatOne") {

    override fun build(): GUIPlaybackEnableRepeatOneDirective {
      return GUIPlaybackEnableRepeatOneDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackEnableRepeatOneDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackEnableRepeatOneDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
