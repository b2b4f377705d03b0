package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.BaseButton

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [BaseButton.StyleBuilder]
 */
internal object IndicatorBuilderMapInitializer :
  () -> HashMap<String, BaseButton.StyleBuilder> {

  /**
   * Each call gives its own empty map, so indicator builders are never shared between calls.
   */
  override fun invoke(): HashMap<String, BaseButton.StyleBuilder> = hashMapOf()
}
