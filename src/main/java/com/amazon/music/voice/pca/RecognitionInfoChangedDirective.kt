/*
 * Models the Alexa.Identity.Recognition RecognitionInfoChanged directive as a marker with no data
 * of its own. The Factory builds it during directive parsing: it ignores both the incoming JSON
 * and the content provider and returns a fresh directive with the fixed namespace and name set in
 * the Builder.
 */
package com.amazon.music.voice.pca

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory

import org.json.JSONObject

/** This class is an implementation of Alexa.Identity.Recognition.RecognitionInfoChanged directive. */
class RecognitionInfoChangedDirective : SuperbowlDirective {
  private val builder: Builder

  constructor(builder: Builder) : super(builder) {
    this.builder = builder
  }

  class Builder :
    SuperbowlDirective.Builder<RecognitionInfoChangedDirective>(
      "Alexa.Identity.Recognition",
      "RecognitionInfoChanged",
    ) {
    override fun build(): RecognitionInfoChangedDirective {
      return RecognitionInfoChangedDirective(this)
    }
  }

  class Factory : DirectiveBaseFactory<RecognitionInfoChangedDirective>() {
    override fun create(
      directive: JSONObject?,
      contentProvider: ContentProvider,
    ): RecognitionInfoChangedDirective {
      // Any input, including a null directive, yields the same empty directive.
      return Builder().build()
    }
  }

  companion object
}
