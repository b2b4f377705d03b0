package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines how to retrieve a resolution for spacing between objects
 */
internal object SpacerMapInitializer : () -> HashMap<String, Int> {

  /**
   * Each call yields a fresh empty map; unboxing a missing spacer would throw.
   */
  override fun invoke(): HashMap<String, Int> = hashMapOf()
}
