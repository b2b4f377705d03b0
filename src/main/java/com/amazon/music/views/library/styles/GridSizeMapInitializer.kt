package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.GridSize

import java.util.HashMap

/**
 * Internal map which define grid size styles
 */
internal object GridSizeMapInitializer : () -> HashMap<String, GridSize> {

  /**
   * A fresh empty map each call; grid size lookups return null until filled.
   */
  override fun invoke(): HashMap<String, GridSize> = hashMapOf()
}
