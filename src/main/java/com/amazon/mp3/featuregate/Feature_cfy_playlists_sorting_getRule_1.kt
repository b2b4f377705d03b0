package com.amazon.mp3.featuregate

/**
 * Rule check of Feature.cfy_playlists_sorting.getRule().
 *
 * <code>false</code>
 */
internal object Feature_cfy_playlists_sorting_getRule_1: () -> Boolean {
  /**
   * Always returns false, so this check never passes whatever the state.
   */
  override operator fun invoke(): Boolean {
    return false
  }
}
