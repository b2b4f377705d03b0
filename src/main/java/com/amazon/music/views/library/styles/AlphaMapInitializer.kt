package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which can be used to get the dynamic alpha value.
 */
internal object AlphaMapInitializer : () -> HashMap<String, Float> {

  /**
   * Each call returns a new empty map, so lookups yield null until filled.
   */
  override fun invoke(): HashMap<String, Float> = hashMapOf()
}
