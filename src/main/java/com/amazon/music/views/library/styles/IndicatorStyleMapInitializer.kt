package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonStyle

import java.util.HashMap

/**
 * Internal map which defines visual styles elements on Indicator
 */
internal object IndicatorStyleMapInitializer :
  () -> HashMap<String, ButtonStyle> {

  /**
   * Each call returns a fresh empty map; missing indicator style keys give null.
   */
  override fun invoke(): HashMap<String, ButtonStyle> = hashMapOf()
}
