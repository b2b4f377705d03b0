package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines blur values for images.
 */
internal object BlurStyleMapInitializer : () -> HashMap<String, Float> {

  /**
   * Returns a new empty map per call; get returns null until entries exist.
   */
  override fun invoke(): HashMap<String, Float> = hashMapOf()
}
