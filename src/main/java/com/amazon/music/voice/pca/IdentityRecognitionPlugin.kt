package com.amazon.music.voice.pca

import com.amazon.alexa.voice.core.VoiceResponder
import com.amazon.alexa.voice.core.responders.EmptyResponder
import com.amazon.alexa.voice.superbowl.VoicePlugin

/** Implements a plugin to handle the "Alexa.Identity.Recognition" RecognitionInfoChanged directive */
class IdentityRecognitionPlugin : VoicePlugin() {

  /**
   * Called to initialize the plugin. Capabilities and event handlers should be resolved here
   */
  override fun onInitialize() {
    super.onInitialize()
    // RecognitionInfoChanged directives are routed to an EmptyResponder, so no handling beyond
    // accepting them happens here.
    addResponder(
      createRecognitionInfoChangedResponder(),
      RecognitionInfoChangedDirective::class.java,
    )
  }

  private fun createRecognitionInfoChangedResponder(): VoiceResponder {
    return EmptyResponder()
  }
}
