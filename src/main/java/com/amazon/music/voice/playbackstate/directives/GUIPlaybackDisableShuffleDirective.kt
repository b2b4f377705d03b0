package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackDisableShuffleDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  /**
   * Header is fixed to namespace "Alexa.PlaylistController" and name "DisableShuffle".
   */
  class Builder : SuperbowlDirective.Builder<GUIPlaybackDisableShuffleDirective>("Alexa.PlaylistController", "DisableShuffle") {

    override fun build(): GUIPlaybackDisableShuffleDirective {
      return GUIPlaybackDisableShuffleDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackDisableShuffleDirective>() {
    /**
     * Only the message id and dialog request id are taken from the JSON; the payload is empty.
     */
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackDisableShuffleDirective {

      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
