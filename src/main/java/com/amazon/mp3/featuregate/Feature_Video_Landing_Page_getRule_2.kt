package com.amazon.mp3.featuregate

import com.amazon.mp3.util.PlatformUtil

/**
 * One of the rule checks of Feature.Video_Landing_Page.getRule().
 *
 * <code>PlatformUtil.isFireOSGen10AndAbove()</code>
 */
internal object Feature_Video_Landing_Page_getRule_2: () -> Boolean {
  /**
   * Stateless object, so the platform check runs again on each invocation.
   */
  override operator fun invoke(): Boolean {
    return PlatformUtil.isFireOSGen10AndAbove()
  }
}
