package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackDisableRepeatDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaylistController" and name "DisableRepeat".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackDisableRepeatDirective>("Alexa.PlaylistController", "DisableRepeat") {

    override fun build(): GUIPlaybackDisableRepeatDirective {
      return GUIPlaybackDisableRepeatDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackDisableRepeatDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackDisableRepeatDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
