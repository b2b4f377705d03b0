package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines how to retrieve a resolution for rounded corners
 */
internal object CornerSizeMapInitializer : () -> HashMap<String, Int> {

  /**
   * A new empty map per call; missing corner keys return null, not zero.
   */
  override fun invoke(): HashMap<String, Int> = hashMapOf()
}
