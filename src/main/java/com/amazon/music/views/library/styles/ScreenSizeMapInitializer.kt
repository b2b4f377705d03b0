package com.amazon.music.views.library.styles

import android.util.Range

import java.util.HashMap

/**
 * Internal map which defines screen sizes
 */
internal object ScreenSizeMapInitializer : () -> HashMap<String, Range<Int>> {

  /**
   * Returns a new empty map each call; unknown screen size keys give null.
   */
  override fun invoke(): HashMap<String, Range<Int>> = hashMapOf()
}
