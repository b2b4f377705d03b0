package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.Link

import java.util.HashMap

/**
 * Internal map which contains the text builder for Link class, keyed by link style.
 */
internal object LinkBuilderMapInitializer :
  () -> HashMap<String, Link.LinkStringBuilder> {

  /**
   * Returns a new empty map each call; absent link style keys give null.
   */
  override fun invoke(): HashMap<String, Link.LinkStringBuilder> = hashMapOf()
}
