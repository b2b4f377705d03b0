package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackEnableRepeatDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaylistController" and name "EnableRepeat".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackEnableRepeatDirective>("Alexa.PlaylistController", "EnableRepeat") {

    override fun build(): GUIPlaybackEnableRepeatDirective {
      return GUIPlaybackEnableRepeatDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackEnableRepeatDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackEnableRepeatDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
