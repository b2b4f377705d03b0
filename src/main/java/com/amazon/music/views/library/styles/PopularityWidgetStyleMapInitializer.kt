package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.PopularityWidgetStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on the Popularity Widget.
 */
internal object PopularityWidgetStyleMapInitializer
  : () -> HashMap<String, PopularityWidgetStyle> {
  // A fresh empty map per call; popularity widget style lookups return null until any entry is
  // put.
  override fun invoke(): HashMap<String, PopularityWidgetStyle> = hashMapOf()
}
