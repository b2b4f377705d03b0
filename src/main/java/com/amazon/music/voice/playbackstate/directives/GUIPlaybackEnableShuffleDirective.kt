package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackEnableShuffleDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaylistController" and name "EnableShuffle".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackEnableShuffleDirective>("Alexa.PlaylistController", "EnableShuffle") {

    override fun build(): GUIPlaybackEnableShuffleDirective {
      return GUIPlaybackEnableShuffleDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackEnableShuffleDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackEnableShuffleDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
