package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines colors to be used on [Color]
 */
internal object ColorMapInitializer : () -> HashMap<String, Int> {

  /**
   * Each call yields a new empty map; unboxing a missing color would throw.
   */
  override fun invoke(): HashMap<String, Int> = hashMapOf()
}
