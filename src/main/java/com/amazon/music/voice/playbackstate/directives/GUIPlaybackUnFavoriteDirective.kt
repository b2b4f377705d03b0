/*
 * Turns incoming JSON into an unfavorite directive. The Factory sets the message id and the dialog
 * request id on a Builder bound to "Alexa.FavoritesController" and "Unfavorite". build() then
 * gives that Builder to the directive's constructor.
 */
package com.amazon.music.voice.playbackstate.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

class GUIPlaybackUnFavoriteDirective(private val builder: Builder) : SuperbowlDirective(builder) {

  companion object

  class Builder : SuperbowlDirective.Builder<GUIPlaybackUnFavoriteDirective>(
          "Alexa.FavoritesController", "Unfavorite") {

    override fun build(): GUIPlaybackUnFavoriteDirective {
      return GUIPlaybackUnFavoriteDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<GUIPlaybackUnFavoriteDirective>() {
    override fun create(json: JSONObject?, contentProvider: ContentProvider?): GUIPlaybackUnFavoriteDirective {

      // This uses the same controller string as the favorite factory and differs only in the name;
      // no payload fields are read.
      return Builder()
          .messageId(getMessageId(json))
          .dialogRequestId(getDialogRequestId(json))
          .build()

    }
  }
}
