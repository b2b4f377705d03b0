/*
 * Singleton function object producing string-keyed maps of GridStyle values.
 */
package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.GridStyle

import java.util.HashMap

/**
 * The GridStyle map initializer
 */
internal object GridStyleMapInitializer : () -> HashMap<String, GridStyle> {
  /**
   * Each call returns a new, empty map.
   */
  override fun invoke(): HashMap<String, GridStyle> = hashMapOf()
}
