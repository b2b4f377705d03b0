package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines corners to be used on [BaseImage]
 */
internal object ImageCornerMapInitializer : () -> HashMap<String, String> {

  /**
   * Each call yields a new empty map; absent corner keys return null strings.
   */
  override fun invoke(): HashMap<String, String> = hashMapOf()
}
