package com.amazon.mp3.featuregate

/**
 * Rule check of Feature.bugsnag_user_id_retrieval.getRule().
 *
 * <code>false</code>
 */
internal object Feature_bugsnag_user_id_retrieval_getRule_1: () -> Boolean {
  /**
   * Always returns false, so this check never passes on any device.
   */
  override operator fun invoke(): Boolean {
    return false
  }
}
