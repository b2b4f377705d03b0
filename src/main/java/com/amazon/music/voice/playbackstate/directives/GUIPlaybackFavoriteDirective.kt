/*
 * Turns incoming JSON into a favorite directive. The Factory copies the message id and the dialog
 * request id into a Builder bound to "Alexa.FavoritesController" and "Favorite". build() then
 * passes that Builder to the directive's constructor.
 */
package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackFavoriteDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  class Builder : SuperbowlDirective.Builder<GUIPlaybackFavoriteDirective>(
          "Alexa.FavoritesController", "Favorite") {

    override fun build(): GUIPlaybackFavoriteDirective {
      return GUIPlaybackFavoriteDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackFavoriteDirective>() {
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackFavoriteDirective {

      // Only the two ids are taken from json; no payload fields are read, so this directive holds
      // no data of its own.
      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()
    }
  }
}
