package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.PopularityWidget

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on the Popularity Widget.
 */
internal object PopularityWidgetBuilderMapInitializer
  : () -> HashMap<String, PopularityWidget.StyleBuilder> {
  // Each call returns a new empty map, so popularity widget builders are never shared across
  // separate calls.
  override fun invoke(): HashMap<String, PopularityWidget.StyleBuilder> = hashMapOf()
}
