/*
 * Singleton function object producing string-keyed maps of GradientStyle values.
 */
package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.GradientStyle

import java.util.HashMap

/**
 * The map initializer for GradientStyle
 */
internal object GradientStyleMapInitializer : () -> HashMap<String, GradientStyle> {

  /**
   * Each call returns a new, empty map.
   */
  override fun invoke(): HashMap<String, GradientStyle> = hashMapOf()
}
